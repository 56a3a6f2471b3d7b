package com.altavik.live.report;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Report a user in a live room (extras room_id, zhubo_id, userid). */
public class ReportActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText("举报 " + getIntent().getStringExtra("userid") + " @ " + getIntent().getStringExtra("room_id"));
        setContentView(tv);
    }
}
