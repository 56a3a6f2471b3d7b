/*
 * start() posts a Runnable that reposts itself, lowering mProgress by one on each run and
 * redrawing. onDraw turns mProgress into the arc's sweep, so mProgress is the only field the two
 * share. onMeasure makes the view square and wide enough for the text plus both rings. stop() and
 * detaching from the window both remove any pending run, so no step fires after the view leaves
 * the screen.
 */
package com.altavik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Round countdown badge: text in a filled circle, an outline ring, and a progress arc that runs
 * down from full to empty over timeMillis. The progress goes from 100 to 0 in steps of 1, one
 * step every timeMillis / 100 ms; after each step the listener gets (what, progress). At 0 the
 * countdown stops until start() or reStart().
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mOutLineColor = Color.BLACK;
    private int mOutLineWidth = 2;
    private int mInCircleColor = Color.TRANSPARENT;
    private int mProgressColor = Color.BLUE;
    /**
     * Set in the constructor to 3 dp in pixels, for example 9 px at density 3.
     */
    private int mProgressLineWidth;
    private long mTimeMillis = 3000;
    private int mProgress = 100;
    /**
     * Passed back unchanged as the listener's first argument, so a listener shared by several
     * badges can tell them apart.
     */
    private int mListenerWhat = 0;
    private OnCountdownProgressListener mListener;

    private final Runnable mProgressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Removes any other pending post of this task, so at most one step is queued.
            removeCallbacks(this);
            mProgress -= 1;
            // The listener sees 99 down to 0, in 100 calls. With 3000 ms each step waits 30 ms, so
            // the last call comes about 2.97 s after start. A timeMillis under 100 gives a delay
            // of 0.
            if (mProgress >= 0) {
                if (mListener != null) {
                    mListener.onProgress(mListenerWhat, mProgress);
                }
                invalidate();
                // At 0 the arc is drawn empty and the task is not posted again.
                if (mProgress > 0) {
                    postDelayed(this, mTimeMillis / 100);
                }
            } else {
                // Reached only if the task runs while progress is already 0; this keeps the value
                // from going negative.
                mProgress = 0;
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressLineWidth = (int) (3 * context.getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setOutLineColor(int color) {
        mOutLineColor = color;
        invalidate();
    }

    public void setOutLineWidth(int width) {
        mOutLineWidth = width;
        invalidate();
    }

    public void setInCircleColor(int color) {
        mInCircleColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    /** Length of one full countdown. */
    public void setTimeMillis(long timeMillis) {
        mTimeMillis = timeMillis;
        invalidate();
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        mListenerWhat = what;
        mListener = listener;
    }

    /** Starts the countdown from full. */
    public void start() {
        // Removing the pending task first keeps two countdowns from running at once.
        stop();
        mProgress = 100;
        post(mProgressChangeTask);
    }

    /** Restarts the countdown from full. */
    public void reStart() {
        start();
    }

    public void stop() {
        removeCallbacks(mProgressChangeTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square, large enough for the text plus the rings; measured again at that size so that
        // the text is laid out centred in it.
        int extra = 2 * (mOutLineWidth + mProgressLineWidth);
        // Example: text measured at 60 x 30, with the default 2 px outline and a 9 px progress
        // line, gives extra 22 and size 82; resolveSize then caps that by the parent's limits.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight()) + extra;
        super.onMeasure(MeasureSpec.makeMeasureSpec(resolveSize(size, widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resolveSize(size, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mInCircleColor);
        // The filled disc stops inside both rings.
        canvas.drawCircle(cx, cy, radius - mOutLineWidth - mProgressLineWidth, mPaint);

        // Color.TRANSPARENT is 0, so a transparent outline is skipped rather than drawn.
        if (mOutLineColor != 0 && mOutLineWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mOutLineWidth);
            mPaint.setColor(mOutLineColor);
            // A stroke is centred on its path, so moving half the width inward keeps the ring's
            // outer edge on the view's edge.
            canvas.drawCircle(cx, cy, radius - mOutLineWidth / 2f, mPaint);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mProgressLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mProgressColor);
        // Puts the progress stroke just inside the outline, with its outer edge meeting the
        // outline's inner edge.
        float inset = mOutLineWidth + mProgressLineWidth / 2f;
        mArcRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // The arc starts at -90 degrees (the top) and sweeps clockwise; progress 25 draws a 90
        // degree arc.
        canvas.drawArc(mArcRect, -90, 360f * mProgress / 100f, false, mPaint);

        // The text is drawn last, on top of the circles.
        super.onDraw(canvas);
    }
}
