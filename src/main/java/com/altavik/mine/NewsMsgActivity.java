/*
 * Notification settings screen with two switches that each flip a boolean and swap between two
 * icons on tap. The header shows a fixed title, and back is routed through onKeyDown.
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

public class NewsMsgActivity extends BaseActivity {
	@ViewInject(com.altavik.R.id.head_middle_text)
	TextView middleText;
	@ViewInject(R.id.back)
	ImageView back;
	@ViewInject(com.altavik.R.id.switch01)
	ImageView switch01;
	@ViewInject(com.altavik.R.id.switch02)
	ImageView switch02;
	/**
	 * Both flags start true, so the first tap on either switch shows xxtx_gb_but and sets its flag
	 * to false. The next tap restores xxtx_kq_but.
	 */
	boolean switch1isOpen=true;
	boolean switch2isOpen=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.altavik.R.layout.news_msg);
		ViewUtils.inject(this);
		initView();
	}

	@Override
	@OnClick({R.id.back, com.altavik.R.id.switch01, com.altavik.R.id.switch02})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			// Calls onKeyDown with KEYCODE_BACK so the activity's own back-key handling runs,
			// rather than calling finish directly.
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		case com.altavik.R.id.switch01:
			if(switch1isOpen){
				switch01.setImageResource(com.altavik.R.drawable.xxtx_gb_but);
				switch1isOpen=false;
			}else{
				switch01.setImageResource(com.altavik.R.drawable.xxtx_kq_but);
				switch1isOpen=true;
			}
			break;
		case com.altavik.R.id.switch02:
			if(switch2isOpen){
				switch02.setImageResource(com.altavik.R.drawable.xxtx_gb_but);
				switch2isOpen=false;
			}else{
				switch02.setImageResource(com.altavik.R.drawable.xxtx_kq_but);
				switch2isOpen=true;
			}
			break;
		}
	}
	private void initView() {
		// The title is set in code because the header layout is shared with other screens.
		middleText.setText("新消息提醒");
	}
}
