/*
 * A confirmation screen that takes a homework id from the launching intent and offers two buttons.
 * One button closes the screen. The other opens QuestionBankActivity with a URL built from the
 * stored user id and token, the device's Android ID and the homework id; if no user id is stored,
 * it opens LoginTouristActivity instead.
 */
package com.altavik.qupucenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.view.activity.BaseToolbarActivity;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.baseexce.QuestionBankActivity;
import com.altavik.login.LoginTouristActivity;
import com.altavik.utils.StringUtils;

public class FinishCommitActivity extends BaseToolbarActivity {


    public PreferenceUtil preferenceUtil;
    private Context mContext=this;
    /**
     * Set only from the "hid" extra; if the extra is absent it stays null, and string
     * concatenation then puts the text null into the practice URL.
     */
    private String hid;
    @Override
    public String setTitle() {
        return "提交成功";
    }

    @Override
    public int getLayout() {
        return R.layout.activity_finish_commit;
    }

    @Override
    public void isPhone(Bundle savedInstanceState) {

    }

    @Override
    public void isTablet(Bundle savedInstanceState) {

    }

    @Override
    public void isAllDevice(Bundle savedInstanceState) {
        //绑定
        ButterKnife.bind(this);
        //缓存
        preferenceUtil = new PreferenceUtil(mContext);
         hid=getIntent().getStringExtra("hid");
    }

    @OnClick({R.id.next_time, R.id.practice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_time:
                finish();
                break;
            case R.id.practice:
                // An empty or missing mine_uid opens the login screen on top without finishing, so
                // going back from login returns here.
                if(StringUtils.isEmpty(SPStaticUtils.getString("mine_uid"))){
                    startActivity(new Intent(mContext, LoginTouristActivity.class));
                }else {
                    // Calling finish() before startActivity still launches the next screen; it
                    // only takes this confirmation off the back stack.
                    finish();
                    Intent intent=new Intent(mContext, QuestionBankActivity.class);
                    intent.putExtra("url","https://music-school.example/html/Question/new/consolidate.html?userid=" + SPStaticUtils.getString("mine_uid") + "&token=" + SPStaticUtils.getString("mine_key_token")+"&t_shebei="+DeviceUtils.getAndroidID()+"&t_leixin=1&hid="+hid);
                    intent.putExtra("title", "乐理题库");
                    startActivity(intent);

                }

                break;
        }
    }
}
