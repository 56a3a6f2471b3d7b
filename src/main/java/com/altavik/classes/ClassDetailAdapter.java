/*
 * Binds each student of a class into a row showing avatar, nickname, username and an optional
 * check box, on top of MTBaseAdapter; other row kinds come from the base. The constructor's list
 * is passed to the base and also kept here, so changes made to it elsewhere appear after a notify
 * call. Check state lives on each StudentsBean. Tapping anywhere on the row toggles the box, which
 * in turn updates the bean.
 */
package com.altavik.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.ShowMyClass;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

class ClassDetailAdapter extends MTBaseAdapter {
    private final Context context;
    List<ShowMyClass.DataBean.StudentsBean> data = new ArrayList<>();
    public ClassDetailAdapter(Context context, List data) {
        super(context,data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ViewHolder rows are bound here. Other row kinds from the base adapter are left as
        // they are.
        if (holder instanceof ViewHolder) {
            init((ViewHolder) holder,position);
        }
    }

    private void init(ViewHolder holder, final int position) {
        GlideUtil.setImageWithPlaceholder(context,data.get(position).getHeaderimg(),holder.head,R.drawable.ic_default_avatar);
        holder.nickName.setText(data.get(position).getNickname());
        holder.userName.setText(data.get(position).getUsername());
        // Visibility follows a per-student flag, so showing the boxes means setting each bean's
        // flag and rebinding.
        if (data.get(position).isCheckboxIsVisable()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Dropping the old listener first keeps setChecked on a recycled holder from writing into
        // the bean that holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(data.get(position).getChecked());
        // The listener holds the bean itself rather than the position, so it still updates the
        // right student if rows shift after a removal without a rebind.
        final ShowMyClass.DataBean.StudentsBean item = data.get(position);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
            }
        });
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles through the check box so the change listener above records the new state
                // in the bean.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.student_item, viewGroup, false);
        return new ViewHolder(v);
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView head;
        TextView nickName;
        TextView userName;
        CheckBox checkBox;
        RelativeLayout rl;
        public ViewHolder(View itemView) {
            super(itemView);
            head = (CircleImageView) itemView.findViewById(R.id.head);
            nickName = (TextView) itemView.findViewById(R.id.nickname);
            userName = (TextView) itemView.findViewById(R.id.username);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }
}
