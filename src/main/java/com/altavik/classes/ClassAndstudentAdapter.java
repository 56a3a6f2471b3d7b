/*
 * Lets one list hold class rows and student rows: an item whose class id is non-null is a class
 * row, any other is a student row. Student rows are inflated here from student_expandle_child.
 * Class rows fall through to the super.onCreateViewHolder call with their view type. Every item in
 * data must be a ClassAndStudent, or the cast in getItemViewType fails.
 */
package com.altavik.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.ClassAndStudent;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;

import java.util.List;

class ClassAndstudentAdapter extends MTBaseAdapter {

    public ClassAndstudentAdapter(Context context, List data) {
        super(context, data);
    }

    public static class ClassViewHolder extends RecyclerView.ViewHolder {


        public ClassViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class StudentViewHolder extends RecyclerView.ViewHolder {


        public StudentViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * View types are the ordinals of these constants, so reordering them changes the numbers
     * getItemViewType returns.
     */
    public enum ITEM_TYPE_SON {
        CLASSTYPE, STUDENT
    }

    @Override
    public int getItemViewType(int position) {
        if (((ClassAndStudent) data.get(position)).getClass_id() != null) {
            return ITEM_TYPE_SON.CLASSTYPE.ordinal();
        } else {
            return ITEM_TYPE_SON.STUDENT.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_SON.CLASSTYPE.ordinal()) {
            //班级类型交由父类创建
        } else if (viewType == ITEM_TYPE_SON.STUDENT.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.student_expandle_child, parent, false);
            return new StudentViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }
}
