/*
 * Each heart is its own HeartView child, drawn from two cubic curves and moved by one AnimatorSet.
 * mRunning holds every set still in progress. A set leaves that list, and its heart leaves the
 * layout, in onAnimationEnd. addFavor() needs the layout measured, because every position is
 * computed from its width and height.
 */
package com.altavik.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floating "like" hearts of a live room: each addFavor() adds a heart of a random colour at the
 * bottom centre, which drifts up with a sideways sway and fades out. release() stops and removes
 * all of them.
 */
public class HeartLayout extends FrameLayout {

    /**
     * Opaque ARGB colours; each new heart picks one uniformly at random.
     */
    private static final int[] COLORS = {0xffff6b81, 0xffffa502, 0xff48cfae, 0xff70a1ff, 0xffeccc68, 0xffa29bfe};

    private final Random mRandom = new Random();
    private final List<Animator> mRunning = new ArrayList<>();
    /**
     * The heart's edge in pixels, 28 dp times the screen density: 84 px at density 3.
     */
    private final int mHeartSize;

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeartSize = (int) (28 * context.getResources().getDisplayMetrics().density);
        setClipChildren(false);
    }

    public void addFavor() {
        // Before layout the size is 0 and there is no start point, so the call is ignored rather
        // than queued.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        final HeartView heart = new HeartView(getContext(), COLORS[mRandom.nextInt(COLORS.length)]);
        LayoutParams lp = new LayoutParams(mHeartSize, mHeartSize);
        addView(heart, lp);
        // Centred and resting on the bottom edge. On a 300x600 layout with an 84 px heart, x =
        // (300 - 84) / 2 = 108 and y = 600 - 84 = 516.
        heart.setX((getWidth() - mHeartSize) / 2f);
        heart.setY(getHeight() - mHeartSize);

        // Negative, so the heart climbs exactly to the top edge: -(600 - 84) = -516 takes y from
        // 516 to 0.
        float rise = -(getHeight() - mHeartSize);
        // nextFloat() lies in [0,1), so the offset is between -0.3 and +0.3 of the width, at most
        // 90 px either way on a 300 px layout.
        float sway = (mRandom.nextFloat() - 0.5f) * getWidth() * 0.6f;
        ObjectAnimator up = ObjectAnimator.ofFloat(heart, "y", heart.getY(), heart.getY() + rise);
        ObjectAnimator side = ObjectAnimator.ofFloat(heart, "x", heart.getX(), heart.getX() + sway);
        ObjectAnimator fade = ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f);
        ObjectAnimator grow = ObjectAnimator.ofFloat(heart, "scaleX", 0.4f, 1f);
        ObjectAnimator growY = ObjectAnimator.ofFloat(heart, "scaleY", 0.4f, 1f);
        grow.setDuration(300);
        growY.setDuration(300);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(up, side, fade, grow, growY);
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also fires after cancel(), so cancelled hearts leave both mRunning and the
                // layout.
                mRunning.remove(set);
                removeView(heart);
            }
        });
        mRunning.add(set);
        set.start();
    }

    public void release() {
        // Iterates a copy, because each cancel() triggers onAnimationEnd, which removes the set
        // from mRunning during the loop.
        for (Animator animator : new ArrayList<>(mRunning)) {
            animator.cancel();
        }
        mRunning.clear();
        // Also drops any heart view that is still attached, leaving the layout empty.
        removeAllViews();
    }

    /** One heart shape in one colour. */
    private static class HeartView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        HeartView(Context context, int color) {
            super(context);
            mPaint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            mPath.reset();
            // Starts at the bottom tip, 90% of the height down. The path curves up the left lobe
            // to the notch at 25% height, then mirrors down the right lobe back to the tip.
            // Control points outside 0..w give the rounded lobes.
            mPath.moveTo(w / 2, h * 0.9f);
            mPath.cubicTo(-w * 0.25f, h * 0.45f, w * 0.2f, -h * 0.15f, w / 2, h * 0.25f);
            mPath.cubicTo(w * 0.8f, -h * 0.15f, w * 1.25f, h * 0.45f, w / 2, h * 0.9f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
