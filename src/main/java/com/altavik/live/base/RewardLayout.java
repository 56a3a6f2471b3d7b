package com.altavik.live.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.altavik.live.model.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * Column of gift banners in a live room. showGift adds a banner (from the gift item layout,
 * filled by the listener's onInit, then animated in by addAnim); a further gift of the same kind
 * from the same sender while its banner is up counts on that banner instead (onUpdate, numAnim).
 * At most three banners show at once, the oldest giving way; a banner disappears three seconds
 * after its last gift.
 */
public class RewardLayout extends LinearLayout {

    /** Fills and animates the gift banners. */
    public interface GiftListener {
        View onInit(View rootView, Gift gift);

        View onUpdate(View rootView, Gift gift);

        void addAnim(View rootView);

        void numAnim(View rootView);
    }

    /** The "x N" counter's bounce: grows, shrinks below size, then settles. */
    public static class NumAnim {
        public void start(View view) {
            if (view == null) {
                return;
            }
            ScaleAnimation grow = new ScaleAnimation(1.7f, 0.8f, 1.7f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            grow.setDuration(200);
            ScaleAnimation settle = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            settle.setStartOffset(200);
            settle.setDuration(100);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(grow);
            set.addAnimation(settle);
            view.startAnimation(set);
        }
    }

    private static final int MAX_GIFTS = 3;
    private static final long SHOW_MILLIS = 3000;
    private static final long CHECK_MILLIS = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mGiftItemRes;
    private List<Gift> mGiftBeans = new ArrayList<>();
    private GiftListener mListener;
    private boolean mTimerRunning;

    private final Runnable mCheckTask = new Runnable() {
        @Override
        public void run() {
            removeExpired();
            if (getChildCount() > 0) {
                mHandler.postDelayed(this, CHECK_MILLIS);
            } else {
                mTimerRunning = false;
            }
        }
    };

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGiftItemRes(int layoutRes) {
        mGiftItemRes = layoutRes;
    }

    /** The room's gift catalogue. */
    public void setGiftBeans(List<Gift> gifts) {
        mGiftBeans = gifts != null ? gifts : new ArrayList<Gift>();
    }

    public List<Gift> getGiftBeans() {
        return mGiftBeans;
    }

    public void setInitListener(GiftListener listener) {
        mListener = listener;
    }

    /** A new slide-in-from-the-left animation (each call gives a fresh one). */
    public Animation getInAnimation() {
        TranslateAnimation in = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(300);
        in.setInterpolator(new OvershootInterpolator());
        return in;
    }

    /**
     * Shows gift giftName (image res) sent by userName (avatar userHead), or counts it on that
     * sender's banner for the same gift.
     */
    public void showGift(int res, String userName, String userHead, String giftName) {
        if (mListener == null || mGiftItemRes == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof Gift) {
                Gift shown = (Gift) tag;
                if (shown.getImage() == res && equal(shown.getUserName(), userName)) {
                    shown.setLatestRefreshTime(System.currentTimeMillis());
                    mListener.onUpdate(child, shown);
                    mListener.numAnim(child);
                    return;
                }
            }
        }
        if (getChildCount() >= MAX_GIFTS) {
            removeViewAt(0);
        }
        Gift gift = new Gift(res, giftName, userName, userHead);
        gift.setGiftCount(1);
        gift.setLatestRefreshTime(System.currentTimeMillis());
        View item = LayoutInflater.from(getContext()).inflate(mGiftItemRes, this, false);
        item.setTag(gift);
        View shown = mListener.onInit(item, gift);
        if (shown == null) {
            shown = item;
        }
        shown.setTag(gift);
        addView(shown);
        mListener.addAnim(shown);
        startTimer();
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private void startTimer() {
        if (!mTimerRunning) {
            mTimerRunning = true;
            mHandler.postDelayed(mCheckTask, CHECK_MILLIS);
        }
    }

    private void removeExpired() {
        long now = System.currentTimeMillis();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof Gift && now - ((Gift) tag).getLatestRefreshTime() >= SHOW_MILLIS) {
                removeView(child);
            }
        }
    }

    /** Stops the expiry timer; banners then stay until removed with the layout. */
    public void cancelRewardLayoutTimer() {
        mHandler.removeCallbacks(mCheckTask);
        mTimerRunning = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRewardLayoutTimer();
        super.onDetachedFromWindow();
    }
}
