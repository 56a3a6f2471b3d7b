/*
 * Lets the user pick music in one of three modes chosen by the "mode" extra, each handled by a
 * helper object built on this activity. Screen orientation is fixed at startup from
 * AppUtils.isLandscape. Back presses are handled by a stack of runnables: the default back
 * behaviour sits at the bottom, and helpers push their own handlers through addBackEvent. Results
 * from a launched screen are routed by request and result code to whichever helper exists.
 */
package com.altavik.mine.homework;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.altavik.BaseActivity4;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.mine.homework.model.CThirdSet;

import java.util.ArrayList;
import java.util.Stack;

@Route(path = "/my/selectMusic")
public class SelectMusicActivity extends BaseActivity4 {
    /**
     * Each back press pops and runs the top runnable, so the most recently added handler runs
     * first and the default back runs only when it is reached.
     */
    private Stack<Runnable> backEvent = new Stack<>();
    SingleMusicSelect singleMusicSelect;
    MultiMusicSelect multiMusicSelect;
    NormalPlayMusicSelect normalPlayMusicSelect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_select_music);
        findViewById(org.opencv.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pushed before any helper is built, so it stays at the bottom and calls the platform back
        // behaviour last.
        backEvent.add(new Runnable() {
            @Override
            public void run() {
                SelectMusicActivity.super.onBackPressed();
            }
        });


        // Missing extras default to 0; any value other than 0, 1 or 2 builds no helper.
        int modeNumber = getIntent().getIntExtra("mode",0);
        if(modeNumber == 0){
            singleMusicSelect = new SingleMusicSelect(this);
            singleMusicSelect.build();
        }else if(modeNumber == 1){
            multiMusicSelect = new MultiMusicSelect(this);
            multiMusicSelect.build();
        }else if(modeNumber == 2){
            normalPlayMusicSelect = new NormalPlayMusicSelect(this);
            normalPlayMusicSelect.build();
        }
    }

    /**
     * 添加返回事件
     */
    public boolean addBackEvent(Runnable runnable){
        // Stack.add appends to the top, the same end pop reads from, so this handler runs on the
        // next back press.
        return backEvent.add(runnable);
    }

    @Override
    public void onBackPressed() {
        // Once every handler has been popped, further back presses do nothing.
        if(!backEvent.isEmpty()){
            backEvent.pop().run();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(data != null){
            // Both extras are read on every result; which one is used depends on the codes checked
            // below.
            CThirdSet single = (CThirdSet) data.getSerializableExtra("single");
            ArrayList<CThirdSet> multi = (ArrayList<CThirdSet>) data.getSerializableExtra("multi");
            // Request 101 with result 102 carries a single item to the single-select helper.
            if( requestCode == 101 && resultCode == 102 && single != null){
                singleMusicSelect.receiveData(single);
            }
            // Result 103 carries a list, given to the multi-select helper when it exists and
            // otherwise to the normal-play helper.
            if( requestCode == 101 && resultCode == 103 && multi != null){
                if(multiMusicSelect != null){
                    multiMusicSelect.receiveData(multi);
                }else if(normalPlayMusicSelect != null){
                    normalPlayMusicSelect.receiveData(multi);
                }

            }
        }
    }
}
