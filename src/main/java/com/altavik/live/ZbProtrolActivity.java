/*
 * Shows the live-streaming agreement, which ZbActivity opens when the first-use flag is false.
 * Agreeing opens CreateZbActivity with the same "zbtype" extra and closes this screen, so backing
 * out of the create screen does not return here.
 */
package com.altavik.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;

public class ZbProtrolActivity extends BaseActivity {

    @ViewInject(R.id.agree_start_zb)
    TextView agreeStartZb;

    @ViewInject(R.id.head_middle_text)
    TextView middleText;

    /**
     * This id comes from org.opencv.R, while the layout and other views use com.altavik.R.
     */
    @ViewInject(org.opencv.R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zb_protoal);
        ViewUtils.inject(this);
        middleText.setText("用户直播协议");
    }

    @OnClick({org.opencv.R.id.back, R.id.agree_start_zb})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.agree_start_zb:
                // Forwards the caller's "zbtype" extra unchanged and starts the create screen
                // without a request code, so its result does not reach ZbActivity's
                // onActivityResult.
                startActivity(new Intent(this, CreateZbActivity.class).putExtra("zbtype", getIntent().getStringExtra("zbtype")));
                finish();
                break;
            case org.opencv.R.id.back:
                finish();
                break;
        }

    }
}
