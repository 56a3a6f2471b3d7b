/*
 * Lets the user pick one of three hand modes and hands the choice back to the activity that
 * started it. onCreate inflates the layout, injects the annotated fields through xUtils and sets
 * the header title, and onClick then handles every tap. Tapping a mode row shows only that row's
 * check image and stores its label in msSelect. Tapping back puts msSelect into the result Intent
 * under "msSel" with result code 8 and finishes, so the caller gets whichever mode was tapped
 * last, or msSelect's initial value if none was.
 */
package com.altavik.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;

import org.opencv.R;

public class SelectMsActivity extends BaseActivity{
	
	@ViewInject(R.id.back)
	ImageView back;
	@ViewInject(com.altavik.R.id.head_middle_text)
	TextView middleText;
	@ViewInject(com.altavik.R.id.left_hand)
	TextView leftH;
	@ViewInject(com.altavik.R.id.right_hand)
	TextView rightH;
	@ViewInject(com.altavik.R.id.left_right_hand)
	TextView leftRightH;
	@ViewInject(com.altavik.R.id.left_hand_img)
	ImageView img01;
	@ViewInject(com.altavik.R.id.right_hand_img)
	ImageView img02;
	@ViewInject(com.altavik.R.id.left_right_hand_img)
	ImageView img03;
	
	/**
	 * Holds the most recently chosen label; only the back branch reads it, so earlier taps are
	 * overwritten.
	 */
	String msSelect = "";
	String leftHand = "";
	String rightHand = "";
	String letfRightHand = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.altavik.R.layout.select_ms);
		// Must run after setContentView so the injected fields can find their views; initView then
		// dereferences middleText.
		ViewUtils.inject(this);
		initView();
	}
	
	public void initView(){
		middleText.setText("选择模式");
	}
	
	@Override
	@OnClick({R.id.back,com.altavik.R.id.left_hand,com.altavik.R.id.right_hand,com.altavik.R.id.left_right_hand})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			// The result is sent only from this branch, so each mode tap just records state and
			// the screen stays open.
			intent.putExtra("msSel", msSelect);
			setResult(8, intent);
			this.finish();
			break;
		case com.altavik.R.id.left_hand:
			// Each mode branch makes exactly one of the three images visible, so the screen always
			// marks a single choice.
			img01.setVisibility(View.VISIBLE);
			img02.setVisibility(View.INVISIBLE);
			img03.setVisibility(View.INVISIBLE);
			leftHand = "左手";
			msSelect = leftHand;
			break;
		case com.altavik.R.id.right_hand:
			img01.setVisibility(View.INVISIBLE);
			img02.setVisibility(View.VISIBLE);
			img03.setVisibility(View.INVISIBLE);
			rightHand = "右手";
			msSelect = rightHand;
			break;
		case com.altavik.R.id.left_right_hand:
			img01.setVisibility(View.INVISIBLE);
			img02.setVisibility(View.INVISIBLE);
			img03.setVisibility(View.VISIBLE);
			letfRightHand = "左右手";
			msSelect = letfRightHand;
			break;
		default:
			break;
		}
	}
    
	
}
