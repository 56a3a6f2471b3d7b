/*
 * Lists a teacher's entries for today in a ListView, where each bean's type string decides both
 * the row text and where a tap leads: "1" is a class and "2" is a memo. getView recycles rows
 * through a holder kept in the view tag, whose fields xUtils fills from the @ViewInject ids, and
 * sets a new click listener on every bind. Class taps open a pre-class or a class detail screen
 * depending on status, and memo taps open the memo editor with start and end times formatted by
 * DateUtils.
 */
package com.altavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.entity.TeacherTodayClassBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;
import com.altavik.classes.AddMemoActivity;
import com.altavik.classes.TeaClsDetailActivity;
import com.altavik.classes.TeaClsPreDetailActivity;
import com.altavik.utils.DateUtils;

import java.util.List;

public class TeaTodayClsAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    List<TeacherTodayClassBean.DataBean> beans;

    public TeaTodayClsAdapter(Context context, List<TeacherTodayClassBean.DataBean> beans) {
        mContext = context;
        this.beans = beans;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int i) {
        // getView reads beans directly by position, so rows do not depend on getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is offered: inflate, inject the holder fields and
        // store the holder in the tag; otherwise reuse the stored holder.
        if (null == view) {
            view = inflater.inflate(R.layout.tea_today_cls_item, null);
            holder = new ViewHolder();
            ViewUtils.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Replaced on every bind, so the captured position always matches the data the row
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != beans && beans.size() > 0) {
                    if (beans.get(position).getType().equals("1")) {
                        // Status "1" opens the pre-class screen with the raw time string; any
                        // other status opens the class detail with stime converted by
                        // DateUtils.timets and the status passed on as isclassed.
                        if (beans.get(position).getStatus().equals("1")) {
                            //未点名
                            Intent intent = new Intent(mContext, TeaClsPreDetailActivity.class);
                            intent.putExtra("kid", beans.get(position).getKid());
                            intent.putExtra("date", beans.get(position).getTime());
                            mContext.startActivity(intent);

                        } else {
                            Intent intent = new Intent(mContext, TeaClsDetailActivity.class);
                            intent.putExtra("kid", beans.get(position).getKid());
                            intent.putExtra("date", DateUtils.timets(beans.get(position).getStime()));
                            intent.putExtra("name", beans.get(position).getName());
                            intent.putExtra("isclassed", beans.get(position).getStatus());
                            mContext.startActivity(intent);
                        }

                    } else if (beans.get(position).getType().equals("2")) {
                        //type==2 跳转备忘录
                        Intent intent = new Intent(mContext, AddMemoActivity.class);

                        intent.putExtra("title", beans.get(position).getName());
                        intent.putExtra("content", beans.get(position).getAddress());
                        // Memo start and end are converted by DateUtils.timeRelative before being
                        // handed to the memo editor.
                        String stime = DateUtils.timeRelative(beans.get(position).getStime());
                        String etime = DateUtils.timeRelative(beans.get(position).getEtime());
                        intent.putExtra("stime", stime);
                        intent.putExtra("etime", etime);
                        mContext.startActivity(intent);
                    }

                }
            }
        });
        // For a type other than "1" or "2", time and subtitle are cleared so only the title shows.
        if (beans.get(position).getType().equals("1")) {
            holder.timeCls.setText(beans.get(position).getTime());
            holder.secondTitle.setText(beans.get(position).getAddress());

        } else if (beans.get(position).getType().equals("2")) {
            // Memo rows show the clock time from stime and prefix the address with 备忘录, while
            // class rows show the time and address as stored.
            holder.timeCls.setText(DateUtils.timeClock(beans.get(position).getStime()));
            holder.secondTitle.setText("备忘录:" + beans.get(position).getAddress());
        } else {
            holder.timeCls.setText("");
            holder.secondTitle.setText("");
        }
        holder.teaTitle.setText(beans.get(position).getName());

        return view;
    }


    /**
     * Filled by ViewUtils.inject from the annotated view ids when a row is first inflated, then
     * reused through the view tag.
     */
    static class ViewHolder {
        @ViewInject(R.id.tea_class_title)
        TextView teaTitle;
        @ViewInject(R.id.tea_class_second)
        TextView secondTitle;
        @ViewInject(R.id.line_class)
        View line;
        @ViewInject(R.id.time_cls)
        TextView timeCls;
        @ViewInject(R.id.cls_content)
        LinearLayout clsContent;
    }


}
