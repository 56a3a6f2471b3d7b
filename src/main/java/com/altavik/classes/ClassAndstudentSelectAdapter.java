/*
 * Shows a checkable list that mixes classes and students in one RecyclerView, with a heading row
 * above each section. The data list is expected to hold entries with a class id first and entries
 * without one after them. getItemCount, getItemViewType and initData all work out the extra
 * heading positions from that order, and initData maps an adapter position back to a data index.
 * Ticking a row writes the state straight into the matching ClassAndStudent in the list passed to
 * the constructor, so that list carries the selection.
 */
package com.altavik.classes;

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

import com.entity.ClassAndStudent;
import com.glide.GlideUtil;
import com.altavik.R;

import java.util.ArrayList;
import java.util.List;

class ClassAndstudentSelectAdapter extends RecyclerView.Adapter {

    List<ClassAndStudent> data = new ArrayList<>();
    Context context;

    public ClassAndstudentSelectAdapter(Context context,List data) {
        this.context=context;
        this.data=data;
    }

    private void initTitle(final TitleViewHolder holder, final int position){
        // The first heading gets the class label only when the list starts with a class. Every
        // other heading gets the student label, including position 0 of a list with no classes.
        if (position ==0&&data.get(0).getClass_id()!=null) {
            holder.textView.setText("班级");
        }else {
            holder.textView.setText("学生");
        }
    }

    // 第0项是标题；班级之后第一个学生前面再插入一个标题
    @Override
    public int getItemViewType(int position) {
        // Example with two classes then three students: positions 0 and 3 are headings, because at
        // position 3 data[1] is the last class and data[2] is the first student. All other
        // positions are rows.
        if (position==0){
            return ITEM_TYPE.TYPE_TEXT.ordinal();
        }else if (position>=2&&data.get(position-2).getClass_id()!=null&&data.get(position-1).getClass_id()==null){
            return ITEM_TYPE.TYPE_TEXT.ordinal();
        }else {
            return ITEM_TYPE.TYPE_ITEM.ordinal();
        }
    }

    private void initData(final ItemViewHolder holder, final int position){
        int realPosition;
        // Subtracts the headings above the position: one before the class rows or in a list
        // without classes, and two once past the student heading. With two classes and three
        // students, positions 1 and 2 give indexes 0 and 1, and positions 4 to 6 give 2 to 4.
        if (position<2){
            realPosition=position-1;
        }else if (data.get(0).getClass_id()==null){
            realPosition=position-1;
        }else {
            if (data.get(position-2).getClass_id()==null){
                realPosition=position-2;
            }else {
                realPosition=position-1;
            }
        }
        ClassAndStudent student=data.get(realPosition);//当前item对应的student
        int p=realPosition;//当前position

        // A recycled holder still carries the listener of its earlier row. Removing it before
        // setChecked stops that call from writing into the wrong entry.
        holder.isCheck.setOnCheckedChangeListener(null);
        holder.isCheck.setChecked(student.getIs_checked());
        if (student.getClass_id() != null){
            GlideUtil.setPianoBGNormal(context,student.getClass_img(),holder.head);
            holder.studentName.setText(student.getClass_name());
        } else {
            GlideUtil.setGlides(context,student.getHeaderimg(),holder.head);
            holder.studentName.setText(student.getNickname());
        }

        holder.isCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    data.get(p).setIs_checked(isChecked);
                }
            });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType== ITEM_TYPE.TYPE_ITEM.ordinal()){
            View view = LayoutInflater.from(context).inflate(R.layout.class_expandle_child, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == ITEM_TYPE.TYPE_TEXT.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.text_item_class_stu, parent, false);
            return new TitleViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder){
            initData((ItemViewHolder) viewHolder,position);
        }else if (viewHolder instanceof TitleViewHolder){
            initTitle((TitleViewHolder)viewHolder,position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds two headings only when the first entry is a class and some entry is not; otherwise
        // it adds one. An empty list shows nothing, not even a heading.
        if (data.size() == 0){
            return 0;
        }else {
            for (int i=0;i<data.size();i++){
                if (data.get(i).getClass_id()==null){
                    if (data.get(0).getClass_id()!=null){
                        return data.size()+2;
                    }
                }
            }
            return data.size()+1;
        }
    }

    public enum ITEM_TYPE{
        TYPE_TEXT,
        TYPE_ITEM
    }

    public static class ItemViewHolder  extends RecyclerView.ViewHolder{

        @BindView(R.id.head)
        ImageView head;
        @BindView(R.id.student_name)
        TextView studentName;
        @BindView(R.id.is_check)
        CheckBox isCheck;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public  static class TitleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.text)
        TextView textView;
        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
