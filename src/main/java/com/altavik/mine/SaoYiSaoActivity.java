/*
 * A screen that only shows a title: onCreate sets the layout, injects the annotated views with
 * ViewUtils, and then initView writes the header text. The back arrow is forwarded to onKeyDown as
 * a back-key press.
 */
package com.altavik.mine;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;

import org.opencv.R;

public class SaoYiSaoActivity extends BaseActivity {
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.sao_yi_sao);
        // Injection must come before initView, because middleText stays null until ViewUtils fills
        // it.
        ViewUtils.inject(this);
        this.initView();
    }

    @Override
    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, 1));
                break;
        }
    }

    public void initView() {
        middleText.setText("扫一扫");
    }


}
