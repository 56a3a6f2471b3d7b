/*
 * Extends the EaseUI chat fragment. It fills in the current user's id, avatar and nickname from
 * static shared preferences, and in single chat the peer's details from the fragment arguments. It
 * then styles the title bar and gives messageList a provider that maps text, image, location,
 * voice and video messages to app-specific chat rows. Title-bar clicks either pop the host's
 * fragment back stack or close the host's message popup, so the fragment relies on the host
 * activity type.
 */
package com.altavik.live;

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
import com.altavik.message.ChatActivity;
import com.altavik.message.EMImageChatRow;
import com.altavik.message.EMLocationChatRow;
import com.altavik.message.EMTxtChatRow;
import com.altavik.message.EMVideoChatRow;
import com.altavik.message.EMVoiceChatRow;

public class ZBExtendEMChatFragment extends EaseChatFragment {

    /**
     * Row-type ids use odd numbers for received and even numbers for sent, paired per message
     * type. Adding a message type means adding two ids and raising the count returned by
     * getCustomChatRowTypeCount.
     */
    private static final int MSG_RECEVICE_TXT = 1;
    private static final int MSG_SEND_TXT = 2;
    private static final int MSG_RECEVICE_IMAGE = 3;
    private static final int MSG_SEND_IMAGE = 4;
    private static final int MSG_RECEVICE_LOCATION = 5;
    private static final int MSG_SEND_LOCATION = 6;
    private static final int MSG_RECEVICE_VOICE = 7;
    private static final int MSG_SEND_VOICE = 8;
    private static final int MSG_RECEVICE_VIDEO = 9;
    private static final int MSG_SEND_VIDEO = 10;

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
        // Created here because getContext() is available by the time the view is built.
        preferenceUtil = new PreferenceUtil(getContext());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These identity fields are inherited from EaseChatFragment and are re-read from stored
        // preferences every time the activity is created.
        chatID = SPStaticUtils.getString("mine_uid");
        chatPhoto = SPStaticUtils.getString("mine_key_avatar");
        chatNickname = SPStaticUtils.getString("mine_key_nick_name");

        // 1: single chat
        if (chatType == 1) {
            // In single chat the arguments must be present and carry these three keys; the
            // nickname becomes the title below.
            toChatID = getArguments().getString("toChatId");
            toChatPhoto = getArguments().getString("toChatPhoto");
            toChatNickname = getArguments().getString("toChatNickname");
        }

        // Inside ChatActivity the title bar is hidden, though the lines below still configure it.
        if (getActivity() instanceof ChatActivity) {
            titleBar.setVisibility(View.GONE);
        }

        //设置title
        if (chatType == 1) {
            titleBar.setLeftImageResource(R.drawable.ico_back);
            titleBar.setRightImageResource(R.drawable.message_dismiss);
            titleBar.setRightLayoutVisibility(View.VISIBLE);
            titleBar.setTitleColor(R.color.home_navigation_text_noselect);
            titleBar.setTitle(toChatNickname);
        }

        // Applied for every chat type, unlike the single-chat title settings above.
        titleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.write));

        //同理 可以自定义其他类型消息的展示方式
        messageList.init(toChatUsername, chatType, new EaseCustomChatRowProvider() {
            @Override
            public int getCustomChatRowType(EMMessage message) {
                // For example, a received image maps to 3 and a sent voice message to 8. Any other
                // type, such as a file, falls through to 0.
                if (message.getType() == EMMessage.Type.TXT) {
                    //txt message
                    return message.direct() == EMMessage.Direct.RECEIVE ? MSG_RECEVICE_TXT : MSG_SEND_TXT;
                }

                if (message.getType() == EMMessage.Type.IMAGE) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MSG_RECEVICE_IMAGE : MSG_SEND_IMAGE;

                }
                if (message.getType() == EMMessage.Type.LOCATION) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MSG_RECEVICE_LOCATION : MSG_SEND_LOCATION;

                }

                if (message.getType() == EMMessage.Type.VOICE) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MSG_RECEVICE_VOICE : MSG_SEND_VOICE;

                }

                if (message.getType() == EMMessage.Type.VIDEO) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MSG_RECEVICE_VIDEO : MSG_SEND_VIDEO;

                }

                return 0;
            }

            @Override
            public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
                if (message.getType() == EMMessage.Type.TXT) {
                    return new EMTxtChatRow(getContext(), message, position, adapter);
                } else if (message.getType() == EMMessage.Type.IMAGE) {
                    return new EMImageChatRow(getContext(), message, position, adapter);
                } else if (message.getType() == EMMessage.Type.LOCATION) {
                    return new EMLocationChatRow(getContext(), message, position, adapter);
                } else if (message.getType() == EMMessage.Type.VOICE) {
                    return new EMVoiceChatRow(getContext(), message, position, adapter);
                } else if (message.getType() == EMMessage.Type.VIDEO) {
                    return new EMVideoChatRow(getContext(), message, position, adapter);
                }
                return null;
            }

            @Override
            public int getCustomChatRowTypeCount() {
                // five message types, each received and sent
                return 10;
            }
        });
        // Avatar, resend and long-click callbacks do nothing here.
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {

            @Override
            public void onUserAvatarClick(String username) {
            }

            @Override
            public void onUserAvatarLongClick(String username) {
            }

            @Override
            public void onResendClick(EMMessage message) {
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                //consumed 是否触发了点击事件，true 不触发点击，false 触发点击
                return false;
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
            }
        });
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // The back icon pops the top entry of the host activity's support fragment back stack.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // The right icon casts the host to ZbPageActivity, so this fragment must be hosted there
        // for the click to work.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ZbPageActivity) getActivity()).dismissMessagePopWin();
            }
        });
    }
}
