/*
 * Lists users found by a search so they can be added to a class from AddStudentActivity. Each row
 * shows avatar, nickname and username, with the first match of the search text in the username
 * coloured. is_student picks the add button's state: 1 means already added, 3 means in another
 * class, and any other value gives an active button. Tapping that button calls addStudent, which
 * posts the activity's userid and class_id with the row's user id. On success it marks the item as
 * 1, refreshes the list and posts a MyclassMessage on EventBus.
 */
package com.altavik.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.SearchUserBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;
import com.altavik.classes.AddStudentActivity;
import com.altavik.classes.MyclassMessage;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.CircleImageView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//人
public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.ViewHolder> {

    /**
     * Typed as AddStudentActivity rather than Context because addStudent reads its userid and
     * class_id fields.
     */
    private AddStudentActivity mContext;
    /**
     * The caller's list itself, not a copy; addStudent writes is_student into its items.
     */
    private List<SearchUserBean.DataBean> mDatas;

    public SearchUserAdapter(AddStudentActivity context, List<SearchUserBean.DataBean> data) {
        mContext = context;
        mDatas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_student, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GlideUtil.setUserHeadNormal(mContext, mDatas.get(position).getHeaderimg(), holder.stuImg);
        holder.stuName.setText(mDatas.get(position).getNickname());

        String userName = mDatas.get(position).getUsername();
        String searchContent = mDatas.get(position).getSearchContent();
        // Plain text is set first, so a reused row does not keep an earlier user's coloured span
        // when there is no match now.
        holder.stuPhone.setText(userName);

        if (!TextUtils.isEmpty(searchContent)) {
            // Example: username user1234 with search 1234 gives indexOf 4, so characters 4 to 8
            // are coloured; only the first match is coloured, and username must not be null here.
            if (userName.indexOf(searchContent) != -1) {
                SpannableStringBuilder style = new SpannableStringBuilder(userName);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#48CFAE")),
                        userName.indexOf(searchContent),
                        userName.indexOf(searchContent) + searchContent.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.stuPhone.setText(style);
            }
        }

        int isStudent = mDatas.get(position).getIs_student();

        if (isStudent == 1) {
            //不可点击
            holder.add.setClickable(false);
            holder.add.setText("已添加");
            holder.add.setTextColor(mContext.getResources().getColor(R.color.text_second));
            holder.add.setBackgroundResource(R.color.transparent);
        } else if (isStudent == 3) {
            holder.add.setClickable(false);
            holder.add.setText("该生已在其他班级");
            holder.add.setTextColor(mContext.getResources().getColor(R.color.text_second));
            holder.add.setBackgroundResource(R.color.transparent);
        } else {
            holder.add.setClickable(true);
            holder.add.setText("添加");
            holder.add.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.add.setBackgroundResource(R.drawable.button_corner_bg_big);
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time both to find the user and to mark
                    // the item afterwards.
                    addStudent(holder, position);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Row positions double as ids.
        return position;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.stu_img)
        CircleImageView stuImg;
        @ViewInject(R.id.stu_name)
        TextView stuName;
        @ViewInject(R.id.stu_phone)
        TextView stuPhone;
        @ViewInject(R.id.add)
        TextView add;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }


    /**
     * 添加学生
     */
    private void addStudent(final ViewHolder holder, final int position) {
        AjaxParams params = new AjaxParams();
        params.put("userid", mContext.userid);
        params.put("class_id", mContext.class_id);
        params.put("stuid", mDatas.get(position).getUserid());
        HttpUtil.add_students(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String errCode, JSONObject json) {
                if (success) {
                    // The button is updated at once for this holder. is_student is set to 1 so
                    // that the rebind triggered by notifyDataSetChanged draws the same added
                    // state.
                    holder.add.setClickable(false);
                    holder.add.setText("已添加");
                    holder.add.setTextColor(mContext.getResources().getColor(R.color.text_second));
                    holder.add.setBackgroundResource(R.color.transparent);
                    mDatas.get(position).setIs_student(1);
                    notifyDataSetChanged();
                    ShowUtil.showToast(mContext, "添加成功");
                    // Subscribers to MyclassMessage learn that the class gained a student.
                    EventBus.getDefault().post(new MyclassMessage());
                } else {
                    // Shows the server's msg field; optString gives an empty string when the field
                    // is absent.
                    ShowUtil.showToast(mContext,  json.optString("msg"));
                }
            }
        });
    }
}
