/*
 * Drives the scale-practice screen. Three staff options and two chord options each form a
 * single-choice group, shown only by text colors and icons. The center menu item opens
 * SelectTiaoHaoActivity for a result, and onActivityResult stores the returned "tiaohao" list in
 * strs. The start button opens YinChengExecDetailActivity without passing strs or any choice.
 */
package com.altavik.baseexce;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;

import java.util.ArrayList;
import java.util.List;

public class YinJieExecActivity extends BaseActivity {
	@ViewInject(R.id.back)
	ImageView back;
	@ViewInject(R.id.head_middle_text)
	TextView middleText;
	@ViewInject(R.id.gao_yin_pu_biao_img)
	ImageView gaoYinImg;
	@ViewInject(R.id.gao_yin_pu_biao_text)
	TextView gaoYinText;
	@ViewInject(R.id.di_yin_pu_biao_img)
	ImageView diYinImg;
	@ViewInject(R.id.di_yin_pu_biao_text)
	TextView diYinText;
	@ViewInject(R.id.da_pu_biao_img)
	ImageView daPuImg;
	@ViewInject(R.id.da_pu_biao_text)
	TextView daPuText;
	@ViewInject(R.id.dan_yin_img)
	ImageView danYinImg;
	@ViewInject(R.id.dan_yin_text)
	TextView danYinText;
	@ViewInject(R.id.shuang_yin_img)
	ImageView shuangYinImg;
	@ViewInject(R.id.shuang_yin_text)
	TextView shuangYinText;

	/**
	 * Empty until a matching result comes back; each result replaces the list and does not merge
	 * into it.
	 */
	List<String> strs=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shi_pu_exec);
		ViewUtils.inject(this);
		middleText.setText("音阶练习");
		
		
		// Runs after injection and replaces the layout's text and icons for the two chord options
		// with two-line labels.
		danYinText.setText("和弦\n(三音)");
		shuangYinText.setText("和弦\n(四音)");
		danYinImg.setImageResource(R.drawable.jclx_h_xicon);
		shuangYinImg.setImageResource(R.drawable.jclx_sh_xicon);
		
	}

	@OnClick({ R.id.back,R.id.id_circle_menu_item_center,R.id.gao_yin_pu_biao,R.id.di_yin_pu_biao,R.id.da_pu_biao,R.id.dan_yin,R.id.shuang_yin,R.id.start_exec})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		case R.id.id_circle_menu_item_center:
			Intent intent=new Intent(YinJieExecActivity.this, SelectTiaoHaoActivity.class);
			// Request code 3 must match the check in onActivityResult, or the selection is
			// ignored.
			startActivityForResult(intent, 3);
			break;
		case R.id.gao_yin_pu_biao:
			// The chosen option's text turns #48CFAE and the other two turn #212121. Its icon
			// switches to the highlighted variant, and the others switch to their "es" variants.
			gaoYinText.setTextColor(Color.parseColor("#48CFAE"));
			diYinText.setTextColor(Color.parseColor("#212121"));
			daPuText.setTextColor(Color.parseColor("#212121"));
			
			gaoYinImg.setImageResource(R.drawable.jclx_gypb_icon);
			diYinImg.setImageResource(R.drawable.jclx_dypb_icones);
			daPuImg.setImageResource(R.drawable.jclx_dpb_icones);
			break;
		case R.id.di_yin_pu_biao:
			gaoYinText.setTextColor(Color.parseColor("#212121"));
			diYinText.setTextColor(Color.parseColor("#48CFAE"));
			daPuText.setTextColor(Color.parseColor("#212121"));
			
			gaoYinImg.setImageResource(R.drawable.jclx_gypb_icones);
			diYinImg.setImageResource(R.drawable.jclx_dypb_icon);
			daPuImg.setImageResource(R.drawable.jclx_dpb_icones);
			break;
		case R.id.da_pu_biao:
			gaoYinText.setTextColor(Color.parseColor("#212121"));
			diYinText.setTextColor(Color.parseColor("#212121"));
			daPuText.setTextColor(Color.parseColor("#48CFAE"));
			
			gaoYinImg.setImageResource(R.drawable.jclx_gypb_icones);
			diYinImg.setImageResource(R.drawable.jclx_dypb_icones);
			daPuImg.setImageResource(R.drawable.jclx_gdpypb_icon);
			break;
		case R.id.dan_yin:
			// Same color swap for the chord pair; only two views are involved, so each case sets
			// both.
			danYinText.setTextColor(Color.parseColor("#48CFAE"));
			shuangYinText.setTextColor(Color.parseColor("#212121"));
			
			danYinImg.setImageResource(R.drawable.jclx_h_xicon);
			shuangYinImg.setImageResource(R.drawable.jclx_sh_xicon);
			break;
		case R.id.shuang_yin:
			danYinText.setTextColor(Color.parseColor("#212121"));
			shuangYinText.setTextColor(Color.parseColor("#48CFAE"));
			
			danYinImg.setImageResource(R.drawable.jclx_h_xicon);
			shuangYinImg.setImageResource(R.drawable.jclx_sh_xicon);
			break;
		case R.id.start_exec:
			// Opens the same detail screen as the interval practice start button, with no extras.
			startActivity(YinChengExecDetailActivity.class);
			break;
		default:
			break;
		}
	}
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needs both request code 3 and result code 4; any other result, such as a cancel, leaves
		// strs unchanged. data is read only inside this branch.
		if (requestCode==3&&resultCode==4) {
			// getStringArrayListExtra returns null when the key is absent, so strs can become null
			// here.
			strs=data.getStringArrayListExtra("tiaohao");
		}
	}
	
}
