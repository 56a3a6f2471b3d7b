/*
 * Follows the same flow as the normal assign screen, but with an IntelligentModelAssignHW form and
 * a larger preset. When the launching intent has "lid", six more extras are read and passed to
 * fromMusicPage before build. Each result that has data is forwarded to the form.
 */
package com.altavik.mine.homework.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.altavik.BaseActivity4;
import com.altavik.R;
import com.altavik.mine.homework.IntelligentModelAssignHW;

/** Teacher: assign smart-play homework (GiveHomeworkPage2's second card); hosts IntelligentModelAssignHW. */
public class SmartPlayActivity extends BaseActivity4 {
    private IntelligentModelAssignHW form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assign_homework);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        form = new IntelligentModelAssignHW(this);
        Intent it = getIntent();
        if (it.getStringExtra("lid") != null) {
            // Missing int extras fall back to 0 for pianoModel and handleModel, and to 30 and 260
            // for minSpeed and maxSpeed. Missing string extras arrive as null. For example, an
            // intent with only lid and name gives models 0, speeds 30 to 260 and a null
            // defaultSpeed.
            form.fromMusicPage(it.getStringExtra("name"), it.getIntExtra("pianoModel", 0), it.getStringExtra("defaultSpeed"),
                    it.getIntExtra("handleModel", 0), it.getIntExtra("minSpeed", 30), it.getIntExtra("maxSpeed", 260), it.getStringExtra("lid"));
        }
        form.build((FrameLayout) findViewById(R.id.listBox));
        findViewById(R.id.complete).setOnClickListener(v -> form.complete());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same filter as the normal assign screen: a result with null data is dropped.
        if (data != null) form.onActivityResult(requestCode, resultCode, data);
    }
}
