/*
 * Lets the user choose a speed from 30 to 260 and return it to the caller. The SeekBar progress
 * and the speed field hold the offset from 30, in the range 0 to 230. The bar, the minus and plus
 * views, and the tip text all update the shared speed field. Pressing complete returns speed plus
 * 30 with result code 102 and closes the screen.
 */
package com.altavik.mine.homework;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.altavik.BaseActivity;
import com.altavik.R;

@Route(path = "/my/selectSpeed")
public class SelectSpeedActivity extends BaseActivity {
    /**
     * Holds the speed minus 30, kept between 0 and 230 by the checks and buttons below.
     */
    private int speed = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_speed);
        // A missing extra defaults to 30, giving 0. An extra of 120 gives 90, 10 gives -20 and is
        // raised to 0, and 300 gives 270 and is lowered to 230.
        speed = getIntent().getIntExtra("speed",30)-30;
        if(speed < 0){
            speed = 0;
        }
        if(speed > 230){
            speed = 230;
        }
        TextView speedTip = findViewById(R.id.speedTip);
        View subView = findViewById(R.id.sub);
        SeekBar speedBar = findViewById(R.id.speed);
        View addView = findViewById(R.id.add);
        View completeView = findViewById(R.id.complete);

        speedTip.setText("当前速度："+(speed+30));
        // Set before the listener is attached, so this first progress change does not pass through
        // the listener.
        speedBar.setProgress(speed);

        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speedTip.setText("当前速度："+(progress+30));
                // Any progress change, including setProgress calls from the buttons, writes the
                // offset back into speed.
                speed = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at offset 0, which is speed 30.
                if(speed > 0){
                    speed --;
                    speedTip.setText("当前速度："+(speed+30));
                    speedBar.setProgress(speed);
                }
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at offset 230, which is speed 260.
                if(speed < 230){
                    speed ++;
                    speedTip.setText("当前速度："+(speed+30));
                    speedBar.setProgress(speed);
                }
            }
        });
        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the 30 offset back, so a progress of 90 returns speed 120.
                setResult(102,new Intent().putExtra("speed",speed+30));
                finish();
            }
        });
    }
}
