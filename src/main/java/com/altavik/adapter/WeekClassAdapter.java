/*
 * Draws a fixed row of seven weekday cells, Monday first, each showing its day name and the number
 * at the same index of the given list. The constructor works out today's weekday in GMT+8 and
 * stores its name in the static mWay. getView compares mWay with each cell's name to highlight
 * today. Tapping a cell puts the highlight background on that cell.
 */
package com.altavik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class WeekClassAdapter extends BaseAdapter {
    String[] strings = {"一", "二", "三", "四", "五", "六", "日"};
    Context mContext;
    /**
     * Must hold at least seven values, one per cell in the order of strings.
     */
    List<Integer> list;
    LayoutInflater inflater;
    /**
     * Static, so all instances share it and the last adapter constructed sets today's name for all
     * of them.
     */
    public static String mWay;
    boolean isClick;

    public WeekClassAdapter(Context context, List<Integer> list) {
        this.mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(mContext);
        Calendar cal = Calendar.getInstance();
        // Setting the zone makes the calendar recompute its fields, so DAY_OF_WEEK gives the
        // weekday in GMT+8 whatever the device zone is.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mWay = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Each number is mapped to the name
        // used in strings; for example, 2 becomes "一", which matches position 0.
        if ("1".equals(mWay)) {
            mWay = "日";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }

    }

    @Override
    public int getCount() {
        // Always seven cells, whatever the size of list.
        return strings.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.week_class_item, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.weeks.setText(strings[position]);
        viewHolder.weeks_number.setText(""+String.valueOf(list.get(position)));

        // Only today's cell gets the highlight and white text; nothing here sets the look of other
        // cells.
        if (mWay.equals(strings[position])){
            viewHolder.weeksBg.setBackgroundResource(R.drawable.ktzc_det_icon);
            viewHolder.weeks.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.weeks_number.setTextColor(Color.parseColor("#ffffff"));
        }

        final ViewHolder finalViewHolder = viewHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped cell's background changes; other cells keep theirs until they
                // are redrawn.
                finalViewHolder.weeksBg.setBackgroundResource(R.drawable.ktzc_det_icon);

            }
        });


        return convertView;
    }


    static class ViewHolder {
        @ViewInject(R.id.weeks_week)
        TextView weeks;
        @ViewInject(R.id.weeks_number)
        TextView weeks_number;
        @ViewInject(R.id.weeks_bg)
        ImageView weeksBg;
    }
}
