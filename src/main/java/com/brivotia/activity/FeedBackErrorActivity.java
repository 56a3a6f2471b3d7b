/*
 * Screen for sending a text report tied to the "lid" extra. isAllDevice reads lid and the stored
 * uid, and the click handler checks the text and then either opens the login route or posts the
 * report. The server's reply message is always shown as a toast, and the screen closes only when
 * the reply status is true. A network error shows a fixed failure toast and leaves the text in
 * place.
 */
package com.brivotia.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aib.modulequku.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.base.view.activity.BaseToolbarActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.entity.BaseEntity;
import com.net.RetrofitManager;
import com.net.api.QukuApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/song/FeedBackErrorActivity")
public class FeedBackErrorActivity extends BaseToolbarActivity {
    @BindView(R.id.feed_back_finish)
    TextView feedBackFinish;
    @BindView(R.id.feed_content)
    EditText feedContent;
    /**
     * Sent as the "lid" request parameter; a null value still goes into the HashMap, which accepts
     * nulls.
     */
    String lid;
    String feedContentString;
    private String uid;

    @Override
    public int getLayout() {
        return R.layout.feed_back_error;
    }

    @Override
    public void isPhone(Bundle savedInstanceState) {
    }

    @Override
    public void isTablet(Bundle savedInstanceState) {
    }

    @Override
    public void isAllDevice(Bundle savedInstanceState) {
        // lid may be null if the launching intent lacks the extra. uid is read here and again on
        // each send, so a login made while this screen is open is seen by it.
        lid = getIntent().getStringExtra("lid");
        uid = SPStaticUtils.getString("mine_uid");
    }

    @OnClick(R.id.feed_back_finish)
    void OnClick(View v) {
        // Trimming means input made only of spaces counts as empty and gets the prompt toast
        // instead of a request.
        feedContentString = feedContent.getText().toString().trim();
        if (TextUtils.isEmpty(feedContentString)) {
            ToastUtils.showShort("请您输入需要向我们反馈的内容信息");
        } else {
            uid = SPStaticUtils.getString("mine_uid");
            if (TextUtils.isEmpty(uid)) {
                // With no stored uid, nothing is sent and the typed text stays in the field, so
                // after logging in the user must tap again.
                ARouter.getInstance().build("/app/LoginTouristActivity").navigation();
            } else {
                feedBackInfo();
            }
        }
    }

    private void feedBackInfo() {
        Map<String, String> params = new HashMap<>();
        // uid and feedContentString are read here as fields, so OnClick must set both before this
        // runs.
        params.put("userid", uid);
        params.put("token", SPStaticUtils.getString("mine_key_token"));
        params.put("lid", lid);
        params.put("content", feedContentString);
        RetrofitManager.getInstance().getApiService(QukuApiService.class)
                .feedbackScore(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity<Object>>() {
                    @Override
                    public void accept(BaseEntity<Object> objectBaseEntity) throws Exception {
                        ToastUtils.showShort(objectBaseEntity.getMessage());
                        // On a false status the screen stays open, so the user can edit the text
                        // and resend.
                        if (objectBaseEntity.getStatus()) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("提交失败");
                    }
                });
    }

    @Override
    public String setTitle() {
        return "反馈曲谱错误";
    }
}
