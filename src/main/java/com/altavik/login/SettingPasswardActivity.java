/*
 * Shows a password setting screen with a title and a next label. During inject, xUtils fills the
 * annotated fields and hooks the listed click ids.
 */
package com.altavik.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;

public class SettingPasswardActivity extends BaseActivity{

    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.right_text)
    TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_password);
        // inject must follow setContentView so the ids resolve.
        ViewUtils.inject(this);
        initView();
    }
    private void initView(){
        middleText.setText("设置密码");
        rightText.setText("下一步");
    }
    @Override
    @OnClick({R.id.back, R.id.right_text, R.id.comment_list_retry, R.id.retry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back is routed through onKeyDown with the back key code, so a header tap acts
                // like the hardware key. Every other listed id lands in default and does nothing.
                this.onKeyDown(KeyEvent.KEYCODE_BACK,
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
                break;
            default:
                break;
        }
    }
}
