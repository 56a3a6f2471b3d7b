/*
 * Menu screen that lets the user pick what to publish. Each of three buttons opens the matching
 * publishing screen (video, activity or circle post), and back closes the menu.
 */
package com.altavik.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;

public class PublishTypeActivity extends BaseActivity {
    @ViewInject(R.id.head_middle_text)
    TextView middleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_type);
        ViewUtils.inject(this);
        middleText.setText("选择类型");
    }
    /**
     * This menu stays on the back stack under the chosen screen, so leaving that screen returns
     * here.
     */
    @OnClick({R.id.back, R.id.publish_type_video, R.id.publish_type_act, R.id.publish_type_circle})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.publish_type_video:
                startActivity(new Intent(PublishTypeActivity.this,PublishVideoActivity.class));
                break;
            case R.id.publish_type_act:
                startActivity(new Intent(PublishTypeActivity.this,PublishActActivity.class));
                break;
            case R.id.publish_type_circle:
                startActivity(new Intent(PublishTypeActivity.this,PublishCircleActivity.class));
                break;
        }
    }
}
