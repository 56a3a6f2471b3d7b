/*
 * Shows a class's students under letter headers and keeps a checkbox selection. Sections are
 * character codes. getSectionForPosition returns the code of the row's first sort letter, and
 * getPositionForSection scans from the top for the first row whose upper-cased first letter has
 * that code, or returns -1. getView shows a row's header only when it is that first row. Checking
 * or unchecking a box adds or removes the student's id and nickname in the two public lists and
 * posts a StudentNum with the new count on EventBus.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.entity.StuListBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;
import com.altavik.classes.StudentNum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 班级选则学员
 */
public class SelStuAdapter extends BaseAdapter implements SectionIndexer {
    Context mContext;
    List<StuListBean> constantslist;
    LayoutInflater inflater;
    public List<String> list = new ArrayList<>();  //用于存储勾选ID
    public List<String> stulist = new ArrayList<>();  //用于存储姓名

    public SelStuAdapter(Context context, List<StuListBean> constantslist) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.constantslist = constantslist;
    }

    @Override
    public int getCount() {
        return this.constantslist.size();
    }

    @Override
    public Object getItem(int position) {
        return constantslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        StuListBean mContent = constantslist.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sel_stu_item, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 根据position获取字母的Ascii码
        int section = getSectionForPosition(position);
        // Example: sort letters A, A, B give sections 65, 65, 66. Position 1 gets 0 back from
        // getPositionForSection(65), so its header is hidden, while position 2 gets 2 back and
        // shows B.
        int setPosition = getPositionForSection(section);
        if (position == setPosition) { // 当前位置等于该分组第一次出现的位置
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.stuName.setText(constantslist.get(position).getNickname());
        // An empty header image falls back to the default avatar; the value must not be null.
        if (!constantslist.get(position).getHeaderimg().equals("")) {
            GlideUtil.setCircleGlides(mContext, constantslist.get(position).getHeaderimg(), viewHolder.stuHead);
        } else {
            viewHolder.stuHead.setImageResource(R.drawable.ic_default_avatar);
        }
        // Removing the listener first keeps setChecked on a reused row from running the previous
        // row's listener and changing the lists.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // The checked state comes from the id list, so it survives scrolling and view reuse.
        viewHolder.checkBox.setChecked(list.contains(constantslist.get(position).getId()));
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list.add(constantslist.get(position).getId());
                    stulist.add(constantslist.get(position).getNickname());
                } else {
                    // remove(Object) drops the first equal entry, so with two equal nicknames the
                    // first one is removed from stulist.
                    list.remove(constantslist.get(position).getId());
                    stulist.remove(constantslist.get(position).getNickname());
                }

                // The count sent is the number of selected ids.
                StudentNum num = new StudentNum(list.size());
                EventBus.getDefault().post(num);
            }
        });
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section objects are offered; getView relies only on the two lookups below.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {

        for (int i = 0; i < getCount(); i++) {
            String sortStr = constantslist.get(i).getSortLetters();
            // Sort letters must be non-empty, or charAt(0) throws.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // -1 means no row starts with this letter.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The char widens to its code, so 'B' gives 66.
        return constantslist.get(position).getSortLetters().charAt(0);

    }

    static class ViewHolder {
        @ViewInject(R.id.catalog)
        TextView tvLetter;
        @ViewInject(R.id.stu_list_head)
        ImageView stuHead;
        @ViewInject(R.id.stu_list_name)
        TextView stuName;
        @ViewInject(R.id.check_box)
        CheckBox checkBox;
    }
}
