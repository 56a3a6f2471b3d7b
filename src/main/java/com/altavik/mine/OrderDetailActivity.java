/*
 * Shows one order passed in the intent under "ordermessage" and then fetches its line items from
 * HttpUtil.orderDetail into a list. onCreate must run initData first, because initView and
 * getOrderDetail both read orderMessage and userid. The header fields come straight from the
 * intent, while the list and the reveal of the main layout wait for the network response. The pay
 * button opens PeixunPayActivity with the displayed price and the order number. For orders whose
 * status is not "1", that button is greyed out.
 */
package com.altavik.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.OrderBean;
import com.entity.OrderDetailBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.utils.TimeUtils;
import com.altavik.BaseActivity;
import com.altavik.adapter.OrderDetailAdapter;
import com.altavik.live.PeixunPayActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;
import org.opencv.R;

public class OrderDetailActivity extends BaseActivity {

    private static final String TAG = "OrderDetailActivity";
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView headMiddleText;
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(com.altavik.R.id.head_layout_order_detail)
    ViewGroup headLayoutOrderDetail;
    @ViewInject(com.altavik.R.id.order_num)
    TextView orderNum;
    @ViewInject(com.altavik.R.id.order_course_name)
    TextView orderCourseName;
    @ViewInject(com.altavik.R.id.order_price)
    TextView orderPrice;
    @ViewInject(com.altavik.R.id.order_time)
    TextView orderTime;
    @ViewInject(com.altavik.R.id.pay)
    Button pay;
    @ViewInject(com.altavik.R.id.refresh_order_rv)
    XRecyclerView refreshOrderRv;
    @ViewInject(com.altavik.R.id.main_layout)
    ViewGroup mainLayout;

    private String userid;
    /**
     * Order status string from the intent. "1" means payable, "2" means paid, and any other value
     * is shown as an invalid order.
     */
    private String goStatus;
    private OrderDetailAdapter orderDetailAdapter;
    private OrderBean.DataBean orderMessage;
    /**
     * Line items taken from the response's data.ke field.
     */
    private List<OrderDetailBean.DataBean.KeBean> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_order_detail);
        ViewUtils.inject(this);
        initData();
        initView();
        getOrderDetail();
    }

    private void initData() {
        // Every later step reads this object, so the activity expects the extra to be present in
        // the intent.
        orderMessage = getIntent().getParcelableExtra("ordermessage");
        Log.d(TAG, "initData: " + orderMessage);
        preferenceUtil = new PreferenceUtil(mActivity);
        userid = SPStaticUtils.getString("mine_uid");
        goStatus = orderMessage.getGo_status();
    }

    private void initView() {
        headMiddleText.setText(getResources().getString(com.altavik.R.string.order_detail));
        // Kept invisible until getOrderDetail's callback runs, whichever status it reports.
        mainLayout.setVisibility(View.INVISIBLE);
        orderNum.setText(orderMessage.getGo_num());
        orderCourseName.setText(String.format(getResources().getString(com.altavik.R.string.order_name), orderMessage.getGo_name()));
        orderPrice.setText(orderMessage.getGo_money());
        orderTime.setText(TimeUtils.formatTime(orderMessage.getGo_time()));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        refreshOrderRv.setLayoutManager(manager);
        // A single response carries all the items, so pull-to-refresh and load-more are both
        // switched off.
        refreshOrderRv.setPullRefreshEnabled(false);
        refreshOrderRv.setLoadingMoreEnabled(false);
        // Example: go_status "2" gives the text "已支付", a non-clickable button and a grey
        // background. Any value other than "1" or "2" gives "订单无效" with the same grey look.
        if (goStatus.equals("1")) {
            pay.setText("去付款");
        } else if (goStatus.equals("2")) {
            pay.setText("已支付");
            // This runs after ViewUtils.inject in onCreate, so it is the last clickable setting
            // applied to the button.
            pay.setClickable(false);
            pay.setBackgroundResource(com.altavik.R.drawable.bg_grey_dp_20);
        } else {
            pay.setText("订单无效");
            pay.setClickable(false);
            pay.setBackgroundResource(com.altavik.R.drawable.bg_grey_dp_20);
        }
    }

    @Override
    @OnClick({R.id.back, com.altavik.R.id.pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case com.altavik.R.id.pay:
                Intent intent = new Intent(this, PeixunPayActivity.class);
                // The price is read back from the TextView, trimmed, and passed along with the
                // order number as orderSn.
                intent.putExtra("pay", orderPrice.getText().toString().trim());
                intent.putExtra("orderSn", orderMessage.getGo_num());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getOrderDetail() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("orderSn", orderMessage.getGo_num());
        ajaxParams.put("userid", userid);
        HttpUtil.orderDetail(ajaxParams, new JsonCallBack() {
            @Override
            public void onSuccess(boolean status, String message, JSONObject json) {
                if (status) {
                    mainLayout.setVisibility(View.VISIBLE);
                    // The JSONObject is turned back into a string and then parsed into
                    // OrderDetailBean.
                    OrderDetailBean orderDetailBean = GsonUtils.toObject(json.toString(), OrderDetailBean.class);
                    mDatas = orderDetailBean.getData().getKe();
                    // On the first success the adapter is created over mDatas and attached. Later
                    // calls would only notify the existing adapter.
                    if (orderDetailAdapter == null) {
                        orderDetailAdapter = new OrderDetailAdapter(OrderDetailActivity.this, mDatas);
                        refreshOrderRv.setAdapter(orderDetailAdapter);
                    } else {
                        orderDetailAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A false status still reveals the layout, showing the header fields from the
                    // intent and no line items.
                    mainLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
