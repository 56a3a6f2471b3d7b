/*
 * Shows a wallet menu screen. xUtils injects the annotated views after setContentView, and
 * initView sets the header title. A single click handler routes the back image into the activity's
 * back-key path and opens ReChargeMoneyActivity or GetMoneyActivity from two of the rows.
 */
package com.altavik.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;

/**
 * 我的钱包  充值跟提现
 *
 */
public class MyMoneyParcelActivity extends BaseActivity
{
    @ViewInject(R.id.linear01)
    RelativeLayout linear01;
    @ViewInject(R.id.linear02)
    RelativeLayout linear02;
    @ViewInject(R.id.linear03)
    RelativeLayout linear03;
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(org.opencv.R.id.back)
    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_money_parcel);
        // Injection has to follow setContentView, because the annotated ids are looked up in the
        // inflated layout; initView then relies on middleText already being set.
        ViewUtils.inject(MyMoneyParcelActivity.this);
        initView();
    }

    /**
     * linear01 is bound here but has no case in the switch, so a tap on it reaches the default
     * branch and does nothing.
     */
    @OnClick(
    {org.opencv.R.id.back,R.id.linear01,R.id.linear02,R.id.linear03})

    public void OnClick(View v)
    {
        switch (v.getId())
        {
            case  org.opencv.R.id.back:
                // Calls onKeyDown directly with KEYCODE_BACK as keyCode and a down event, so the
                // back image goes through the same path as the hardware back key; the event's own
                // code, KEYCODE_SOFT_LEFT, is not what the keyCode argument carries.
                onKeyDown(KeyEvent.KEYCODE_BACK,
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));

            break;
            case  R.id.linear02:
                startActivity(new Intent(MyMoneyParcelActivity.this,ReChargeMoneyActivity.class));

                break;
            case  R.id.linear03:
                startActivity(new Intent(MyMoneyParcelActivity.this,GetMoneyActivity.class));

                break;
            default:
                break;
        }
    }

    private void initView()
    {
        middleText.setText("我的钱包");
    }
}
