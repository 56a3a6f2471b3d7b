/*
 * Lists students from ClassAndStudent1.ClassesBean.ClassStuidsBean items, each row showing an
 * avatar, a nickname and a checkbox. The checkbox state is read from and written back into the
 * bean itself rather than kept in the view. Any code holding the same bean objects can therefore
 * read the current selection from them.
 */
package com.altavik.mine.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.ClassAndStudent1;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.utils.DensityUtil;
import com.altavik.widget.CircleImageView;

import java.util.List;

public class StudentXAdapter extends MTBaseAdapter {

    public StudentXAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        final ClassAndStudent1.ClassesBean.ClassStuidsBean bean = (ClassAndStudent1.ClassesBean.ClassStuidsBean) data.get(position);
        GlideUtil.setUserHeadNormal(mContext, bean.getAvatar(), holder1.head);
        holder1.studentName.setText(bean.getNickname());
        // Each row is indented 20 dp on the left, converted to pixels for the screen's density;
        // the other three sides get zero padding.
        holder1.rl.setPadding(DensityUtil.dip2px(mContext, 20), 0, 0, 0);
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not fire the previous row's listener and overwrite that earlier bean's flag.
        holder1.checkBox.setOnCheckedChangeListener(null);
        holder1.checkBox.setChecked(bean.isCheck());
        holder1.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setCheck(b);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_student_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Views are looked up by id once per inflated row and reused on every rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView studentName;
        CircleImageView head;
        RelativeLayout rl;
        CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            studentName = (TextView) view.findViewById(R.id.student_name);
            head = (CircleImageView) view.findViewById(R.id.head);
            rl = view.findViewById(R.id.rl);
            checkBox = view.findViewById(R.id.student_cb);
        }
    }


}
