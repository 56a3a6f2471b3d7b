/*
 * Shows named groups of class or student entries in one RecyclerView. Groups keep their insertion
 * order in a LinkedHashMap. getItem, getAdapterItemCount and getAdapterItemViewType all walk that
 * map the same way to map a position to a header or an entry. Selection is stored on each entry
 * through setSelected, and getSelectedList filters one group by it. addData and clear return the
 * adapter for chaining and do not refresh the view.
 */
package com.altavik.classes.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.entity.CheckClassAndStudent;
import com.altavik.R;
import com.altavik.classes.homework.config.ModuleConfig;
import com.altavik.utils.GlideImageLoader;
import com.altavik.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectStudentAdapter extends BaseRecyclerAdapter<SelectStudentAdapter.BaseViewHolder> {
	private Map<String, List<CheckClassAndStudent>> mData;
	private LayoutInflater mInflater;
	private GlideImageLoader mImageLoader;
	private Context mContext;
	private final int ITEMTYPE_GROUP = 1;
	private final int ITEMTYPE_ITEM = 2;

	public SelectStudentAdapter(Context context) {
		this.mContext = context;
		this.mData = new LinkedHashMap<>();
		this.mInflater = LayoutInflater.from(context);
		// Casts the object to a String URL, using an empty URL when it is null, and loads it as a
		// circle-cropped head image.
		this.mImageLoader = new GlideImageLoader() {
			@Override
			public void displayImage(Context context, Object o, ImageView imageView) {
				String url = "";
				if (null != o) {
					url = (String) o;
				}
				ModuleConfig.loadCircleCropHeadImg(context, imageView, url);
			}
		};
	}

	public SelectStudentAdapter addData(String groupName, List<CheckClassAndStudent> data) {
		// Adding to an existing group appends to its list, so a group name never gets two headers;
		// a new name becomes the last group.
		if (!this.mData.containsKey(groupName)) {
			this.mData.put(groupName, new ArrayList<CheckClassAndStudent>());
		}
		// data must not be null, since ArrayList.addAll throws on a null collection.
		this.mData.get(groupName).addAll(data);
		return this;
	}

	public SelectStudentAdapter clear() {
		this.mData.clear();
		return this;
	}

	public List<CheckClassAndStudent> getSelectedList(String groupName) {
		// Returns null both for an unknown group and for a group with no entries. Otherwise it
		// returns a new list of the selected entries, which may be empty.
		if (!this.mData.containsKey(groupName)) return null;
		List<CheckClassAndStudent> d = this.mData.get(groupName);
		if (null != d && d.size() == 0) return null;
		List<CheckClassAndStudent> result = new ArrayList<>();
		for (CheckClassAndStudent da : d) {
			if (da.isSelected()) {
				result.add(da);
			}
		}
		return result;
	}

	// Flattened position: each group contributes a header item followed by its members
	private CheckClassAndStudent getItem(int position) {
		// For example, with group A holding 2 entries and group B holding 1, position 0 is A's
		// header, 1 and 2 are A's entries, 3 is B's header and 4 is B's entry. Each pass steps
		// past one header and then past the group's entries.
		int pos = position;
		for (String key : this.mData.keySet()) {
			if (pos == 0) {
				// Headers are built as fresh entries that carry only the group name and are never
				// stored in mData.
				CheckClassAndStudent classAndStudent = new CheckClassAndStudent();
				classAndStudent.setGroupName(key);
				return classAndStudent;
			}
			pos--;
			if (pos < this.mData.get(key).size()) {
				return this.mData.get(key).get(pos);
			}
			pos -= this.mData.get(key).size();
		}
		// A position past the last row, or any position when there are no groups, gives null.
		return null;
	}

	@Override
	public BaseViewHolder getViewHolder(View view) {
		return new BaseViewHolder(view) {
			@Override
			void showUI(CheckClassAndStudent checkClassAndStudent) {

			}
		};
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		BaseViewHolder baseViewHolder = null;
		if (viewType != ITEMTYPE_GROUP) {
			baseViewHolder = new StudentViewHolder(this.mInflater.inflate(R.layout.homework_recyclerview_classorstudent_item, null));
		} else {
			baseViewHolder = new GroupViewHolder(this.mInflater.inflate(R.layout.homework_recyclerview_classorstudent_group, null));
		}
		return baseViewHolder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder baseViewHolder, int position, boolean isItem) {
		baseViewHolder.showUI(getItem(position));
	}

	@Override
	public int getAdapterItemCount() {
		int itemCount = 0;
		for (String key : this.mData.keySet()) {
			// Counts one header plus the group's size, so the example groups of 2 and 1 entries
			// give 5 rows. An empty group still adds one header row.
			itemCount++;
			itemCount += this.mData.get(key).size();
		}
		return itemCount;
	}

	@Override
	public int getAdapterItemViewType(int position) {
		CheckClassAndStudent item = this.getItem(position);
		// getItem sets a group name only on the header items it builds, and any item with a
		// non-null group name gets the group layout.
		if (item.getGroupName() != null) {
			return ITEMTYPE_GROUP;
		}
		return ITEMTYPE_ITEM;
	}

	abstract class BaseViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Keeps the row view so that StudentViewHolder can attach a row-wide click listener.
		 */
		protected View rooView;

		public BaseViewHolder(View itemView) {
			super(itemView);
			this.rooView = itemView;
			ButterKnife.bind(this, itemView);
		}

		abstract void showUI(CheckClassAndStudent checkClassAndStudent);
	}

	class GroupViewHolder extends BaseViewHolder {
		@BindView(R.id.tvGroupName)
		protected TextView tvGroupName;

		public GroupViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		@Override
		void showUI(CheckClassAndStudent checkClassAndStudent) {
			this.tvGroupName.setText(checkClassAndStudent.getGroupName());
		}
	}

	class StudentViewHolder extends BaseViewHolder {
		@BindView(R.id.cbSelect)
		CheckBox cbSelect;
		@BindView(R.id.ivStudentImg)
		ImageView ivStudentImg;
		@BindView(R.id.tvStuentName)
		TextView tvStuentName;
		private CheckClassAndStudent data;

		public StudentViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		@Override
		void showUI(CheckClassAndStudent checkClassAndStudent) {
			this.data = checkClassAndStudent;
			// The box is set before the new listener is attached, so a listener from an earlier
			// bind may fire. It writes into data, which already points at this row's entry.
			cbSelect.setChecked(checkClassAndStudent.isSelected());
			cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					if (null != StudentViewHolder.this.data) {
						StudentViewHolder.this.data.setSelected(isChecked);
					}
				}
			});

			// A tap anywhere on the row flips the box, which in turn stores the new state on the
			// entry.
			rooView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					cbSelect.setChecked(!cbSelect.isChecked());
				}
			});

			// A non-empty class id marks a class entry, shown with its class image and name.
			// Otherwise the entry is shown as a student with its head image and nickname.
			if (!StringUtils.isEmpty(checkClassAndStudent.getClass_id())) {  // 班级
				mImageLoader.displayImage(mContext, checkClassAndStudent.getClass_img(), ivStudentImg);
				tvStuentName.setText(checkClassAndStudent.getClass_name());
			} else { //学生
				mImageLoader.displayImage(mContext, checkClassAndStudent.getHeaderimg(), ivStudentImg);
				tvStuentName.setText(checkClassAndStudent.getNickname());
			}
		}
	}
}
