// Stand-in for GSYVideoPlayer (StandardGSYVideoPlayer): written from the app's calls; not the vendor's code.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A player-shaped view that plays nothing: it holds the URL and title, shows the title and a
 * state line ("未播放" / "播放中" / "已暂停"), and has back and fullscreen buttons that hide after
 * the dismiss-control time and reappear on touch. Fullscreen is a flag only.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView titleView;
    private final TextView stateView;
    private final Runnable hideControls = () -> showControls(false);
    private int dismissControlTime = 2500;
    private String url;
    private boolean fullscreen;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams tp = new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP);
        tp.leftMargin = size;
        addView(titleView, tp);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        setState("未播放");
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setDismissControlTime(int ms) {
        dismissControlTime = ms;
    }

    /** Returns false for an empty URL. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (url == null || url.isEmpty()) return false;
        this.url = url;
        titleView.setText(title);
        setState("未播放");
        return true;
    }

    public void startPlayLogic() {
        if (url != null) setState("播放中");
        showControls(true);
    }

    public void onVideoPause() {
        if (url != null) setState("已暂停");
    }

    /**
     * Only cancels the pending hide and resets the label, since nothing is playing; the library
     * releases its media player here.
     */
    public void release() {
        removeCallbacks(hideControls);
        setState("未播放");
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    /**
     * Only sets the flag and returns this same view, ignoring actionBar and statusBar;
     * GSYVideoPlayer instead builds a separate full-screen player in the window and returns that
     * one.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        fullscreen = true;
        return this;
    }

    public void onBackFullscreen() {
        fullscreen = false;
    }

    private void setState(String state) {
        stateView.setText(state);
    }

    private void showControls(boolean show) {
        int v = show ? VISIBLE : INVISIBLE;
        backButton.setVisibility(v);
        fullscreenButton.setVisibility(v);
        titleView.setVisibility(v);
        removeCallbacks(hideControls);
        if (show) postDelayed(hideControls, dismissControlTime);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) showControls(true);
        return super.onInterceptTouchEvent(ev);
    }
}
