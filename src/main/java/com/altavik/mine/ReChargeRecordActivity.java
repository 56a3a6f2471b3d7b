/*
 * Shows a paged list of either recharge or withdrawal records for the current user, chosen by the
 * "recordType" intent extra. onCreate injects the views and calls initView, which sets the title,
 * configures the XRecyclerView and fetches page 1. Pull-to-refresh and load-more both go through
 * getData and share the page counter. Each response callback merges rows into datas, the list the
 * adapter was built with, and then shows either the list or the empty layout.
 */
package com.altavik.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.entity.ChongZhiRecord;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.SecondBaseActivity;
import com.altavik.adapter.RechargeMoneyAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.ItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.opencv.R;

/**
 * 充值与提现记录页面
 */
public class ReChargeRecordActivity extends SecondBaseActivity {
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middleText;
    @ViewInject(com.altavik.R.id.recharge_money_listview)
    XRecyclerView rechargelistView;
    @ViewInject(com.altavik.R.id.main_layout)
    ViewGroup mainLayout;
    @ViewInject(com.altavik.R.id.empty_layout)
    ViewGroup emptyLayout;
    RechargeMoneyAdapter rechargeMoneyAdapter;
    /**
     * "1" means recharge records and "2" means withdrawals; the value picks both the title and the
     * endpoint. Any other value leaves the title unset and sends no request.
     */
    String recordType;
    /**
     * One-based page number sent with each request; page 1 replaces the list, and any higher page
     * appends to it.
     */
    private int page = 1;
    private Context context = this;
    /**
     * Rows from every page fetched so far, in the order received; the adapter is constructed with
     * this list, and later pages only append to it and notify the adapter.
     */
    List<ChongZhiRecord.DataBean> datas = new ArrayList<ChongZhiRecord.DataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.recharge_record);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The back arrow is forwarded as a back-key press to onKeyDown, so whatever
                // back-key handling this activity or its base class defines also applies to the
                // arrow.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, 1));
                break;
        }
    }

    private void initView() {
        // The launching intent must supply this extra, because equals is called on it directly.
        recordType = getIntent().getStringExtra("recordType");
        if (recordType.equals("1")) {
            middleText.setText("充值记录");
        } else if (recordType.equals("2")) {
            middleText.setText("提现记录");
        }
        // Kept invisible until the first response arrives, whether success or failure; both
        // callbacks make it visible.
        mainLayout.setVisibility(View.INVISIBLE);
        rechargelistView.setLayoutManager(new LinearLayoutManager(this));
        rechargelistView.addItemDecoration(new ItemDecoration(context, com.altavik.R.drawable.list_divider_12h));
        rechargelistView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and re-enables load-more, which a short page may have
                // turned off; the page-1 response then clears datas and installs a fresh adapter.
                page = 1;
                rechargelistView.setLoadingMoreEnabled(true);
                getData(recordType);
                rechargelistView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The counter advances before the request is sent and is stepped back if the
                // request fails.
                page++;
                getData(recordType);
                rechargelistView.loadMoreComplete();
            }
        });
        getData(recordType);

    }

    /**
     * Sends userid, inherited from the base activity, and the current page, then dispatches on
     * recordType to one of two endpoints whose callbacks match apart from the request made.
     */
    private void getData(String recordType) {
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("page", page + "");
        if (recordType.equals("1")) {
            HttpUtil.chongzhi_record(params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    ShowUtil.closeProgressDialog();
                    mainLayout.setVisibility(View.VISIBLE);
                    ChongZhiRecord chongZhiRecord = GsonUtils.toObject(json, ChongZhiRecord.class);
                    // Only a successful status changes datas: page 1 clears and rebuilds, and
                    // later pages append. Example: page 1 returns 20 rows, so datas holds 20 and
                    // load-more stays on; page 2 returns 7, so datas grows to 27, the adapter is
                    // notified and load-more is switched off.
                    if (chongZhiRecord.isStatus()) {
                        if (page < 2) {
                            datas.clear();
                        }
                        datas.addAll(chongZhiRecord.getData());
                        if (page < 2) {
                            // An adapter is created only for page 1; later pages reuse it because
                            // it was given this same datas list.
                            rechargeMoneyAdapter = new RechargeMoneyAdapter(context, datas, recordType);
                        }
                        if (page < 2) {
                            rechargelistView.setAdapter(rechargeMoneyAdapter);
                        } else {
                            rechargeMoneyAdapter.notifyDataSetChanged();
                        }
                        // A page with fewer than 20 rows is taken as the last one. Pull-to-refresh
                        // turns load-more back on.
                        if (chongZhiRecord.getData().size() < 20) {
                            rechargelistView.setLoadingMoreEnabled(false);
                        }
                    } else {
                        // With a failed status, datas keeps its earlier rows, and a short data
                        // list still turns load-more off.
                        if (chongZhiRecord.getData().size() < 20) {
                            rechargelistView.setLoadingMoreEnabled(false);
                        }
                    }
                    // Decided from the accumulated list rather than this response, so an empty
                    // later page keeps the earlier rows on screen; only an empty total shows the
                    // empty layout.
                    if (datas.size() <= 0) {
                        rechargelistView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        rechargelistView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    ShowUtil.closeProgressDialog();
                    mainLayout.setVisibility(View.VISIBLE);
                    // Undoes the increment made by onLoadMore, so the next load-more asks for the
                    // same page again; page 1 is never decremented.
                    if (page > 1) {
                        page--;
                    }
                }
            });
        } else if (recordType.equals("2")) {
            // The withdrawal callback below repeats the recharge logic line for line, so a change
            // to one branch usually needs the same change in the other.
            HttpUtil.tixian_record(params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    ShowUtil.closeProgressDialog();
                    mainLayout.setVisibility(View.VISIBLE);
                    ChongZhiRecord chongZhiRecord = GsonUtils.toObject(json, ChongZhiRecord.class);
                    if (chongZhiRecord.isStatus()) {
                        if (page < 2) {
                            datas.clear();
                        }
                        datas.addAll(chongZhiRecord.getData());
                        if (page < 2) {
                            rechargeMoneyAdapter = new RechargeMoneyAdapter(context, datas, recordType);
                        }
                        if (page < 2) {
                            rechargelistView.setAdapter(rechargeMoneyAdapter);
                        } else {
                            rechargeMoneyAdapter.notifyDataSetChanged();
                        }
                        if (chongZhiRecord.getData().size() < 20) {
                            rechargelistView.setLoadingMoreEnabled(false);
                        }
                    } else {
                        if (chongZhiRecord.getData().size() < 20) {
                            rechargelistView.setLoadingMoreEnabled(false);
                        }
                    }
                    if (datas.size() <= 0) {
                        rechargelistView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        rechargelistView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    ShowUtil.closeProgressDialog();
                    mainLayout.setVisibility(View.VISIBLE);
                    if (page > 1) {
                        page--;
                    }
                }
            });
        }

    }

}
