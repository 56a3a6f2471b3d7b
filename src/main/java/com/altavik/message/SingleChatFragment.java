/*
 * Hosts a one-to-one chat. It inflates its own layout and reads the peer's id, nickname and photo
 * from its arguments. It then places an ExtendEMChatFragment that carries those values into the
 * activity's main_content container.
 */
package com.altavik.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.lidroid.xutils.ViewUtils;
import com.altavik.R;
import com.altavik.adapter.ChatAdapter;
import com.altavik.widget.ListViewFroScrollView;

public class SingleChatFragment extends Fragment{
	ListViewFroScrollView chatListView;
	ChatAdapter chatAdapter;
	private EaseChatFragment chatFragment;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_single_chat, container,false);
		ViewUtils.inject(this,view);
		// getArguments() must return a Bundle, or this line throws a NullPointerException; missing
		// keys just yield null strings.
		String toChatId = getArguments().getString("toChatId");
		String toChatNickname=getArguments().getString("toChatNickname");
		String toPhoto=getArguments().getString("toPhoto");
		chatFragment =  new ExtendEMChatFragment();
		Bundle args = new Bundle();
		args.putString("toChatId", toChatId);
		args.putString("toChatPhoto",toPhoto);
		args.putString("toChatNickname",toChatNickname);
		// single chat
		args.putInt("chatType", 1);
		// The peer id is passed twice, once as toChatId and once as userId.
		args.putString("userId",toChatId);
		chatFragment.setArguments(args);
		// This replaces the host activity's main_content container, not a view inside this
		// fragment, under the tag "chat".
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, chatFragment,"chat").commit();
		return view;


	}
}
