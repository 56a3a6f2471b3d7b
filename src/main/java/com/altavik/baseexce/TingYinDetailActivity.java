/*
 * Uses the same yin_cheng_exec_detail layout, header text "重新选择" and back handling as the staff
 * practice screen. Views are filled in by xUtils injection, and the back arrow's click finishes
 * the screen.
 */
package com.altavik.baseexce;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;

/** Practice screen started by TingYinExecActivity (extras staveModel, yinfu, yinyu). */
public class TingYinDetailActivity extends BaseActivity {
	@ViewInject(R.id.back)
	ImageView back;
	@ViewInject(R.id.head_middle_text)
	TextView middleText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yin_cheng_exec_detail);
		// Must run after setContentView, because the injected ids are found in that layout; both
		// fields stay null until this call.
		ViewUtils.inject(this);
		middleText.setText("重新选择");
	}
	/**
	 * Binds R.id.back's click to this method; other ids do nothing.
	 */
	@OnClick({R.id.back})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
