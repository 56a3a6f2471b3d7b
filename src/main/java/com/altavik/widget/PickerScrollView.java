/*
 * Draws the entries around mCurrentSelected, spaced spacing() apart and shifted by mMoveLen, the
 * part of the drag not yet turned into a change of selection. Drags add to mMoveLen and move the
 * selection each time the offset passes half a spacing. Releasing posts mSettle, which runs each
 * frame to ease mMoveLen back to zero and then reports the middle entry. Text sizes, and with them
 * the spacing, come from the view height set in onSizeChanged.
 */
package com.altavik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text entries. The entry in the middle is the selected one, drawn larger and
 * darker; the others shrink and fade with their distance from it. Dragging moves the wheel; on
 * release it settles on the nearest entry and the listener gets that entry.
 */
public class PickerScrollView extends View {

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    /**
     * Ratio of row spacing to the smallest text size.
     */
    private static final float MARGIN_ALPHA = 2.8f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private List<Pickers> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mLastDownY;
    /**
     * Vertical offset of the wheel in pixels, positive downward; it stays small because an entry
     * moves into the middle whenever the offset passes half a spacing.
     */
    private float mMoveLen = 0;
    private onSelectListener mSelectListener;

    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            // Eases the offset back to zero a few pixels per frame.
            float step = 10 * mDensity;
            // E.g. at density 2 (20 px steps), an offset of -50 goes to -30, then -10, then to
            // zero, and the listener is called: three frames in all.
            if (Math.abs(mMoveLen) < step) {
                mMoveLen = 0;
                invalidate();
                performSelect();
                return;
            }
            mMoveLen -= Math.signum(mMoveLen) * step;
            invalidate();
            postOnAnimation(this);
        }
    };

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xff333333);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<Pickers> datas) {
        mDataList = datas != null ? datas : new ArrayList<Pickers>();
        // Starts in the middle, e.g. index 2 of 5 entries; an empty list gives 0, which onDraw and
        // onTouchEvent never read.
        mCurrentSelected = mDataList.size() / 2;
        invalidate();
    }

    /** Puts entry selected in the middle, without calling the listener. */
    public void setSelected(int selected) {
        // Out-of-range indexes are ignored.
        if (selected < 0 || selected >= mDataList.size()) {
            return;
        }
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    /** Puts the entry whose text is showContent in the middle. */
    public void setSelected(String showContent) {
        for (int i = 0; i < mDataList.size(); i++) {
            // The first match wins; entries are compared with equals, so a null argument matches
            // nothing.
            if (mDataList.get(i).getShowConetnt().equals(showContent)) {
                setSelected(i);
                return;
            }
        }
    }

    private void performSelect() {
        if (mSelectListener != null && !mDataList.isEmpty()) {
            // Called after every settle, whether or not the selection changed.
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (160 * mDensity);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The largest text is a seventh of the height and the smallest half of that: a height of
        // 700 gives 100 and 50, and spacing() 140.
        mMaxTextSize = h / 7f;
        mMinTextSize = mMaxTextSize / 2f;
    }

    private float spacing() {
        return MARGIN_ALPHA * mMinTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty()) {
            return;
        }
        drawItem(canvas, mCurrentSelected, 0);
        // Entries above the middle get negative offsets and those below positive ones; drawItem
        // skips any that are off screen.
        for (int i = 1; mCurrentSelected - i >= 0; i++) {
            drawItem(canvas, mCurrentSelected - i, -i);
        }
        for (int i = 1; mCurrentSelected + i < mDataList.size(); i++) {
            drawItem(canvas, mCurrentSelected + i, i);
        }
    }

    private void drawItem(Canvas canvas, int index, int offset) {
        float d = spacing() * offset + mMoveLen;
        float height = getHeight();
        // Skips text more than half the height plus one text size from the middle.
        if (Math.abs(d) > height / 2f + mMaxTextSize) {
            return;
        }
        // Scale falls off like a parabola with the distance from the middle.
        float scale = parabola(height / 4f, d);
        // E.g. height 700 (zero point 175) and d = 140 give scale 1 - 0.8² = 0.36, size 68 and
        // alpha 143; at d = 0 it is size 100 and alpha 255; from 175 on, size 50 and alpha 80.
        float size = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) (175 * scale + 80));
        float y = height / 2f + d;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centers the glyphs vertically on y by subtracting the midpoint of the font's top and
        // bottom.
        float baseline = y - (fm.bottom / 2f + fm.top / 2f);
        canvas.drawText(mDataList.get(index).getShowConetnt(), getWidth() / 2f, baseline, mPaint);
    }

    private static float parabola(float zero, float x) {
        // 1 at x = 0 and 0 at x = ±zero, clamped to 0 beyond that.
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mSettle);
                mLastDownY = event.getY();
                // Keeps scrolling parents from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastDownY is updated on every move, so only the change since the last event is
                // added.
                mMoveLen += event.getY() - mLastDownY;
                // E.g. spacing 140 and a 90 px drag down: 90 > 70 moves the previous entry into
                // the middle and leaves -50.
                float step = spacing();
                // Dragged down past half a row: the previous entry moves into the middle.
                while (mMoveLen > step / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= step;
                }
                // Dragged up past half a row, the next entry moves into the middle. At either end
                // both loops stop and the offset keeps growing, until mSettle eases it back.
                while (mMoveLen < -step / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += step;
                }
                mLastDownY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // The settle starts from whatever offset remains and ends with performSelect.
                post(mSettle);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending settle so it does not keep running after the view leaves the window.
        removeCallbacks(mSettle);
        super.onDetachedFromWindow();
    }
}
