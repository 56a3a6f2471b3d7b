/*
 * Shows a list of student rows with avatar, nickname and phone, filters them by phone substring,
 * and sends an add request for one row at a time. The constructor keeps a copy of the given items.
 * PhoneFilter searches that copy and swaps its result into mDatas, which getCount, getItem and
 * getView read. Filtering also stores the search text in the static searchContent, which getView
 * reads to color the first match in each phone. A successful add marks the bean as added, redraws
 * the list and posts a MyclassMessage on the default EventBus.
 */
package com.altavik.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.entity.AddStudentBean;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.classes.AddStudentActivity;
import com.altavik.classes.MyclassMessage;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddStudentAdapter extends BaseAdapter {

    private static final String TAG = "AddStudentAdapter";
    /**
     * Static, so it is shared by every instance of this adapter. performFiltering writes it and
     * getView reads it; null or empty means no highlight.
     */
    public static String searchContent;

    /**
     * The list being shown. publishResults and changeList replace the reference rather than
     * copying into it.
     */
    private List<AddStudentBean.DataBean> mDatas;
    /**
     * Snapshot of the items passed to the constructor, taken once. Every filter searches this
     * list, so lists given later to changeList are not searched.
     */
    private final List<AddStudentBean.DataBean> mCopyDatas;
    /**
     * Holds the last filter result. For an empty constraint it is the same object as mCopyDatas,
     * not a copy.
     */
    private List<AddStudentBean.DataBean> mFilterDatas;
    private AddStudentActivity mContext;
    private PhoneFilter mPhoneFilter;


    /**
     * The raw list is expected to hold AddStudentBean.DataBean items. mDatas keeps the caller's
     * list object itself, so the caller's later changes show until a filter or changeList replaces
     * it.
     */
    public AddStudentAdapter(AddStudentActivity context, List datas) {
        mDatas = new ArrayList<>();
        mFilterDatas = new ArrayList<>();
        mContext = context;
        mDatas = datas;
        mCopyDatas = new ArrayList<>();
        // Copies the elements, so later adds to or removals from the caller's list do not change
        // what a filter searches.
        mCopyDatas.addAll(mDatas);
        Log.d(TAG, "AddStudentAdapter: "+mCopyDatas+"\n"+mDatas);
    }

    @Override
    public int getCount() {
        return (mDatas == null) ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        if (mDatas == null) {
            return null;
        }
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an item's id changes when a filter reorders or
        // shortens the list.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        View v;
        // Inflates a row once and caches its views in a ViewHolder stored as the view's tag. A
        // recycled row reuses them, which is why every field below is set again on each bind.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_add_student, parent, false);
            holder.stuImg = (CircleImageView) view.findViewById(R.id.stu_img);
            holder.stuName = (TextView) view.findViewById(R.id.stu_name);
            holder.stuPhone = (TextView) view.findViewById(R.id.stu_phone);
            holder.add = (TextView) view.findViewById(R.id.add);
            view.setTag(holder);
        } else {
            v = view;
            holder = (ViewHolder) v.getTag();
        }

        GlideUtil.setUserHeadNormal(mContext,mDatas.get(position).getHeaderimg(),holder.stuImg);
        holder.stuName.setText(mDatas.get(position).getNickname());

        String phone = mDatas.get(position).getUsername();

        holder.stuPhone.setText(phone);

        // Only the first occurrence is colored. Example: phone "5551234" with searchContent "12"
        // gives indexOf 3, so the span covers characters 3 to 5.
        if (!TextUtils.isEmpty(searchContent)){
            if (phone.indexOf(searchContent) != -1) {
                SpannableStringBuilder style = new SpannableStringBuilder(phone);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#48CFAE")), phone.indexOf(searchContent)
                        , phone.indexOf(searchContent) + searchContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                holder.stuPhone.setText(style);
            }
        }

        // For an already added student the button is made unclickable, but any listener from an
        // earlier bind of this recycled view stays attached.
        if (mDatas.get(position).getIs_student() == 1) {//已经添加过了
            holder.add.setClickable(false);
            holder.add.setText("已添加");
            holder.add.setTextColor(mContext.getResources().getColor(R.color.text_second));
            holder.add.setBackgroundResource(R.color.transparent);
        } else {
            holder.add.setClickable(true);
            holder.add.setText("添加");
            holder.add.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.add.setBackgroundResource(R.drawable.button_corner_bg_big);

            // The listener captures this bind's holder and position, and the next bind of the row
            // replaces it.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addStudent(holder,position);
                }
            });

        }


        return view;
    }

    /**
     * Creates one PhoneFilter lazily and returns that same instance on every later call.
     */
    public Filter getFilter() {
        if (mPhoneFilter == null) {
            mPhoneFilter = new PhoneFilter();
        }
        return mPhoneFilter;
    }

    /**
     * Does not notify, so the list redraws only when a notify call follows.
     */
    public void changeList(List<AddStudentBean.DataBean> datas){
        mDatas = datas;
    }

    /**
     * Sends the activity's userid and class_id with the row's userid as stuid. The bean is fetched
     * before the request, so a success marks that item even if filtering changed the list in the
     * meantime. Setting is_student keeps the added state on later binds. On failure the toast
     * shows the response's "msg" field.
     */
    private void addStudent(ViewHolder holder, int position) {
        AjaxParams params = new AjaxParams();
        params.put("userid",mContext.userid);
        params.put("class_id",mContext.class_id);
        AddStudentBean.DataBean bean = mDatas.get(position);
        params.put("stuid",bean.getUserid());

        HttpUtil.add_students(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String msg, JSONObject obj) {
                Log.d(TAG, "onSuccess: "+obj);
                if (success) {
                    holder.add.setClickable(false);
                    holder.add.setText("已添加");
                    holder.add.setTextColor(mContext.getResources().getColor(R.color.text_second));
                    holder.add.setBackgroundResource(R.color.transparent);
                    bean.setIs_student(1);
                    notifyDataSetChanged();
                    ShowUtil.showToast(mContext,"添加成功");
                    EventBus.getDefault().post(new MyclassMessage());
                } else {
                    ShowUtil.showToast(mContext,obj.optString("msg"));
                }
            }
        });
    }


    class PhoneFilter extends Filter {

        /**
         * 执行过滤，获得过滤后的数据
         *
         * @param constraint
         * @return FilterResults
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the Filter's worker thread and writes the shared searchContent and
            // mFilterDatas fields.
            searchContent = constraint.toString();
            Log.d(TAG, "performFiltering: "+searchContent);
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                mFilterDatas = mCopyDatas;
                Log.d(TAG, "performFiltering1: "+ mCopyDatas);
            } else {
                // a fresh list, so neither the full copy nor the shown list gets cleared
                mFilterDatas = new ArrayList<>();
                Log.d(TAG, "performFiltering2: "+mCopyDatas);
                for (AddStudentBean.DataBean datas : mCopyDatas) {
                    // contains is a case-sensitive substring test. For example, a constraint of
                    // "12" keeps "5551234" and drops "5559999".
                    if (datas.getUsername().contains(constraint)) {
                        mFilterDatas.add(datas);
                    }
                }
            }


            results.values = mFilterDatas;
            return results;
        }

        /**
         * 得到过滤结果
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and makes the filter's result list the shown list.
            mDatas = (List<AddStudentBean.DataBean>) results.values;
            Log.d(TAG, "publishResults: "+mDatas.toString());
            // A non-empty result notifies a change. An empty result invalidates the data set
            // instead.
            if (mDatas.size()>0) {
                AddStudentAdapter.this.notifyDataSetChanged();
                Log.d(TAG, "notifyDataSetChanged1: "+mDatas+"\n"+mCopyDatas);
            } else {
                AddStudentAdapter.this.notifyDataSetInvalidated();
                Log.d(TAG, "notifyDataSetChanged2: "+mDatas+"\n"+mCopyDatas);
            }
            Log.d(TAG, "notifyDataSetChanged3: "+mDatas+"\n"+mCopyDatas);
        }
    }


    static class ViewHolder {
        CircleImageView stuImg;
        TextView stuName;
        TextView stuPhone;
        TextView add;

    }
}
