/*
 * Shows the training courses of one section (kid), lets a viewer pick courses and passes the
 * picked ones to MakeOrderActivity. The first page loads in onCreate and on every reload, and
 * load-more appends later pages to the shared data list. data and mOrder are kept in step:
 * mOrder[i] is the selection flag for data.get(i). That array is rebuilt on reload and extended on
 * load-more. EventBus messages for a finished broadcast or an updated order trigger a reload,
 * which also clears the selection totals.
 */
package com.altavik.live;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.TrainCourseDetail;
import com.lorraro.ZbEndMessageEvent;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.altavik.SecondBaseActivity;
import com.altavik.adapter.PeixunCourseAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.ItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.opencv.R;

public class PeixunCourseListActivity extends SecondBaseActivity {
    private static final String TAG = "PeixunCourseListActivit";
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(com.altavik.R.id.course_list_layout)
    ViewGroup courseListLayout;
    @ViewInject(com.altavik.R.id.course_name)
    TextView courseName;
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView headMiddleText;
    @ViewInject(com.altavik.R.id.peixun_list_rv)
    XRecyclerView peixunListRv;

    @ViewInject(com.altavik.R.id.purchase_bar)
    ViewGroup purchaseBar;
    @ViewInject(com.altavik.R.id.purchase_num)
    public TextView purchaseNum;
    @ViewInject(com.altavik.R.id.pay_tv)
    TextView payTv;
    @ViewInject(com.altavik.R.id.total_money)
    public TextView totalMoney;







    /**
     * Created on the first successful load and reused afterwards; its creation is also what
     * attaches the pull listeners.
     */
    private PeixunCourseAdapter mAdapter;
    /**
     * Backing list shared with the adapter; it is cleared on reload and appended to on load-more,
     * never replaced.
     */
    private List<TrainCourseDetail.DataBean> data = new ArrayList<>();
    /**
     * Reused buffer of chosen courses, rebuilt on each pay click and handed to the order screen.
     */
    private ArrayList<TrainCourseDetail.DataBean> transData=new ArrayList<>();
    /**
     * Page last requested: reset to 1 on reload, raised before load-more and lowered again if that
     * request fails.
     */
    private int page = 1;
    public String kid;

    public String img,name,type,courseTitle,totalGoMoney,nickName,zhubo_id,sign;

