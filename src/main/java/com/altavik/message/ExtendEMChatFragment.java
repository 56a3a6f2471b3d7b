/*
 * Chat screen built on the EaseUI chat fragment. Once the host activity exists, it fills the base
 * class's chat identity fields from shared preferences and, for single chat, from the fragment
 * arguments. It then styles the title bar and background. It also registers a row provider that
 * maps text, image, location, voice and video messages to the EM*ChatRow classes in this package.
 * The title bar's left button finishes ChatActivity when that is the host, and otherwise pops the
 * fragment back stack.
 */
package com.altavik.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.utils.PreferenceUtil;
import com.altavik.R;

public class ExtendEMChatFragment extends EaseChatFragment {

    /**
     * Custom row view-type ids, one per message type and direction. Received types are odd and
     * sent types even, covering 1 to 10, which matches the count of 10 the provider reports.
     */
    private static final int MSG_RECEVICE_TXT = 0x01;
    private static final int MSG_SEND_TXT = 0x02;
    private static final int MSG_RECEVICE_IMAGE = 0x03;
    private static final int MSG_SEND_IMAGE = 0x04;
    private static final int MSG_RECEVICE_LOCATION = 0x05;
    private static final int MSG_SEND_LOCATION = 0x06;
    private static final int MSG_RECEVICE_VOICE = 0x07;
    private static final int MSG_SEND_VOICE = 0x08;
    private static final int MSG_RECEVICE_VIDEO = 0x09;
    private static final int MSG_SEND_VIDEO = 0x0a;

    private PreferenceUtil preferenceUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferenceUtil = new PreferenceUtil(getContext());
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // titleBar, chatLayout, messageList and chatType belong to the base class. super runs
        // first so its setup comes before the changes below.
        super.onActivityCreated(savedInstanceState);

        /*设置聊天需要的信息，聊天支持单聊和群聊，和单聊时以下代码自己定义*/
        chatID = SPStaticUtils.getString("mine_uid");
        // The signed-in user's own avatar and nickname come from the same preference keys the row
        // classes read for sent messages.
        chatPhoto = SPStaticUtils.getString("mine_key_avatar");
        chatNickname = SPStaticUtils.getString("mine_key_nick_name");
        /*单聊时传递过来需要聊天对象的信息*/
        if(chatType == 1){
            // chatType 1 is treated as single chat. The bundle must then be present and carry
            // these three keys, or the fields stay null.
            toChatID = getArguments().getString("toChatId");
            toChatPhoto = getArguments().getString("toChatPhoto");
            toChatNickname = getArguments().getString("toChatNickname");
        }

        /*在ChatActivity中隐藏单聊页的标题栏*/
        if(getActivity() instanceof ChatActivity){
            titleBar.setVisibility(View.GONE);
        }

        /*单聊时把对方好友的昵称作为聊天页面的标题名*/
        if(chatType == 1){
            titleBar.setTitle(toChatNickname);
        }

        // The color is applied whatever the host, including when the bar was hidden just above.
        titleBar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.home_navigation_text_select));

        chatLayout.setBackgroundResource(R.drawable.half_transparent_pad);

        // The list is keyed by toChatUsername from the base class, not by toChatID set above.
        messageList.init(toChatUsername, chatType, new EaseCustomChatRowProvider() {
            @Override
            public int getCustomChatRowTypeCount() {
                //聊天消息列表页面的类别
                return 10;
            }

            // Maps type and direction to an id. Example: a received text gives 1 and a sent video
            // gives 10. Any other message type falls through to 0.
            @Override
            public int getCustomChatRowType(EMMessage message) {
                //根据当前消息和消息的用户的不同返回不同的类别
                if(message.getType() == EMMessage.Type.TXT){
                    if(message.direct() == EMMessage.Direct.RECEIVE ){
                        return MSG_RECEVICE_TXT;
                    }else{
                        return MSG_SEND_TXT;
                    }
                }else if(message.getType() == EMMessage.Type.IMAGE){
                    if(message.direct() == EMMessage.Direct.RECEIVE ){
                        return MSG_RECEVICE_IMAGE;
                    }else{
                        return MSG_SEND_IMAGE;
                    }
                }else if(message.getType() == EMMessage.Type.LOCATION){
                    if(message.direct() == EMMessage.Direct.RECEIVE ){
                        return MSG_RECEVICE_LOCATION;
                    }else{
                        return MSG_SEND_LOCATION;
                    }
                }else if(message.getType() == EMMessage.Type.VOICE){
                    if(message.direct() == EMMessage.Direct.RECEIVE ){
                        return MSG_RECEVICE_VOICE;
                    }else{
                        return MSG_SEND_VOICE;
                    }
                }else if(message.getType() == EMMessage.Type.VIDEO){
                    if(message.direct() == EMMessage.Direct.RECEIVE ){
                        return MSG_RECEVICE_VIDEO;
                    }else{
                        return MSG_SEND_VIDEO;
                    }

                }else{
                    return 0;
                }
            }

            // Direction is not checked here. Each row class chooses its avatar source itself from
            // message.direct(), so one class serves both the sent and received ids.
            @Override
            public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
                //创建消息类别的类
                if(message.getType() == EMMessage.Type.TXT){
                    /*发送文字或者收到的文字*/
                    return new EMTxtChatRow(getContext(),message,position,adapter);
                }else if(message.getType() == EMMessage.Type.IMAGE){
                    /*发送图片或者收到的图片*/
                    return new EMImageChatRow(getContext(),message,position,adapter);
                }else if(message.getType() == EMMessage.Type.LOCATION){
                    /*发送地址或者收到的地址*/
                    return new EMLocationChatRow(getContext(),message,position,adapter);
                }else if(message.getType() == EMMessage.Type.VOICE){
                    /*发送语音或者收到的语音*/
                    return new EMVoiceChatRow(getContext(),message,position,adapter);
                }else if(message.getType() == EMMessage.Type.VIDEO){
                    /*发送视频或者收到的视频*/
                    return new EMVideoChatRow(getContext(),message,position,adapter);
                }else{
                    // Any message type other than the five above gets no custom row from this
                    // provider.
                    return null;
                }

            }
        });

        // None of these handlers do anything. onBubbleClick returns false, reporting the click as
        // not handled.
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onUserAvatarClick(String username) {

            }

            @Override
            public void onUserAvatarLongClick(String username) {

            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onResendClick(final EMMessage message) {

            }

            @Override
            public void onBubbleLongClick(EMMessage message) {

            }
        });


    }

    @Override
    protected void setUpView() {
        super.setUpView();

        // Replaces the back action of the title bar. When the fragment sits inside ChatActivity
        // the whole activity closes; when it was pushed onto another activity's fragment stack,
        // only this fragment is removed.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() instanceof ChatActivity) {
                    getActivity().finish();
                }else{
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
    }
}
