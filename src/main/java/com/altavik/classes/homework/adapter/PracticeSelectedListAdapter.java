/*
 * Backs a ListView of chosen items with a list that rejects duplicates, rendering each row's name
 * and a remove button. Every data change goes through the overridden notifyDataSetChanged, which
 * sets new layout params on the ListView before the normal refresh. A remove click removes the
 * item at the row's bound position, refreshes, and then calls the registered remove listener.
 */
package com.altavik.classes.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.entity.AddWorkQmBean;
import com.altavik.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PracticeSelectedListAdapter extends BaseAdapter {
	private WeakReference<ListView> mListView = null;
	/**
	 * Weak reference to the first row view inflated by getView; the resize takes each row's height
	 * from it.
	 */
	private WeakReference<View> mFistItemView = null;
	private LayoutInflater mInflater;

	List<AddWorkQmBean.DataBean> mData;

	public void setOnItemRemoveSelected(OnItemRemoveSelected onItemRemoveSelected) {
		this.onItemRemoveSelected = onItemRemoveSelected;
	}

	private OnItemRemoveSelected onItemRemoveSelected;

	public interface OnItemRemoveSelected {
		void onItemRemove();
	}


	public PracticeSelectedListAdapter(Context context, ListView listView) {
		this.mListView = new WeakReference<>(listView);
		this.mInflater = LayoutInflater.from(context);
		this.mData = new ArrayList<>();
	}

	public void addData(AddWorkQmBean.DataBean dataBean) {
		// Duplicates are detected with the item's equals, so adding an item already present
		// neither changes the list nor refreshes.
		if (this.mData.contains(dataBean)) {
			return;
		}
		this.mData.add(dataBean);
		this.notifyDataSetChanged();
	}

	private void removeData(int postion) {
		if (postion < 0 || postion >= this.mData.size()) return;
		this.mData.remove(postion);
		this.notifyDataSetChanged();
		// Runs after the refresh, so the listener already sees the shortened list through getData.
		if (null != this.onItemRemoveSelected) {
			this.onItemRemoveSelected.onItemRemove();
		}
	}

	/**
	 * Returns the adapter's own list, not a copy; changes made through it skip the refresh and
	 * resize.
	 */
	public List<AddWorkQmBean.DataBean> getData() {
		return this.mData;
	}

	@Override
	public void notifyDataSetChanged() {
		// Size the list to show every item without scrolling, based on the first item's measured height
		ViewGroup.LayoutParams lp = null;
		if (mFistItemView != null && mFistItemView.get() != null) {
			// For example, 3 items and a first row measured at 120 px give a height of 360. Until
			// a row has been inflated, the list falls back to WRAP_CONTENT.
			int height = this.mData.size() * this.mFistItemView.get().getMeasuredHeight();
			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		this.mListView.get().setLayoutParams(lp);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.mData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongItem songItem;
		// A recycled view without a tag is treated like no view, and a new row is inflated with a
		// fresh SongItem as its tag.
		if (null == convertView || null == convertView.getTag()) {
			convertView = mInflater.inflate(R.layout.homework_listview_item_homeworkselectedqm, null);
			convertView.setTag(new SongItem(convertView));
			if (null == this.mFistItemView || null == this.mFistItemView.get()) {
				mFistItemView = new WeakReference<>(convertView);
			}
		}
		songItem = (SongItem) convertView.getTag();
		songItem.update(position);
		return convertView;
	}

	class SongItem {
		@BindView(R.id.tvName)
		protected TextView tvName;
		int postion;

		public SongItem(View convertView) {
			ButterKnife.bind(this, convertView);
		}

		/**
		 * Stores the position so that a later remove click deletes the row this view currently
		 * shows.
		 */
		public void update(int postion) {
			this.postion = postion;
			AddWorkQmBean.DataBean data = mData.get(postion);
			this.tvName.setText(data.getName());
		}

		@OnClick(R.id.btnRemove)
		public void onRemove() {
			removeData(this.postion);
		}
	}
}
