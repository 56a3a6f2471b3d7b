/*
 * Text message row that keeps the base text bubble and swaps the avatar. A received message shows
 * its "photo" attribute. A sent message shows the signed-in user's avatar stored under
 * "mine_key_avatar".
 */
package com.altavik.message;

import android.content.Context;
import android.widget.BaseAdapter;

import com.blankj.utilcode.util.SPStaticUtils;
import com.glide.GlideUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.utils.PreferenceUtil;

public class EMTxtChatRow extends EaseChatRowText {

    private PreferenceUtil preferenceUtil;


    public EMTxtChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    public void onSetUpView() {

        // super runs first, so the avatar chosen below is applied after the base row's setup.
        super.onSetUpView();

        String photo = message.getStringAttribute("photo","");
        String nickName = message.getStringAttribute("nickname","");
        String userid = message.getStringAttribute("userid","");

        preferenceUtil = new PreferenceUtil(context);

        // Example: a message sent by this user ignores its own "photo" attribute and always shows
        // the stored preference value.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            GlideUtil.setGlides(context,photo,userAvatarView);
        }else {
            GlideUtil.setGlides(context, SPStaticUtils.getString("mine_key_avatar"),userAvatarView);
        }
    }
}
