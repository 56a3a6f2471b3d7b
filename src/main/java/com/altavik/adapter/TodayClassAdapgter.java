/*
 * Lists today's entries: a bean of type "1" is a class and a bean of type "2" is a memo. Each kind
 * is drawn with its own layout and opens its own screen on tap. getView builds a new row and
 * holder on every call instead of reusing convertView, so a row of one layout is never refilled
 * through the other layout's fields. ViewHolder declares the fields of both layouts together. The
 * click handler reads the bean again by the captured position when the tap happens.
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

import com.entity.StuTodayClassBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;
import com.altavik.classes.AddMemoActivity;
import com.altavik.classes.StuClassDetailActivity;
import com.altavik.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class TodayClassAdapgter extends BaseAdapter {
    List<StuTodayClassBean.DataBean> beans;
    Context mContext;
    LayoutInflater inflater;
    private int year;
    private int month;
    private int day;

    public TodayClassAdapgter(Context context, List<StuTodayClassBean.DataBean> beans) {
        this.mContext = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(mContext);
        // Today's date is read once here, in the device's default time zone, and kept for every
        // row built later.
        Calendar ca = Calendar.getInstance();
        //获取年月日
        year = ca.get(Calendar.YEAR);//获取年份
        month = ca.get(Calendar.MONTH);//获取月份
        day = ca.get(Calendar.DATE);//获取日
    }

    @Override
    public int getCount() {
        // The caller's list is held by reference, so changes to it show after
        // notifyDataSetChanged.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values, so callers can't look up beans through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View inflate;
        // The type is compared with equals on the bean's value, so a null type throws here. Any
        // type other than "1" gets the memo layout.
        if (beans.get(position).getType().equals("1")) {
            inflate = inflater.inflate(R.layout.today_class_item, null);

        } else {
            inflate = inflater.inflate(R.layout.mon_today_memo, null);
        }
        ViewHolder viewHolder = new ViewHolder();
        ViewUtils.inject(viewHolder, inflate);
        inflate.setTag(viewHolder);

        // A type that is neither "1" nor "2" gets the memo layout but no text, and tapping it
        // opens nothing.
        if (beans.get(position).getType().equals("1")) {
            viewHolder.classTime.setText(beans.get(position).getTime());
            viewHolder.classAddr.setText(beans.get(position).getAddress());
            viewHolder.classNum.setText("剩余课时：" + beans.get(position).getNum());
            viewHolder.classTea.setText(beans.get(position).getName());
            viewHolder.classDate.setText(year + "/" + (month + 1) + "/" + day);
            // The date shown is the one DateUtils.time derives from the start time, since this
            // text is set last.
            viewHolder.classDate.setText(DateUtils.time(beans.get(position).getStime()));
        } else if (beans.get(position).getType().equals("2")) {
            // Memo rows show the start time as formatted by DateUtils.timeClock, the name as title
            // and the address as memo body.
            viewHolder.timeCls.setText(DateUtils.timeClock(beans.get(position).getStime()));

            viewHolder.teaTitle.setText(beans.get(position).getName());
            viewHolder.secondTitle.setText(beans.get(position).getAddress());

        }

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans.get(position).getType().equals("1")){
                    // The detail screen receives the class's kid, its name as class_title, and its
                    // status as extras.
                    Intent intent = new Intent(mContext, StuClassDetailActivity.class);
                    intent.putExtra("kid",beans.get(position).getKid());
                    intent.putExtra("class_title",beans.get(position).getName());
                    intent.putExtra("status",beans.get(position).getStatus());

                    mContext.startActivity(intent);
                }else if (beans.get(position).getType().equals("2")){
                    // The memo editor receives the name as title, the address as content, and both
                    // times as converted by DateUtils.timeRelative.
                    Intent intent = new Intent(mContext, AddMemoActivity.class);
                    intent.putExtra("title",beans.get(position).getName());
                    intent.putExtra("content",beans.get(position).getAddress());

                    String stime = DateUtils.timeRelative(beans.get(position).getStime());
                    String etime = DateUtils.timeRelative(beans.get(position).getEtime());
                    intent.putExtra("stime",stime);
                    intent.putExtra("etime",etime);

                    mContext.startActivity(intent);
                }
            }
        });
        return inflate;
    }

    static class ViewHolder {
        @ViewInject(R.id.stu_class_time)
        TextView classTime;

        @ViewInject(R.id.stu_class_tea)
        TextView classTea;

        @ViewInject(R.id.stu_class_addr)
        TextView classAddr;

        @ViewInject(R.id.stu_class_num)
        TextView classNum;

        @ViewInject(R.id.stu_class_date)
        TextView classDate;

        //下面是备忘录
        //时分秒
        @ViewInject(R.id.time_cls)
        TextView timeCls;


        @ViewInject(R.id.cls_content)
        LinearLayout clsContent;

        //备忘录标题
        @ViewInject(R.id.tea_class_title)
        TextView teaTitle;

        //备忘录内容
        @ViewInject(R.id.tea_class_second)
        TextView secondTitle;

        @ViewInject(R.id.mon_class_view)
        LinearLayout monthClassView;

    }
}
