/*
 * Draws the month held in mCalendar as a 7-column grid, with a 32 dp header and rows up to 44 dp
 * tall. The selection and the dotted days are day-of-month numbers read from DayManager's static
 * state, not dates, so the same number is marked in whatever month is shown. A touch that goes
 * down and comes up within 10 dp counts as a tap. selectAt maps the tap to a day with the same
 * geometry onDraw uses, stores that day in DayManager, redraws, and reports the full date.
 */
package com.altavik.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Month grid, Sunday first, under a row of weekday names. The selected day
 * ({@link DayManager#getCurrent()}) sits in a filled circle, days listed in
 * {@link DayManager#abnormalDays} get a dot, and today's number is coloured. Tapping a day
 * selects it and reports its date to the OnSelectChangeListener.
 */
public class CalendarView extends View {

    /**
     * Receives the tapped day as a Date built from a copy of mCalendar, so fields other than the
     * day of month come from that calendar.
     */
    public interface OnSelectChangeListener {
        void selectChange(CalendarView calendarView, Date date);
    }

    /**
     * Index 0 is Sunday, matching firstWeekday's DAY_OF_WEEK - 1 columns.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Opaque ARGB colour used for the selection circle, today's number and the dots.
     */
    private static final int ACCENT = 0xff48cfae;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to turn every size below into pixels.
     */
    private final float mDensity;
    /**
     * Defaults to the current month until setCalendar is called.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private OnSelectChangeListener mListener;
    /**
     * Position of ACTION_DOWN, compared with ACTION_UP to tell a tap from a drag.
     */
    private float mDownX;
    private float mDownY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        mListener = listener;
    }

    /** Shows the month of calendar (a copy is kept). */
    public void setCalendar(Calendar calendar) {
        // Copying means later changes to the caller's calendar do not move the view. requestLayout
        // is needed because the number of rows can change between 4 and 6.
        mCalendar = (Calendar) calendar.clone();
        requestLayout();
        invalidate();
    }

    private int firstWeekday() {
        // Works on a copy so mCalendar keeps its own day.
        Calendar c = (Calendar) mCalendar.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Sunday maps to 0 and Saturday to 6, which gives the column of day 1.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        return mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        // Rounds up to whole weeks. Example: 31 days starting on Saturday (6) gives (6+31+6)/7 = 6
        // rows; 28 days starting on Sunday gives 34/7 = 4.
        return (firstWeekday() + daysInMonth() + 6) / 7;
    }

    private float headerHeight() {
        return 32 * mDensity;
    }

    private float rowHeight() {
        return 44 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec whatever its mode, while the height asks for the header
        // plus full-height rows.
        int height = (int) (headerHeight() + rows() * rowHeight());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float header = headerHeight();
        // Rows shrink when the view is shorter than requested. rows() is at least 4, so the max
        // only guards the division.
        float rowHeight = Math.min(rowHeight(), (getHeight() - header) / Math.max(rows(), 1));

        mPaint.setTextSize(13 * mDensity);
        mPaint.setColor(0xff999999);
        for (int i = 0; i < 7; i++) {
            // The baseline is lowered by 5 dp to roughly centre the text in the header.
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), header / 2 + 5 * mDensity, mPaint);
        }

        Calendar today = Calendar.getInstance();
        // Today is coloured only when the shown month and year are today's.
        boolean thisMonth = today.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == mCalendar.get(Calendar.MONTH);
        int first = firstWeekday();
        int days = daysInMonth();
        int selected = DayManager.getCurrent();
        mPaint.setTextSize(15 * mDensity);
        for (int day = 1; day <= days; day++) {
            // Example: with first = 3, day 1 is cell 3 (row 0, column 3) and day 5 is cell 7 (row
            // 1, column 0).
            int cell = first + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = header + rowHeight * (cell / 7 + 0.5f);
            int textColor = 0xff333333;
            // The selection wins over today: a selected today gets the circle and white text.
            if (day == selected) {
                mPaint.setColor(ACCENT);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4f, mPaint);
                textColor = Color.WHITE;
            } else if (thisMonth && day == today.get(Calendar.DAY_OF_MONTH)) {
                textColor = ACCENT;
            }
            mPaint.setColor(textColor);
            canvas.drawText(String.valueOf(day), cx, cy + 5 * mDensity, mPaint);
            // The dot sits 12 dp below the centre and is white on the selection circle so it stays
            // visible.
            if (DayManager.abnormalDays.contains(day)) {
                mPaint.setColor(day == selected ? Color.WHITE : ACCENT);
                canvas.drawCircle(cx, cy + 12 * mDensity, 2 * mDensity, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed; without taking ACTION_DOWN the view would not receive the
        // ACTION_UP that completes a tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a tap that moved less than 10 dp on both axes selects; a longer movement is
                // ignored.
                if (Math.abs(event.getX() - mDownX) < 10 * mDensity && Math.abs(event.getY() - mDownY) < 10 * mDensity) {
                    selectAt(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void selectAt(float x, float y) {
        float header = headerHeight();
        // Taps on the weekday header select nothing.
        if (y < header) {
            return;
        }
        float cellWidth = getWidth() / 7f;
        // Uses the same row height as onDraw so a tap lands on the cell drawn there.
        float rowHeight = Math.min(rowHeight(), (getHeight() - header) / Math.max(rows(), 1));
        // Clamps x at the right edge so the last pixel column still maps to Saturday.
        int column = Math.min(6, (int) (x / cellWidth));
        int row = (int) ((y - header) / rowHeight);
        // Example: with first = 3, row 1 and column 2 give 7 + 2 - 3 + 1 = day 7.
        int day = row * 7 + column - firstWeekday() + 1;
        // Blank cells before day 1 and after the last day are ignored.
        if (day < 1 || day > daysInMonth()) {
            return;
        }
        // The new selection is stored before the redraw, since onDraw reads it back from
        // DayManager.
        DayManager.setCurrent(day);
        invalidate();
        if (mListener != null) {
            // Sets the day on a copy so mCalendar keeps its own day of month.
            Calendar c = (Calendar) mCalendar.clone();
            c.set(Calendar.DAY_OF_MONTH, day);
            mListener.selectChange(this, c.getTime());
        }
    }
}
