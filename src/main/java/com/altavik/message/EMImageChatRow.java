/*
 * Image message row in the chat list. After the base class sets up the image bubble, it replaces
 * the avatar. A received message shows the URL from its "photo" attribute. A sent message shows
 * the current user's avatar, read from shared preferences under "mine_key_avatar".
 * ExtendEMChatFragment builds one of these for every image message.
 */
package com.altavik.message;

import android.content.Context;
import android.widget.BaseAdapter;

import com.blankj.utilcode.util.SPStaticUtils;
import com.glide.GlideUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.utils.PreferenceUtil;

public class EMImageChatRow extends EaseChatRowImage {

    private PreferenceUtil preferenceUtil;


    public EMImageChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        super.onInflateView();
    }

    @Override
    protected void onSetUpView() {

        // super runs first, so the avatar set below is applied after whatever the base setup does
        // to userAvatarView.
        super.onSetUpView();

        // Missing attributes default to an empty string, so a received message without "photo"
        // hands "" to the image loader.
        String photo = message.getStringAttribute("photo","");
        String nickName = message.getStringAttribute("nickname","");
        String userid = message.getStringAttribute("userid","");

        preferenceUtil = new PreferenceUtil(context);

        if (message.direct() == EMMessage.Direct.RECEIVE) {
            GlideUtil.setGlides(context,photo,userAvatarView);
        }else {
            GlideUtil.setGlides(context, SPStaticUtils.getString("mine_key_avatar"),userAvatarView);
        }

    }
}
