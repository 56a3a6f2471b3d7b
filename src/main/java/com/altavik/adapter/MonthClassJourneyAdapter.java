/*
 * Shows schedule entries as list rows, each with a time-of-day icon and label, a start–end time
 * range and a name, and opens a detail screen when a row is tapped. The time-of-day label comes
 * from how far the start time lies past a value that DateUtils derives from it. The role is read
 * from preferences once, in the constructor, and never again. On a tap, type "1" entries go to one
 * of the course screens depending on status and role, and type "2" entries go to the memo editor
 * with their title, body and times.
 */
package com.altavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.TeaClassWeekBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.classes.AddMemoActivity;
import com.altavik.classes.StuClassDetailActivity;
import com.altavik.classes.TeaClsDetailActivity;
import com.altavik.classes.TeaClsPreDetailActivity;
import com.altavik.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class MonthClassJourneyAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    /**
     * Backing list held by reference, not copied. getCount, getView and the click handlers all
     * read it when they run, so changes the caller makes appear at the next redraw.
     */
    List<TeaClassWeekBean.DataBean> beans;
    private int year, month, day;
    PreferenceUtil preferenceUtil;
    /**
     * Role string read once at construction. The click handler treats "2" as the teacher side and
     * "1" as the student side, as the inline comments there say.
     */
    String juese;
    public static final int MEMO = 0;
    public static final int CLASSES = 1;

    public MonthClassJourneyAdapter(Context mContext, List<TeaClassWeekBean.DataBean> beans) {
        super();
        this.mContext = mContext;
        this.beans = beans;
        inflater = LayoutInflater.from(this.mContext);
        // Today's date is captured when the adapter is built. The month from Calendar is
        // zero-based, so January is 0.
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        preferenceUtil = new PreferenceUtil(mContext);
        juese = preferenceUtil.getJueSe();
    }

    @Override
    public int getCount() {
        // The list must not be null here, because size() is called on it directly.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow index rather than entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is inflated and injected only for a new row. Recycled rows reuse the holder
        // stored in the tag, so every setter below overwrites what the previous entry left there.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.today_class_item_margin_left, null);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // stime is a numeric string. Long.parseLong below throws NumberFormatException if it or d
        // is not a plain number.
        String stime = beans.get(position).getStime();
        // The difference stime minus d is compared against hour counts times 3600, so it is read
        // as seconds.
        String d = DateUtils.getTime(DateUtils.timets(stime));
        // A difference up to and including 43200 (12 h) counts as morning. For example, 30000
        // gives 上午 with the morning icon.
        if (Long.parseLong(stime) - Long.parseLong(d) <= 12 * 60 * 60) {// 上午
            holder.timeImage.setImageResource(R.drawable.morning);
            holder.timeName.setText("上午");
        }

        // Strictly between 43200 and 64800 (18 h) counts as afternoon; 50000 gives 下午. Exactly
        // 43200 was already taken by the inclusive morning branch.
        if (12 * 60 * 60 < (Long.parseLong(stime) - Long.parseLong(d)) && (Long.parseLong(stime) - Long.parseLong(d)) < 18 * 60 * 60) {// 下午
            holder.timeImage.setImageResource(R.drawable.afternoon);
            holder.timeName.setText("下午");
        }

        // From 64800 inclusive up to, but not including, 86400 (24 h) counts as evening; 70000
        // gives 晚上.
        if (18 * 60 * 60 <= (Long.parseLong(stime) - Long.parseLong(d)) && (Long.parseLong(stime) - Long.parseLong(d)) < 24 * 60 * 60) {// 晚上
            holder.timeImage.setImageResource(R.drawable.evening);
            holder.timeName.setText("晚上");
        }

        // Both types produce the same row text: the start and end clocks joined by a full-width
        // tilde, and the entry name.
        if (beans.get(position).getType().equals("1")) {// 上课安排
            holder.classTime.setText(DateUtils.timeClock(beans.get(position).getStime()) +  "～" +
                    DateUtils.timeClock(beans.get(position).getEtime()));
            holder.classTea.setText(beans.get(position).getName());
        } else if (beans.get(position).getType().equals("2")) {// 备忘录
            holder.classTime.setText(DateUtils.timeClock(beans.get(position).getStime()) +  "～" +
                    DateUtils.timeClock(beans.get(position).getEtime()));
            holder.classTea.setText(beans.get(position).getName());
        }

        // A new listener is attached on every bind. position is captured final, so the handler
        // looks the entry up in beans at click time, at that index.
        convertView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // For course entries: status "1" with role "2" opens
                                               // the teacher pre-class screen, and any other status
                                               // with role "2" opens the teacher detail screen.
                                               if (beans.get(position).getType().equals("1")) {
                                                   // 老师端，未上课程
                                                   if (beans.get(position).getStatus().equals("1") && juese.equals("2")) {
                                                       Intent preToRayIntent = new Intent(mContext, TeaClsPreDetailActivity.class);
                                                       preToRayIntent.putExtra("kid", beans.get(position).getKid());
                                                       // The date extra is DateUtils.timets of the start
                                                       // time, the same conversion used for the time-of-day
                                                       // label.
                                                       preToRayIntent.putExtra("date", DateUtils.timets(beans.get(position).getStime()));
                                                       mContext.startActivity(preToRayIntent);

                                                       // 非未上课程
                                                   } else if (!beans.get(position).getStatus().equals("1") && juese.equals("2")) {
                                                       Intent intent = new Intent(mContext, TeaClsDetailActivity.class);
                                                       intent.putExtra("kid", beans.get(position).getKid());
                                                       intent.putExtra("date", DateUtils.timets(beans.get(position).getStime()));
                                                       intent.putExtra("name", beans.get(position).getName());
                                                       // isclassed carries the raw status string unchanged.
                                                       intent.putExtra("isclassed", beans.get(position).getStatus());
                                                       mContext.startActivity(intent);

                                                       // 学生端，未上课程
                                                   } else if (beans.get(position).getStatus().equals("1") && juese.equals("1")) {
                                                       Intent intent = new Intent(mContext, StuClassDetailActivity.class);
                                                       intent.putExtra("kid", beans.get(position).getKid());
                                                       intent.putExtra("class_title", beans.get(position).getName());
                                                       intent.putExtra("date", DateUtils.timets(beans.get(position).getStime()));
                                                       intent.putExtra("status", beans.get(position).getStatus());
                                                       mContext.startActivity(intent);

                                                       // 学生端，非未上课程
                                                   } else if (beans.get(position).getStatus().equals("2") ||
                                                           beans.get(position).getStatus().equals("3") && juese.equals("1")) {
                                                       Intent intent = new Intent(mContext, StuClassDetailActivity.class);
                                                       intent.putExtra("kid", beans.get(position).getKid());
                                                       intent.putExtra("class_title", beans.get(position).getName());
                                                       intent.putExtra("date", DateUtils.timets(beans.get(position).getStime()));
                                                       intent.putExtra("status", beans.get(position).getStatus());
                                                       mContext.startActivity(intent);
                                                   }

                                               } else if (beans.get(position).getType().equals("2")) {
                                                   // Memo entries reopen the memo editor prefilled. The
                                                   // memo body travels in the entry's address field.
                                                   Intent intent = new Intent(mContext, AddMemoActivity.class);
                                                   intent.putExtra("title", beans.get(position).getName());
                                                   intent.putExtra("content", beans.get(position).getAddress());
                                                   // The memo times go through DateUtils.timeRelative,
                                                   // not the timets conversion used for the course
                                                   // screens.
                                                   String stime = DateUtils.timeRelative(beans.get(position).getStime());
                                                   String etime = DateUtils.timeRelative(beans.get(position).getEtime());
                                                   intent.putExtra("stime", stime);
                                                   intent.putExtra("etime", etime);
                                                   mContext.startActivity(intent);
                                               }
                                           }
                                       }
        );

        return convertView;
    }

    /**
     * Holder whose views are filled by xUtils ViewUtils.inject from the annotated ids when a row
     * is first inflated.
     */
    static class ViewHolder {
        @ViewInject(R.id.stu_class_time)
        TextView classTime;
        @ViewInject(R.id.time_cls)
        TextView timeCls;
        @ViewInject(R.id.time_name)
        TextView timeName;
        @ViewInject(R.id.time_image)
        ImageView timeImage;
        @ViewInject(R.id.stu_class_tea)    // 显示课的名字
        TextView classTea;
    }
}
