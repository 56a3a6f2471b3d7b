/*
 * Edits one whole number in one of two modes chosen by the boolean "isScore" extra. The default
 * mode edits a practice time (valid 1–20, returned as "time"), and score mode edits a pass mark
 * (valid 0–100, returned as "score"). In both modes the field is prefilled from the incoming extra
 * only when it is positive, and the clear button empties it. Complete returns result code 102 and
 * finishes only when the value is in range; otherwise it shows a toast.
 */
package com.altavik.mine.homework;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.altavik.BaseActivity;
import com.altavik.R;

@Route(path = "/my/time_of_practice")
public class TimeOfPractice extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_of_practice);
        boolean isScore = getIntent().getBooleanExtra("isScore", false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        final EditText input = findViewById(R.id.input);
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input.setText("");
            }
        });
        if (!isScore) {
            // The extra defaults to -1 when absent, which the check below leaves unfilled.
            int time = getIntent().getIntExtra("time", -1);
            if (time > 0) {
                input.setText(String.valueOf(time));
            }
            findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int result = 0;
                    // Empty or non-numeric text leaves result at 0, which fails the 1–20 check, so
                    // a blank field shows the range toast.
                    try {
                        result = Integer.valueOf(input.getText().toString());
                    } catch (Exception e) {

                    }
                    if (result <= 0 || result > 20) {
                        ToastUtils.showShort("合理范围在1-20");
                    } else {
                        setResult(102, new Intent().putExtra("time", result));
                        finish();
                    }
                }
            });
        } else {
            // Without the extra the field is prefilled with 100; an incoming 0 is not shown,
            // because only positive scores are filled in.
            int score = getIntent().getIntExtra("score", 100);
            if (score > 0) {
                input.setText(String.valueOf(score));
            }
            ((TextView) findViewById(R.id.title)).setText("每次达标分数");
            input.setHint("请输入达标分数");
            findViewById(R.id.tip).setVisibility(View.VISIBLE);
            findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int result = 0;
                    // In this mode a blank field parses to 0 through the catch, passes the 0–100
                    // check, and returns a score of 0.
                    try {
                        result = Integer.valueOf(input.getText().toString());
                    } catch (Exception e) {

                    }
                    if (result < 0 || result > 100) {
                        ToastUtils.showShort("合理范围在0-100");
                    } else {
                        setResult(102, new Intent().putExtra("score", result));
                        finish();
                    }
                }
            });
        }
    }
}
