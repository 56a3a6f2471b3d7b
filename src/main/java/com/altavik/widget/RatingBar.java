/*
 * Draws five stars in a row and lets a touch pick a whole-star rating. onMeasure sizes the row
 * from the density-scaled star size and gap. onDraw rebuilds one shared star path per slot and
 * fills the first mRating of them. onTouchEvent maps the touch's x to a star number, then stores
 * it, requests a redraw and tells the listener, but only when the number changes. The rating
 * starts at 0, so every star is grey until the first touch.
 */
package com.altavik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars; touching or dragging across them sets a whole-star rating (1 to 5), redraws the
 * filled stars and reports the rating to the listener.
 */
public class RatingBar extends View {

    public interface OnRatingChangeListener {
        /**
         * Receives the new rating as a whole number from 1 to 5, passed as a float.
         */
        void onRatingChange(float ratingCount);
    }

    private static final int COUNT = 5;
    private static final int FILLED = 0xffffb400;
    private static final int EMPTY = 0xffdddddd;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mStarSize;
    private final float mGap;
    /**
     * Number of filled stars: 0 until the first touch, then 1 to 5.
     */
    private int mRating;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 a star is 48 px and the gap is 12 px, so star slots repeat every 60 px.
        mStarSize = 24 * density;
        mGap = 6 * density;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps make 5 x 24 + 4 x 6 = 144 dp, plus horizontal padding;
        // resolveSize then lets an exact or at-most size from the parent win.
        int width = (int) (COUNT * mStarSize + (COUNT - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mGap);
            buildStar(left + mStarSize / 2, getPaddingTop() + mStarSize / 2, mStarSize / 2);
            // Slots with an index below mRating are filled, so a rating of 3 fills the first
            // three.
            mPaint.setColor(i < mRating ? FILLED : EMPTY);
            canvas.drawPath(mStar, mPaint);
        }
    }

    /**
     * Reuses the single mStar path for every slot, so the path must be reset first and drawn
     * before the next call.
     */
    private void buildStar(float cx, float cy, float outer) {
        mStar.reset();
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees; even points sit on
            // the outer radius and odd ones at 0.4 of it, giving five tips and five notches.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Divides by the slot stride and rounds up: with a 60 px stride, x = 100 gives 1.67,
            // which becomes 2, and x = 50 (in the first gap) gives 1.
            int rating = (int) Math.ceil(x / (mStarSize + mGap));
            // Touches left of the first star (x of 0 or less) give 1, and touches past the last
            // star give 5.
            rating = Math.max(1, Math.min(COUNT, rating));
            if (rating != mRating) {
                mRating = rating;
                invalidate();
                if (mListener != null) {
                    mListener.onRatingChange(rating);
                }
            }
            // Consuming down, move and up keeps the whole gesture coming here, so dragging keeps
            // updating the rating.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
