/*
 * Builds the assign screen around a NormalModelAssignHW form. The form is created, optionally
 * preset from the launching intent, drawn into listBox, and completed from the complete button.
 * Activity results are handed on to it.
 */
package com.altavik.mine.homework.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.altavik.BaseActivity4;
import com.altavik.R;
import com.altavik.mine.homework.NormalModelAssignHW;

/** Teacher: assign normal-play homework (GiveHomeworkPage2's first card); hosts NormalModelAssignHW. */
public class NormalPlayActivity extends BaseActivity4 {
    private NormalModelAssignHW form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assign_homework);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        form = new NormalModelAssignHW(this);
        // The preset runs only when the intent carries "lid". "name" is passed as read and may be
        // null.
        if (getIntent().getStringExtra("lid") != null) {
            form.fromMusicPage(getIntent().getStringExtra("name"), getIntent().getStringExtra("lid"));
        }
        form.build((FrameLayout) findViewById(R.id.listBox));
        findViewById(R.id.complete).setOnClickListener(v -> form.complete());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back without data are not forwarded, so the form is never given a null
        // Intent here.
        if (data != null) form.onActivityResult(requestCode, resultCode, data);
    }
}
