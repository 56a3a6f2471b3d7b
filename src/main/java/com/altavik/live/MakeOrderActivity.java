/*
 * Shows an order summary for the course items passed in by the launching Intent and submits the
 * order when the pay button is tapped. onCreate inflates the layout and injects the annotated
 * views. Then initData reads the extras and binds the item list, and initView fills the header,
 * totals and list layout. addGood sends the user id, amount and joined room ids to the server. On
 * a successful reply it posts an event, opens PeixunPayActivity with the amount and the returned
 * order number, and closes this screen.
 */
package com.altavik.live;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.TrainCourseDetail;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.altavik.BaseActivity;
import com.altavik.adapter.MakeOrderAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.opencv.R;

public class MakeOrderActivity extends BaseActivity {
    private MakeOrderAdapter mAdapter;
    private String money;
    private String orderSn;
    private ArrayList<TrainCourseDetail.DataBean> transData;
    private String mRoomid;
    private String title;
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView headMiddleTexr;
    private static final String TAG = "MakeOrderActivity";
    @ViewInject(com.piano.lib.R.id.name)
    TextView name;
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(com.altavik.R.id.commodity_rv)
    RecyclerView commondityRv;
    @ViewInject(com.altavik.R.id.total_money)
    TextView totalMoney;
    @ViewInject(com.altavik.R.id.pay_money)
    TextView payMoney;
    @ViewInject(com.altavik.R.id.pay_tv)
    TextView payTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_make_order);
        // Injection must follow setContentView, because the annotated views are looked up in the
        // inflated layout. It must also precede initData, which already uses commondityRv.
        ViewUtils.inject(this);
        initData();
        initView();
    }

    @OnClick({R.id.back, com.altavik.R.id.pay_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case com.altavik.R.id.pay_tv:
                addGood();
                break;
        }
    }

    private void initData() {
        preferenceUtil = new PreferenceUtil(mActivity);
        // preferenceUtil and userid are inherited fields. userid is read from static shared
        // preferences under mine_uid and is later sent with the order.
        userid = SPStaticUtils.getString("mine_uid");

        transData = getIntent().getParcelableArrayListExtra("order");
        StringBuilder sb = new StringBuilder();
        // Expects the launching Intent to carry the order list, and each room id is appended with
        // a trailing comma.
        for (int i = 0; i < transData.size(); i++) {
            sb.append(transData.get(i).getRoom_id() + ",");
        }
        // Drops the final comma, so room ids 3 and 7 give 3,7, while an empty list stays an empty
        // string.
        mRoomid = sb.toString().length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : "";

        money = getIntent().getStringExtra("money");
        title = getIntent().getStringExtra("title");
        mAdapter = new MakeOrderAdapter(this, transData);
        Log.d(TAG, "initData: " + transData.toString() + " " + money+" "+title);
        commondityRv.setAdapter(mAdapter);
    }

    private void initView() {
        headMiddleTexr.setText("下单");
        // Both totals show the money extra unchanged, and the pay screen later reads its amount
        // back from payMoney.
        totalMoney.setText(money);
        payMoney.setText(money);
        name.setText(title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commondityRv.setLayoutManager(linearLayoutManager);
    }

    // 提交订单
    private void addGood() {
        AjaxParams afinalParams = new AjaxParams();
        afinalParams.put("userid", userid);
        afinalParams.put("money", money);
        // The name parameter carries the comma-joined room ids rather than the title.
        afinalParams.put("name", mRoomid);
        Log.d(TAG, "onSuccess: " + userid + " " + money + " " + mRoomid);
        HttpUtil.addGoods(afinalParams, new JsonCallBack() {
            @Override
            public void onSuccess(boolean result, String error, JSONObject ret_json) {
                Log.d(TAG, "onSuccess: " + ret_json.toString());
                // When result is false nothing happens: the error text is ignored and the screen
                // stays open.
                if (result) {
                    // Logs the previous value, which is null on the first order, before it is
                    // replaced.
                    Log.d(TAG, "onSuccess: " + orderSn);
                    orderSn = ret_json.optString("orderSn").trim();
                    Log.d(TAG, "onSuccess: " + orderSn);
                    // This is posted as a plain String event, so only subscribers that accept a
                    // String receive it.
                    EventBus.getDefault().post("更新订单信息");
                    Intent intent = new Intent(MakeOrderActivity.this, PeixunPayActivity.class);
                    intent.putExtra("pay", payMoney.getText().toString().trim());
                    intent.putExtra("orderSn", orderSn);
                    startActivity(intent);
                    // Finishing after starting the pay screen removes this order screen from the
                    // back stack.
                    finish();
                }
            }
        });
    }
}
