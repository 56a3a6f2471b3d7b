package com.altavik.live;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Pays a course order (extras pay: the amount, orderSn: the order number). Payment is a stand-in: the order stays unpaid. */
public class PeixunPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText("订单 " + getIntent().getStringExtra("orderSn") + "  ¥" + getIntent().getStringExtra("pay"));
        setContentView(tv);
    }
}
