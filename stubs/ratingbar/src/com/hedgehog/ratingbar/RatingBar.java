// Stand-in for hedgehog RatingBar (five-star rating view): written from the app's calls; not the vendor's code.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Draws five stars; touching or dragging sets a whole-star rating and reports it. */
public class RatingBar extends View {
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private final float gap;
    private int rating;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        // The library's XML attributes are not read here: star count, star images and size, and
        // half stars. This stub always draws five 24dp stars, filled with whole stars only.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 24 * density;
        gap = 6 * density;
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setStar(int count) {
        rating = Math.max(0, Math.min(COUNT, count));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (COUNT * starSize + (COUNT - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            int value = (int) Math.ceil((event.getX() - getPaddingLeft()) / (starSize + gap));
            value = Math.max(1, Math.min(COUNT, value));
            if (value != rating) {
                rating = value;
                invalidate();
                if (listener != null) listener.onRatingChange(value);
            }
            if (action == MotionEvent.ACTION_UP) performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = starSize / 2f;
        float inner = r * 0.4f;
        for (int i = 0; i < COUNT; i++) {
            float cx = getPaddingLeft() + i * (starSize + gap) + r;
            float cy = getPaddingTop() + r;
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float len = p % 2 == 0 ? r : inner;
                float x = cx + (float) (Math.cos(angle) * len);
                float y = cy + (float) (Math.sin(angle) * len);
                if (p == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(i < rating ? Color.rgb(255, 180, 0) : Color.LTGRAY);
            canvas.drawPath(star, paint);
        }
    }
}