    public String userid;
    /**
     * Selection flags parallel to data; null until the first successful load, which is why the pay
     * loop checks for null.
     */
    public boolean[] mOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_peixun_course_list);
        // Registered here and unregistered in onDestroy, so the subscriptions last as long as the
        // activity.
        EventBus.getDefault().register(this);
        // Binds the @ViewInject fields and the @OnClick handler; it needs the layout set on the
        // line above, and every view access below depends on it.
        ViewUtils.inject(this);
        // Must run before initView, which compares userid with zhubo_id and shows courseTitle, all
        // read here.
        initData();
        initView();
        getPeixunList();
        peixunListRv.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZbEndMessage(ZbEndMessageEvent event) {
        // Reloads 2 seconds after a broadcast-end message. The wait runs on a new thread because
        // this handler is delivered on the main thread. The reload is posted back with
        // runOnUiThread because it touches views.
        if (event.message.equals("直播结束")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    PeixunCourseListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getPeixunList();
                        }
                    });
                }
            }).start();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOrder(String message) {
       if(message.equals("更新订单信息")){
            getPeixunList();
        }
    }


    @OnClick({R.id.back, com.altavik.R.id.pay_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.altavik.R.id.pay_tv:
                // Rebuilds the order from scratch: with 5 rows and mOrder
                // {false,true,false,true,false}, transData becomes rows 1 and 3.
                transData.clear();
                for (int i = 0; mOrder != null && i < mOrder.length; i++) {
                    if(mOrder[i])
                        transData.add(data.get(i));
                    else
                        continue;
                }
                // The count shown in purchaseNum, not transData, decides whether anything was
                // chosen; a reload sets it back to "0".
                if(purchaseNum.getText().toString().trim().equals("0")){
                    ShowUtil.showToast(mActivity,"请选择要购买的商品");
                    return;
                }

                Intent intent = new Intent(PeixunCourseListActivity.this,MakeOrderActivity.class);
                Log.d(TAG, "onClick: " + transData + " " + courseTitle+" "+totalMoney.getText()+" ");
                // Sends the chosen rows, the course title and the displayed total text to
                // MakeOrderActivity.
                intent.putParcelableArrayListExtra("order",transData);
                intent.putExtra("title",courseTitle);
                intent.putExtra("money",totalMoney.getText().toString());
                startActivity(intent);

                break;

        }
    }
    private void initData() {
        preferenceUtil = new PreferenceUtil(mActivity);
     userid = SPStaticUtils.getString("mine_uid");
        kid = getIntent().getStringExtra("kid");
        img = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("trueName");
        courseTitle = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        totalGoMoney = getIntent().getStringExtra("money");
        nickName = getIntent().getStringExtra("nickName");
        zhubo_id = getIntent().getStringExtra("zhubo_id");
        sign = getIntent().getStringExtra("sign");


    }

    private void initView() {
        headMiddleText.setText("培训课程列表");
        courseName.setText(courseTitle);
        // Kept invisible until a load succeeds.
        courseListLayout.setVisibility(View.INVISIBLE);
        // The host (userid equal to zhubo_id) gets no purchase bar; any other viewer sees it.
        if(userid.equals(zhubo_id))
        purchaseBar.setVisibility(View.GONE);
        else
            purchaseBar.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        peixunListRv.setLayoutManager(layoutManager);
        peixunListRv.addItemDecoration(new ItemDecoration(this, com.altavik.R.drawable.list_divider_12h));


    }

    /**
     * Called once, when the adapter is first created, so pull-to-refresh and load-more are handled
     * only after the first successful load.
     */
    private void initListener() {

        peixunListRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getPeixunList();
            }

            @Override
            public void onLoadMore() {
                getMorePeixunList();
            }
        });
    }

    private void getPeixunList() {
        // A reload always restarts at page 1 and replaces the contents of data.
        page = 1;
        Log.d(TAG, "getPeixunList: " + kid + " " + page +" "+userid);
        AjaxParams params = new AjaxParams();
        params.put("part", kid);
        params.put("page", "" + page);
        params.put("userid", userid);
        HttpUtil.getPeixunList(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String t, JSONObject jsonObject) {
                ShowUtil.closeProgressDialog();
                peixunListRv.refreshComplete();
                if (isSuccess) {
                    data.clear();
                    TrainCourseDetail trainCourseDetail = GsonUtils.toObject(jsonObject.toString(), TrainCourseDetail.class);
                    data.addAll(trainCourseDetail.getData());
                    // A fresh all-false array sized to the new data, dropping any earlier
                    // selection; the counters below are reset to match.
                    mOrder=new boolean[data.size()];
                    if (mAdapter == null) {
                        mAdapter = new PeixunCourseAdapter(PeixunCourseListActivity.this, data);
                        initListener();
                        peixunListRv.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    courseListLayout.setVisibility(View.VISIBLE);
                    //重置已选数量和总金额
                    purchaseNum.setText("0");
                    totalMoney.setText("0.00");
                    // A page shorter than 10 rows is treated as the last one: 7 rows, for example,
                    // turns load-more off.
                    if (trainCourseDetail.getData().size() < 10) {
                        peixunListRv.setLoadingMoreEnabled(false);
                    }
                } else {
                    courseListLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ShowUtil.closeProgressDialog();
                peixunListRv.refreshComplete();
            }
        });
    }

    private void getMorePeixunList() {
        // Raised before the request so it asks for the next page; onFailure undoes it so the same
        // page is retried.
        page++;
        AjaxParams params = new AjaxParams();
        params.put("part", kid);
        params.put("page", "" + page);
        params.put("userid", userid);
        HttpUtil.getPeixunList(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String t, JSONObject jsonObject) {
                peixunListRv.loadMoreComplete();
                ShowUtil.closeProgressDialog();
                if (isSuccess) {
                    TrainCourseDetail trainCourseDetail = GsonUtils.toObject(jsonObject.toString(), TrainCourseDetail.class);
                    data.addAll(trainCourseDetail.getData());
                    // Grows the flags to the new size and keeps earlier choices: 10 flags plus 10
                    // new rows gives 20, with indices 10 to 19 false.
                    mOrder = Arrays.copyOf(mOrder, data.size());
                    mAdapter.notifyDataSetChanged();
                    courseListLayout.setVisibility(View.VISIBLE);
                } else {
                    courseListLayout.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ShowUtil.closeProgressDialog();
                peixunListRv.loadMoreComplete();
                page--;
            }
        });
    }
}
