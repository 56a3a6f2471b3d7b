/*
 * Shows an interval-practice screen with two mutually exclusive tabs and five numbered tiles that
 * act as a single-choice group. No field records the current choice; it lives only in the views'
 * colors and backgrounds. Each tab or tile click repaints the whole group so one item stands out.
 * The start button opens YinChengExecDetailActivity with no extras, so neither choice is sent on.
 */
package com.altavik.baseexce;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;

public class YinChengActivity extends BaseActivity {
	@ViewInject(R.id.back)
	ImageView back;
	@ViewInject(R.id.head_middle_text)
	TextView middleText;
	@ViewInject(R.id.xuan_lu)
	TextView xuanLu;
	@ViewInject(R.id.he_sheng)
	TextView heSheng;
	/**
	 * Tiles rel01 to rel05 pair by index with labels txt1 to txt5; each tile case below restyles
	 * the tile and its label together.
	 */
	@ViewInject(R.id.rel1)
	RelativeLayout rel01;
	@ViewInject(R.id.rel2)
	RelativeLayout rel02;
	@ViewInject(R.id.rel3)
	RelativeLayout rel03;
	@ViewInject(R.id.rel4)
	RelativeLayout rel04;
	@ViewInject(R.id.rel5)
	RelativeLayout rel05;
	@ViewInject(R.id.t1)
	TextView txt1;
	@ViewInject(R.id.t2)
	TextView txt2;
	@ViewInject(R.id.t3)
	TextView txt3;
	@ViewInject(R.id.t4)
	TextView txt4;
	@ViewInject(R.id.t5)
	TextView txt5;
	@ViewInject(R.id.start_exec)
	TextView startExec;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yin_cheng_exec);
		ViewUtils.inject(this);
		middleText.setText("音程练习");
	}

	@OnClick({ R.id.back, R.id.xuan_lu, R.id.he_sheng, R.id.rel1, R.id.rel2, R.id.rel3, R.id.rel4, R.id.rel5,
			R.id.start_exec })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_exec:
			// Uses the class-based startActivity helper from BaseActivity; no extras go with it.
			startActivity(YinChengExecDetailActivity.class);
			break;
		case R.id.xuan_lu:
			// The tapped tab text turns #48CFAE and the other turns gray_normal. Until the first
			// tab tap, the colors come from the layout.
			xuanLu.setTextColor(Color.parseColor("#48CFAE"));
			heSheng.setTextColor(getResources().getColor(R.color.gray_normal));
			break;
		case R.id.he_sheng:
			xuanLu.setTextColor(getResources().getColor(R.color.gray_normal));
			heSheng.setTextColor(Color.parseColor("#48CFAE"));
			break;
		// Each tile case sets all five backgrounds and all five text colors, not just the tapped
		// one. This clears any earlier choice without tracking it, so a sixth tile would need a
		// line in every case.
		case R.id.rel1:
			rel01.setBackgroundResource(R.drawable.nan_du_number_bg_pressed);
			rel02.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel03.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel04.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel05.setBackgroundResource(R.drawable.nan_du_number_bg);
			// The chosen tile's label uses the write color to stand out on the pressed background;
			// the others use home_navigation_text_select.
			txt1.setTextColor(getResources().getColor(R.color.write));
			txt2.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt3.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt4.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt5.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			break;
		case R.id.rel2:
			rel01.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel02.setBackgroundResource(R.drawable.nan_du_number_bg_pressed);
			rel03.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel04.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel05.setBackgroundResource(R.drawable.nan_du_number_bg);
			txt1.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt2.setTextColor(getResources().getColor(R.color.write));
			txt3.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt4.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt5.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			break;
		case R.id.rel3:
			rel01.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel02.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel03.setBackgroundResource(R.drawable.nan_du_number_bg_pressed);
			rel04.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel05.setBackgroundResource(R.drawable.nan_du_number_bg);
			txt1.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt2.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt3.setTextColor(getResources().getColor(R.color.write));
			txt4.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt5.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			break;
		case R.id.rel4:
			rel01.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel02.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel03.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel04.setBackgroundResource(R.drawable.nan_du_number_bg_pressed);
			rel05.setBackgroundResource(R.drawable.nan_du_number_bg);
			txt1.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt2.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt3.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt4.setTextColor(getResources().getColor(R.color.write));
			txt5.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			break;
		case R.id.rel5:
			rel01.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel02.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel03.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel04.setBackgroundResource(R.drawable.nan_du_number_bg);
			rel05.setBackgroundResource(R.drawable.nan_du_number_bg_pressed);
			txt1.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt2.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt3.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt4.setTextColor(getResources().getColor(R.color.home_navigation_text_select));
			txt5.setTextColor(getResources().getColor(R.color.write));
			break;
		case R.id.back:
			// Goes through onKeyDown like a hardware back press, so any back handling there also
			// runs.
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		default:
			break;
		}
	}
}
