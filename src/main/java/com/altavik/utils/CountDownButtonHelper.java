package com.altavik.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a button: while running it reads "&lt;defaultString&gt;(n秒)", n from max down to 1,
 * ticking every interval seconds; at the end it reads defaultString again and the finish listener
 * runs. Clickability is left to the caller.
 */
public class CountDownButtonHelper {

    public interface OnFinishListener {
        void finish();
    }

    private final CountDownTimer countDownTimer;
    private OnFinishListener listener;

    public CountDownButtonHelper(final TextView button, final String defaultString, int max, int interval) {
        // The interval is shortened by 10 ms so that no tick is lost to timer drift.
        countDownTimer = new CountDownTimer(max * 1000L, interval * 1000L - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(defaultString + "(" + ((millisUntilFinished + 15) / 1000) + "秒)");
            }

            @Override
            public void onFinish() {
                button.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        countDownTimer.start();
    }

    /** Stops the count where it is; the finish listener does not run. */
    public void stop() {
        countDownTimer.cancel();
    }
}
