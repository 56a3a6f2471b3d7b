/*
 * Lets the user pick a speed with a seek bar and returns it to the caller as the "sd" string extra
 * with result code 2. Seek bar progress maps to speed by adding 50, and the result is kept as text
 * in sdValue. A Handler posts a runnable that returns the current sdValue and finishes the screen.
 * The runnable is scheduled one second after the screen opens, cancelled when a finger touches the
 * bar, and rescheduled one second after release. The submit button returns the value at once, and
 * the back button is routed through onKeyDown.
 */
package com.altavik.classes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;

import org.opencv.R;

public class SuduSettingActivity extends BaseActivity {

    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middleText;
    @ViewInject(com.altavik.R.id.add_hw_seek_bar)
    SeekBar seekBar;
    @ViewInject(com.altavik.R.id.current_su_du)
    TextView mProgress;
    @ViewInject(com.altavik.R.id.sumbit_su_du)
    TextView sumbitSd;
    /**
     * Default speed, returned unchanged if the bar is never moved.
     */
    String sdValue = "60";
    Handler timer;
    private Runnable runable;
    @ViewInject(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.su_du_settings);
        ViewUtils.inject(this);
        initView();
        initSeekBar();
    }

    @OnClick({R.id.back, com.altavik.R.id.sumbit_su_du})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The back button is routed through onKeyDown with KEYCODE_BACK, so it follows the
                // activity's own back-key handling.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT);
                onKeyDown(KeyEvent.KEYCODE_BACK, event);
                break;
            case com.altavik.R.id.sumbit_su_du:
                Intent intent = new Intent();
                intent.putExtra("sd", sdValue);
                // Callers must check for result code 2 and read "sd" as a string.
                setResult(2, intent);
                finish();
                break;
        }
    }

    private void initView() {
        middleText.setText("速度设置");
        timer = new Handler();
        // Returns the current speed and closes the page once the timer fires
        runable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("sd", sdValue);
                setResult(2, intent);
                finish();
                mProgress.setText("当前速度" + sdValue);
            }
        };
        // If the bar is not touched within one second of opening, the screen closes and returns
        // "60".
        timer.postDelayed(runable, 1000);
    }

    public void initSeekBar() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is offset by 50: for example, progress 10 gives "60" and progress 0
                // gives "50".
                sdValue = "" + (progress + 50);
                mProgress.setText("当前速度" + sdValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //准备退出
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each case returns false, so the seek bar still handles the touch itself and
                // onProgressChanged keeps firing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 移除目标指定任务
                        timer.removeCallbacks(runable);

                        break;

                    case MotionEvent.ACTION_UP:

                        // 再次启动Handler计时任务，计时为1s，相应的事件是执行run方法中的命令
                        timer.postDelayed(runable, 1000);

                        break;

                    default:
                        return false;
                }
                return false;
            }
        });

    }


}
