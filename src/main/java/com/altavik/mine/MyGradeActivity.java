/*
 * Level screen that shows experience progress from the level and fraction passed in the starting
 * intent. onCreate reads both extras, then initView derives the experience value, the remaining
 * amount and the seek bar position from them and the levelValue table.
 */
package com.altavik.mine;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;

import org.opencv.R;

public class MyGradeActivity extends BaseActivity{
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middleText;
    @ViewInject(com.altavik.R.id.value_text)
    TextView valueText;
    @ViewInject(com.altavik.R.id.value_seekbar)
    SeekBar seekBar;
    @ViewInject(com.altavik.R.id.level_high)
    TextView levelHigh;
    @ViewInject(com.altavik.R.id.level_low)
    TextView levelLow;
    @ViewInject(com.altavik.R.id.level_text)
    TextView levelText;
    @ViewInject(R.id.back)
    ImageView back;
    int level;
    double precent;
    // experience needed for each level
    int[] levelValue={0,40,180,530,1260,2560,4760,8260,13210,20190,29270,40470,73270,123070,183450};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.my_grade);
        ViewUtils.inject(this);
        // The fraction of the current level's threshold already earned; it is 0 when the extra is
        // absent.
        precent=getIntent().getDoubleExtra("precent",0);
        // The level arrives as a string extra. A missing or non-numeric value makes parseInt throw
        // NumberFormatException.
        level=Integer.parseInt(getIntent().getStringExtra("level"));
        initView();
    }

    @OnClick(R.id.back)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_SOFT_LEFT));
                break;
        }
    }

    private void initView(){
        middleText.setText("我的等级");
        // Example: level 3 with precent 0.5 gives value (int)(0.5*530) = 265, so 265 is shown as
        // remaining, with the seek bar at 50 and the labels LV3 and LV4. The cast truncates: 0.333
        // of 40 gives 13.
        int value=(int)(precent*levelValue[level]);
        valueText.setText("我的经验值："+value+" ，离升级还差："+(levelValue[level]-value));
        seekBar.setProgress((int)(precent*100));
        levelLow.setText("LV"+level);
        levelHigh.setText("LV"+(level+1));
        levelText.setText(""+level);
    }
}
