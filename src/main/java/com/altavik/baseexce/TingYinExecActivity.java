/*
 * Builds a landscape listening-practice screen. It injects the annotated views, builds three level
 * labels with subscript spans into msg, and binds a TingyinAdapter to the grid. Clicks on the
 * radio buttons store a code in yinfu. The start button checks the inherited userid: an empty one
 * opens the tourist login screen, otherwise it opens TingYinDetailActivity with staveModel 3,
 * yinfu, and the adapter's current position plus 10.
 */
package com.altavik.baseexce;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.SubscriptSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.TingyinAdapter;
import com.altavik.login.LoginTouristActivity;

import java.util.ArrayList;
import java.util.List;

public class TingYinExecActivity extends BaseActivity{
	@ViewInject(R.id.back)
	ImageView back;
	@ViewInject(R.id.head_middle_text)
	TextView middleText;
	@ViewInject(R.id.startExec)
	TextView startExec;
	@ViewInject(R.id.dan_yin)
	RadioButton danYin;
	@ViewInject(R.id.san_yin)
	RadioButton sanYin;
	@ViewInject(R.id.shuang_yin)
	RadioButton shuangYin;
	@ViewInject(R.id.si_yin)
	RadioButton siYin;
	@ViewInject(R.id.dan_xuan_gridView)
	GridView dan_xuan_gridView;
	TingyinAdapter danXuanAdapter;
	public SpannableString msp1=null, 
			msp2=null, 
			msp3=null, 
			msp4=null,
			msp5=null,
			msp6=null,
			msp7=null,
			msp8=null, 
			msp9=null;

	public List<SpannableString> msg=new ArrayList<SpannableString>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.ting_yin_exec);
		// Must follow setContentView so xUtils can find the views by ID; before this call every
		// @ViewInject field is null, and middleText.setText would throw.
		ViewUtils.inject(this);
		middleText.setText("听音练习");
		
		msp1=new SpannableString("初级：g-g2(无转位)");
		// Offsets 6 to 7 cover the "2" in "g2" (初0 级1 ：2 g3 -4 g5 26), so it is drawn as a
		// subscript.
		msp1.setSpan(new SubscriptSpan(), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msg.add(msp1);
		
		msp2=new SpannableString("中级：g-g2(#B、#G、♭B)");
		msp2.setSpan(new SubscriptSpan(), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msg.add(msp2);
		
		msp3=new SpannableString("中高级：g-g2");
		// The prefix here is one character longer, so the "2" sits at 7 to 8.
		msp3.setSpan(new SubscriptSpan(), 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msg.add(msp3);
		
		danXuanAdapter=new TingyinAdapter(this);
		dan_xuan_gridView.setAdapter(danXuanAdapter);
		// The adapter loads its data first, and the notify call then makes the grid draw the
		// filled data.
		danXuanAdapter.processData();
		danXuanAdapter.notifyDataSetChanged();
	
	}
	/**
	 * Starts at 1, the dan_yin code, so a start tap with no radio click sends 1; the buttons set
	 * 1, 3, 5 or 6.
	 */
	private int yinfu=1;
	private int yinyu=1;
	@OnClick({ R.id.back,R.id.dan_yin,R.id.shuang_yin,R.id.san_yin,R.id.si_yin,R.id.startExec})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Sends a back-key press through onKeyDown so this button takes the same path as the
			// hardware back key.
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		case R.id.dan_yin:
			yinfu=1;
			break;
		case R.id.shuang_yin:
			yinfu=3;
			break;
		case R.id.san_yin:
			yinfu=5;
			break;
		case R.id.si_yin:
			yinfu=6;
			break;
		case R.id.startExec:
			// TextUtils.isEmpty is true for both null and "", so a missing userid also leads to
			// login.
			if (TextUtils.isEmpty(userid)) {
				//没有登陆只可以跳转登陆
				startActivity(LoginTouristActivity.class);
			} else {
				//已经登录
				Intent intent = new Intent(TingYinExecActivity.this,TingYinDetailActivity.class);
				intent.putExtra("staveModel",3);
				intent.putExtra("yinfu", yinfu);
				// Sends the grid selection offset by 10; position 0 gives 10 and position 2 gives
				// 12.
				intent.putExtra("yinyu", danXuanAdapter.getCurrentPosition()+10);
				startActivity(intent);
			}
			
			
			break;
		default:
			break;
		}
	}
}
