/*
 * Shows a fixed header title and turns clicks into navigation: goswithch opens DredgeZbActivity,
 * and back closes this screen.
 */
package com.altavik.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;

import org.opencv.R;

/**
 * 发布直播界面
 */
public class StartZbActivity extends BaseActivity {

    /**
     * R here is the imported org.opencv.R, so back resolves through it. Every other id is
     * qualified with com.altavik.R.
     */
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middleText;
    @ViewInject(com.altavik.R.id.goswithch)
    TextView goSwithch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow setContentView so that back, middleText and goSwithch are bound
        // before the title is set.
        setContentView(com.altavik.R.layout.start_zb);
        ViewUtils.inject(this);
        middleText.setText("发起直播");

    }


    /**
     * The switch mixes both R classes in its cases to match the ids listed in OnClick; any other
     * id falls through and does nothing.
     */
    @Override
    @OnClick({com.altavik.R.id.goswithch, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.altavik.R.id.goswithch:
                startActivity(DredgeZbActivity.class);
                break;
            case R.id.back:
                finish();
                break;
        }
    }


}
