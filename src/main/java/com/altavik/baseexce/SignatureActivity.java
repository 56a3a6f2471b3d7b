/*
 * Shows twelve keys in a CircleMenuLayout, each with a normal and a checked icon, and returns the
 * checked keys to the caller. The all-select button alternately selects and clears every item
 * through the layout. Finish sends the layout's checked list back as the "tiaohao" extra with
 * result code 4, then closes.
 */
package com.altavik.baseexce;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.widget.CircleMenuLayout;

import java.util.ArrayList;

public class SignatureActivity extends BaseActivity {

	@ViewInject(R.id.finish_select)
	TextView finish;
	@ViewInject(R.id.all_select)
	TextView allSelect;

	private CircleMenuLayout mCircleMenuLayout;
	/**
	 * Holds which action the all-select button performs next. It is flipped after every press so
	 * that the label and the layout call stay paired.
	 */
	Boolean selectAll = false;

	private String[] mItemTexts = { "C ", "G",
			"D", "A", "E", "B", "♭G",
			"♭D", "♭A", "♭E", "♭B", "F"};

	/**
	 * Parallel to mItemTexts and mItemImgsCheck: index i in each of the three arrays describes the
	 * same key, so all three must keep twelve entries in the same order.
	 */
	private int[] mItemImgs = { R.drawable.c,
			R.drawable.g, R.drawable.d, R.drawable.a,
			R.drawable.e, R.drawable.bm, R.drawable.bg,
			R.drawable.bd, R.drawable.ba, R.drawable.be,
			R.drawable.bb, R.drawable.f };

	private int[] mItemImgsCheck = { R.drawable.c_green,
			R.drawable.g_green, R.drawable.dm_green, R.drawable.a_green,
			R.drawable.e_green, R.drawable.bm_green, R.drawable.gm_green,
			R.drawable.d_green, R.drawable.ab_green, R.drawable.be_green,
			R.drawable.b_green, R.drawable.f_green};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		setContentView(R.layout.activity_signature);
		ViewUtils.inject(this);

		mCircleMenuLayout = (CircleMenuLayout) findViewById(R.id.id_menulayout);
		mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs,mItemImgsCheck, mItemTexts);

		// Both callbacks are empty. The selection is read from the layout only when finish_select
		// is pressed.
		mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener()
		{

			@Override
			public void itemClick(View view, int pos)
			{
			}

			@Override
			public void itemCenterClick(View view)
			{
			}
		});
	}

	@OnClick({ R.id.finish_select, R.id.all_select})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.all_select:

				if (!selectAll)
				{
					mCircleMenuLayout.setSelectAll();
					allSelect.setText("取消全选");
				}else{

					mCircleMenuLayout.setCancelSelectAll();
					allSelect.setText("全选");
				}
				selectAll= !selectAll;
				break;

			case R.id.finish_select:

				Intent intent = new Intent();
				ArrayList<String> list = new ArrayList<>();
				// The empty list created just above is replaced by the list the layout returns.
				list=mCircleMenuLayout.getMchecks();
				intent.putExtra("tiaohao",list);
				// Uses result code 4 rather than RESULT_OK, so the caller must check for 4.
				setResult(4,intent);
				finish();
				break;

		}
	}
}
