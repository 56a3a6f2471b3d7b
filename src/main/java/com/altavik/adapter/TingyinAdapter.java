/*
 * Shows a three-row single-choice list. processData fills three beans with only the first one
 * checked. getView draws each row's text from the activity's msg list, with a selected or empty
 * circle icon. A row tap moves the single check to that row and records it in CurrentPosition.
 * processData must run before rows are shown, and msg must hold at least as many entries as there
 * are beans.
 */
package com.altavik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.entity.TingYinBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;
import com.altavik.baseexce.TingYinExecActivity;

import java.util.ArrayList;
import java.util.List;

public class TingyinAdapter extends BaseAdapter {
	String[] strs = new String[] { "A2-B2", "C1-B1", "C-B" };
	List<TingYinBean> mDatas = new ArrayList<TingYinBean>();
	TingYinExecActivity mContext;
	LayoutInflater inflater;
	/**
	 * Index of the chosen row. Its default of 0 matches the bean that processData checks first;
	 * only a row tap or setCurrentPosition changes it.
	 */
	int CurrentPosition;

	public TingyinAdapter(TingYinExecActivity context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public int getCurrentPosition() {
		return CurrentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		CurrentPosition = currentPosition;
	}

	/**
	 * Appends rather than replaces, so each extra call adds three more rows: a second call gives
	 * six.
	 */
	public void processData() {
		for (int i = 0; i < 3; i++) {
			TingYinBean tingYinBean = new TingYinBean();
			if (i == 0) {
				tingYinBean.setCheck(true);
			} else {
				tingYinBean.setCheck(false);
			}
			tingYinBean.setName(strs[i]);
			mDatas.add(tingYinBean);
		}
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dan_xuan_item, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TingYinBean danXuanBean = mDatas.get(position);
		// Row text comes from the activity's msg list by position, not from the bean name set in
		// processData.
		viewHolder.danXuanText.setText(mContext.msg.get(position));
		if (danXuanBean.isCheck()) {
			viewHolder.danXuanText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.jclx_yyxz_icon, 0, 0, 0);
		} else {
			viewHolder.danXuanText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.empty_oval, 0, 0, 0);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing every flag first leaves exactly one row checked. notifyDataSetChanged
				// then redraws all rows with their new icons.
				for (int i = 0; i < mDatas.size(); i++) {
					mDatas.get(i).setCheck(false);
				}
				mDatas.get(position).setCheck(true);
				CurrentPosition = position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.dan_xuan_text)
		TextView danXuanText;
	}

}
