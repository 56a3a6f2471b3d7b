/*
 * Hosts a one-to-one chat by placing an ExtendEMChatFragment in the chat_main container. The
 * peer's id, nickname and photo are passed along from the launching intent.
 */
package com.altavik.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.AppMsg;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.opencv.R;

public class ChatActivity extends BaseActivity  {
	@ViewInject(R.id.back)
	ImageView back;
	@ViewInject(com.altavik.R.id.head_middle_text)
	TextView headMiddleText;
	@ViewInject(com.altavik.R.id.chat_main)
	ViewGroup chatMain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.altavik.R.layout.activity_chat);
		ViewUtils.inject(this);
		EaseChatFragment easeChatFragment = new ExtendEMChatFragment();
		headMiddleText.setText(getIntent().getStringExtra("toChatNickname"));
		Bundle args = new Bundle();
		args.putString("toChatId", getIntent().getStringExtra("toChatId"));
		args.putString("toChatNickname", getIntent().getStringExtra("toChatNickname"));
		args.putString("toChatPhoto", getIntent().getStringExtra("toChatPhoto"));
		// 单聊
		args.putInt("chatType", 1);
		// userId repeats the toChatId extra under a second key.
		args.putString("userId", getIntent().getStringExtra("toChatId"));
		easeChatFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(com.altavik.R.id.chat_main, easeChatFragment).commit();
		// After the fragment transaction is committed, an empty AppMsg is posted on the default
		// EventBus for whatever subscribers are registered.
		EventBus.getDefault().post(new AppMsg());

	}
	@Override
	@OnClick({R.id.back})
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back:
				onBackPressed();
				break;
		}
	}
}
