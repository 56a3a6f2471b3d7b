/*
 * Lists selectable entries in a RecyclerView in one of two modes fixed at construction:
 * single-select or multi-select. Selection lives in the currentSelected flag array, not in the
 * views, so each bind restores a recycled holder's checkbox from it. getSelected maps the set
 * flags back to their entries.
 */
package com.altavik.classes.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.entity.CThirdSet;
import com.altavik.R;
import com.altavik.classes.homework.activity.SelectQumuActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectQumuAdapter extends BaseRecyclerAdapter<SelectQumuAdapter.BaseViewHolder> {
	private LayoutInflater mInflater;

	/**
	 * Checkbox of the most recently checked row in single mode. It is held weakly, so it may read
	 * as null once that view is gone.
	 */
	private WeakReference<CheckBox> lastSelected = null;
	private List<CThirdSet> mData;
	/**
	 * One flag per entry in mData at the same index; addData and clearAll keep its length equal to
	 * mData's size.
	 */
	private boolean[] currentSelected;
	private final SelectQumuActivity.ModeType modeType;

	private final int TYPE_MORE = 1;
	private final int TYPE_SINGLE = 2;

	public SelectQumuAdapter(Context context, SelectQumuActivity.ModeType modeType) {
		this.mInflater = LayoutInflater.from(context);
		this.modeType = modeType;
		this.mData = new ArrayList<>();
		this.currentSelected = new boolean[0];
	}

	public List<CThirdSet> getSelected() {
		List<CThirdSet> result = new ArrayList<>();
		// With no flags, for example after clearAll, this returns an empty list rather than null.
		if (null == this.currentSelected || this.currentSelected.length <= 0) return result;
		for (int i = 0; i < this.currentSelected.length; i++) {
			if (this.currentSelected[i]) {
				result.add(this.mData.get(i));
			}
		}
		return result;
	}

	public void addData(List<CThirdSet> data) {
		if (null == data) return;
		this.mData.addAll(data);
		// The new array covers the whole list. Old flags keep their indices and appended entries
		// start unchecked. For example, 3 entries with index 1 selected plus 2 new ones give
		// false, true, false, false, false.
		boolean[] tmpSelected = new boolean[this.mData.size()];
		for (int i = 0; i < this.currentSelected.length; i++) {
			tmpSelected[i] = this.currentSelected[i];
		}
		for (int i = this.currentSelected.length; i < tmpSelected.length; i++) {
			tmpSelected[i] = false;
		}
		this.currentSelected = tmpSelected;
		this.notifyDataSetChanged();
	}

	public void clearAll() {
		this.mData.clear();
		this.currentSelected = new boolean[0];
		this.notifyDataSetChanged();
	}

	@Override
	public int getAdapterItemViewType(int position) {
		// The type depends only on the mode, so every row in one adapter uses the same holder
		// class.
		if (this.modeType == SelectQumuActivity.ModeType.Single) {
			return TYPE_SINGLE;
		}
		return TYPE_MORE;
	}

	@Override
	public BaseViewHolder getViewHolder(View view) {
		return new BaseViewHolder(view) {
		};
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		BaseViewHolder viewHolder = null;
		// Both holder types inflate the same layout; they differ only in how handlerModel wires
		// the checkbox.
		if (viewType != TYPE_SINGLE) {
			viewHolder = new MoreViewHolder(mInflater.inflate(R.layout.homework_listview_item_selectqumu, null));
		} else {
			viewHolder = new SingleViewHolder(mInflater.inflate(R.layout.homework_listview_item_selectqumu, null));
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder baseViewHolder, int position, boolean isItem) {
		// Only MoreAndSingleViewHolder subclasses receive data; the plain holder from
		// getViewHolder is left as created.
		if (baseViewHolder instanceof MoreAndSingleViewHolder) {
			((MoreAndSingleViewHolder) baseViewHolder).showData(this.mData.get(position), position);
		}
	}

	@Override
	public int getAdapterItemCount() {
		return this.mData.size();
	}

	abstract class BaseViewHolder extends RecyclerView.ViewHolder {

		public BaseViewHolder(View itemView) {
			super(itemView);
		}
	}

	abstract class MoreAndSingleViewHolder extends BaseViewHolder {
		@BindView(R.id.tvPostion)
		protected TextView tvPostion;
		@BindView(R.id.tvQumu)
		protected TextView tvQumuName;
		@BindView(R.id.tvVip)
		protected TextView tvVip;
		@BindView(R.id.tvDesc)
		protected TextView tvDesc;
		@BindView(R.id.cbSelect)
		protected CheckBox cbSelect;
		/**
		 * Set on each bind and read by the listeners when they fire, so a recycled holder always
		 * acts on the position it currently shows.
		 */
		protected Integer myPostion;

		public MoreAndSingleViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		public void showData(CThirdSet data, int position) {
			myPostion = position;
			// Positions are shown one-based with a leading zero for small indexes, so position 0
			// reads "01" and position 12 reads "13".
			this.tvPostion.setText(position > 9 ? String.valueOf(position + 1) : "0" + (position + 1));
			this.tvQumuName.setText(data.getName());
			// The description starts with one of two labels chosen by the accompany flag. It then
			// adds a slash-separated label for each of the left and right flags that equals "1".
			StringBuffer stringBuffer = new StringBuffer();

			if (data.getAccompany().equals("1")) {
				stringBuffer.append("有伴奏");
			} else {
				stringBuffer.append("无伴奏");
			}
			if (data.getSing_left().equals("1")) {
				stringBuffer.append("/");
				stringBuffer.append("左手唱谱");
			}
			if (data.getSing_right().equals("1")) {
				stringBuffer.append("/");
				stringBuffer.append("右手唱谱");
			}
			this.tvDesc.setText(stringBuffer.toString());

			// The label shows only when must_login is "1". Otherwise it is set to GONE, which also
			// resets a recycled row.
			if (data.getMust_login().equals("1")) {
				this.tvVip.setText("用户专享");
				this.tvVip.setVisibility(View.VISIBLE);
			} else {
				this.tvVip.setVisibility(View.GONE);
			}
			handlerModel(data);
		}

		abstract void handlerModel(CThirdSet data);
	}

	class SingleViewHolder extends MoreAndSingleViewHolder {

		public SingleViewHolder(View view) {
			super(view);
		}

		@Override
		void handlerModel(CThirdSet data) {
			// A tap anywhere on the row toggles the checkbox, which then runs the checked-change
			// listener below.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (SingleViewHolder.this.cbSelect.isChecked()) {
						SingleViewHolder.this.cbSelect.setChecked(false);
					} else {
						SingleViewHolder.this.cbSelect.setChecked(true);
					}
				}
			});

			// Checking in single mode clears every flag and then sets only this row's, so at most
			// one index is true. The previously checked box is hidden through lastSelected.
			// Unchecking clears only this row's flag.
			cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isCheked) {
					if (isCheked) {
						for (int i = 0; i < currentSelected.length; i++) {
							currentSelected[i] = false;
						}
						currentSelected[myPostion] = true;
						cbSelect.setVisibility(View.VISIBLE);
						if (lastSelected != null && lastSelected.get() != null && !lastSelected.get().equals(cbSelect)) {
							lastSelected.get().setVisibility(View.GONE);
						}
						lastSelected = new WeakReference<>(cbSelect);
					} else {
						currentSelected[myPostion] = false;
						// An unchecked box is hidden, so in single mode only the checked row shows
						// its box. lastSelected is dropped only when it points at this box.
						cbSelect.setVisibility(View.GONE);
						if (lastSelected != null && cbSelect.equals(lastSelected.get())) {
							lastSelected = null;
						}
					}
				}
			});
			// Runs after the new listener is attached. If the stored flag differs from the box's
			// state, the listener fires and updates visibility and lastSelected; if they already
			// match, CompoundButton fires nothing.
			cbSelect.setChecked(currentSelected[myPostion]);
		}
	}


	class MoreViewHolder extends MoreAndSingleViewHolder {
		public MoreViewHolder(View view) {
			super(view);
		}

		@Override
		void handlerModel(CThirdSet data) {
			// These calls run before this bind's listener is attached, so any listener left from
			// an earlier bind fires. That listener reads the already-updated myPostion and writes
			// back the same flag it was set from.
			if (currentSelected[myPostion]) { // 多选
				cbSelect.setChecked(true);
			} else {
				cbSelect.setChecked(false);
			}
			// In multi mode the box is always visible, whether checked or not.
			cbSelect.setVisibility(View.VISIBLE);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (MoreViewHolder.this.cbSelect.isChecked()) {
						MoreViewHolder.this.cbSelect.setChecked(false);
					} else {
						MoreViewHolder.this.cbSelect.setChecked(true);
					}
				}
			});

			cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					// Every change, from a row tap or from the box itself, is stored straight into
					// the flag for the shown position.
					currentSelected[myPostion] = isChecked;
				}
			});
		}
	}
}
