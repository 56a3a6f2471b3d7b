/*
 * Shows the score search layout; xUtils injects searchCancel, and tapping search_cancel closes the
 * screen with finish().
 */
package com.altavik.qupucenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;

public class QupuCenterSearchActivity extends BaseActivity {

    @ViewInject(R.id.search_cancel)
    ImageView searchCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qu_pu_center_search);
        ViewUtils.inject(this);
    }
    /**
     * Only search_cancel is handled here; any other id falls through the switch and does nothing.
     */
    @Override
    @OnClick({R.id.search_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
                finish();
                break;
        }
    }
}
