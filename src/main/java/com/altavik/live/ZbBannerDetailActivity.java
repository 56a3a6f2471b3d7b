/*
 * Shows a detail screen whose header title is set to a fixed activity-name text; the back button
 * only closes it.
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

public class ZbBannerDetailActivity extends BaseActivity {

    /**
     * The back id comes from the imported org.opencv.R, while the layout and title id use
     * com.altavik.R written out in full.
     */
    @ViewInject(R.id.back)
    ImageView back;

    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.zb_banner_detail);
        ViewUtils.inject(this);

        middleText.setText("活动名称");

    }

    /**
     * Only the back view is bound to this handler.
     */
    @OnClick(R.id.back)
    public void OnClick(View view){
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
