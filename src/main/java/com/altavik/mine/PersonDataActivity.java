/*
 * Profile screen with a fixed title and an "编辑" action in the header. Tapping that action opens
 * EditPersonDataActivity, and back is routed through onKeyDown with KEYCODE_BACK.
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

public class PersonDataActivity extends BaseActivity {

	@ViewInject(com.altavik.R.id.head_middle_text)
	TextView middleText;
	@ViewInject(com.altavik.R.id.right_text)
	TextView rightText;
	@ViewInject(R.id.back)
	ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.altavik.R.layout.person_data_edit);
		ViewUtils.inject(this);
		initView();
	}


	private void initView() {
		middleText.setText("个人资料");
		rightText.setText("编辑");
	}

	@Override
	@OnClick({R.id.back, com.altavik.R.id.head_middle_text, com.altavik.R.id.right_text})
	public void onClick(View view) {
		// head_middle_text is registered in @OnClick but has no case here, so taps on the title
		// fall through and do nothing.
		switch (view.getId()) {
			case R.id.back:
				onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_SOFT_LEFT));
				break;
			case com.altavik.R.id.right_text:
				// Uses the startActivity overload that takes a class, which plain Activity does
				// not provide.
				startActivity(EditPersonDataActivity.class);
				break;
		}
	}
}
