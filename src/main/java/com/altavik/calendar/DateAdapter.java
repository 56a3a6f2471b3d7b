package com.altavik.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The seven days (Sunday to Saturday) of one week of a month, for the week timetable's grid.
 * The first week starts with the end of the previous month and the last week runs into the next
 * month. The selected day is drawn in a filled circle.
 */
public class DateAdapter extends BaseAdapter {

    private static final int ACCENT = 0xff48cfae;

    private final Context mContext;
    private final Resources mResources;
    private final SpecialCalendar mSc = new SpecialCalendar();
    private final String[] mDayNumbers = new String[7];
    private final int mYear;
    private final int mMonth;
    private final boolean mIsStart;
    private int mSelection;

    /**
     * @param year        the year of the week
     * @param month       its month, 1 to 12
     * @param week        which week of the month, from 1
     * @param weeks       how many weeks the month has
     * @param selection   the position (0 to 6) shown selected
     * @param isStart     true for the month's first week
     */
    public DateAdapter(Context context, Resources resources, int year, int month, int week, int weeks, int selection, boolean isStart) {
        mContext = context;
        mResources = resources;
        mYear = year;
        mMonth = month;
        mSelection = selection;
        mIsStart = isStart;
        fillWeek(Math.max(1, Math.min(week, weeks)));
    }

    private void fillWeek(int week) {
        boolean leap = mSc.isLeapYear(mYear);
        int daysOfMonth = mSc.getDaysOfMonth(leap, mMonth);
        int prevMonth = mMonth == 1 ? 12 : mMonth - 1;
        int prevYear = mMonth == 1 ? mYear - 1 : mYear;
        int daysOfPrevMonth = mSc.getDaysOfMonth(mSc.isLeapYear(prevYear), prevMonth);
        int firstWeekday = mSc.getWeekdayOfMonth(mYear, mMonth);
        for (int i = 0; i < 7; i++) {
            // Day of the month in this cell; below 1 it is in the previous month, above the
            // month's length in the next.
            int day = (week - 1) * 7 + i - firstWeekday + 1;
            if (day < 1) {
                day += daysOfPrevMonth;
            } else if (day > daysOfMonth) {
                day -= daysOfMonth;
            }
            mDayNumbers[i] = String.valueOf(day);
        }
    }

    /** The day numbers of the week, Sunday first, without leading zeros. */
    public String[] getDayNumbers() {
        return mDayNumbers;
    }

    /** Today's position in the week (0 for Sunday); it also becomes the selection. */
    public int getTodayPosition() {
        mSelection = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        return mSelection;
    }

    public void setSeclection(int position) {
        mSelection = position;
    }

    @Override
    public int getCount() {
        return mDayNumbers.length;
    }

    @Override
    public Object getItem(int position) {
        return mDayNumbers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        float density = mResources.getDisplayMetrics().density;
        if (tv == null) {
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        }
        tv.setText(mDayNumbers[position]);
        if (position == mSelection) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ACCENT);
            circle.setSize((int) (32 * density), (int) (32 * density));
            tv.setBackground(new android.graphics.drawable.InsetDrawable(circle, (int) (4 * density)));
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackground(null);
            tv.setTextColor(0xff333333);
        }
        return tv;
    }
}
