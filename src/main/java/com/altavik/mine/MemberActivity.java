/*
 * Web page activity that adds a share button for a member-invitation link. Back presses, and a
 * fragment's "back" message, pop fragments from its back stack before falling through to the base
 * class behaviour.
 */
package com.altavik.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.altavik.R;
import com.altavik.forum.ForumFragmentIntegral;
import com.altavik.sdk.ymShare.UMShareCallback;

import mt.zhouzhihao.base.BaseHtmlActivity;

public class MemberActivity extends BaseHtmlActivity implements ForumFragmentIntegral.OnFragmentInteractionListener{

    Context mContext=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rightButton and preferenceUtil are inherited from BaseHtmlActivity; the button is made
        // visible here and given the share action.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.nav_btn_enjoy);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored invitation code is appended as invite_code, so each user shares a
                // link carrying their own code.
                UMWeb web = new UMWeb("http://piano.example//html/distribution/invitation.html?invite_code=" + preferenceUtil.getInvitation_code());
                web.setThumb(new UMImage(mContext, R.mipmap.ic_logo));
                web.setTitle("学琴易");
                web.setDescription("成员邀请");
                // The share sheet offers only the four platforms listed here, and UMShareCallback
                // receives the outcome.
                new ShareAction(MemberActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new UMShareCallback()).open();
            }
        });
    }

    @Override //捕获按键事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode==KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // If fragments are on the back stack, such as the one IntegralJSAPI commits with
            // addToBackStack, back removes the top one and consumes the event. Otherwise the base
            // class handles the key.
            if(getSupportFragmentManager().getBackStackEntryCount()!=0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFragmentInteraction(String s) {
        // Only the exact string "back" pops the stack. s must be non-null, since equals is called
        // on it.
        if (s.equals("back")){
            getSupportFragmentManager().popBackStack();
        }
    }
}
