/*
 * Shows one of four ranked lists, picked by the "top" string extra of the launching intent.
 * initView sets the header title and sets up the RecyclerView, then getData sends the matching
 * HttpUtil request. Each success callback parses the JSON into its bean with GsonUtils, installs a
 * new adapter over the bean's data, and shows either the list or the empty layout according to the
 * bean's status flag. Each failure callback shows the empty layout instead. The progress dialog is
 * closed on every response and on pause, and the back key empties the fragment back stack before
 * finishing.
 */
package com.altavik.home;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.SecondBaseActivity;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.home.adapter.HOtShiPinAdapter;
import com.altavik.home.adapter.HotHuoDongAdapter;
import com.altavik.home.adapter.HotShouCangAdapter;
import com.altavik.home.adapter.HotTieZiAdapter;
import com.altavik.home.model.HotShouCang;
import com.altavik.live.model.HotHuoDong;
import com.altavik.live.model.HotShiPin;
import com.altavik.live.model.HotTieZi;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.ShowUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.opencv.R;

public class FavLoveTopActivity extends SecondBaseActivity {
    /**
     * Refers to the activity itself and is passed to the layout manager and to every adapter.
     */
    private Context context = FavLoveTopActivity.this;

    @ViewInject(com.altavik.R.id.loadmore)
    XRecyclerView loadMoreL;
    /**
     * Replaced on each response, so the list always shows the data from the most recent request.
     */
    MTBaseAdapter adapter;


    @ViewInject(com.altavik.R.id.empty_layout)
    ViewGroup emptyLayout;

    @ViewInject(com.altavik.R.id.main_layout)
    ViewGroup mainLayout;


    /**
     * Expected to hold "1" to "4". It is set once in initView and read again by the refresh
     * listener.
     */
    String topType = "";

    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middleText;

    @ViewInject(R.id.back)
    ImageView back;

    /**
     * Assigned before initView runs, so the response callbacks and onKeyDown find it non-null.
     */
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.fav_love_top);
        // Must run after setContentView so the @ViewInject fields resolve against the inflated
        // layout. Before this call those fields are still null.
        ViewUtils.inject(FavLoveTopActivity.this);
        fragmentManager = getSupportFragmentManager();
        initView();
    }

    @Override
    @OnClick({R.id.back})
    public void onClick(View view) {
        // Only the back view is handled. Clicks from any other view fall through the switch and do
        // nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initView() {
        // The intent must carry this extra. A null value makes equals throw a
        // NullPointerException. A value outside "1" to "4" keeps the layout's default title, and
        // getData then sends no request.
        topType = getIntent().getStringExtra("top");
        if (topType.equals("1")) {
            middleText.setText("最爱钢琴曲");
        } else if (topType.equals("2")) {
            middleText.setText("最热视频");
        } else if (topType.equals("3")) {
            middleText.setText("最火活动");
        } else if (topType.equals("4")) {
            middleText.setText("最爆帖子");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        loadMoreL.setLayoutManager(linearLayoutManager);
        // Pull refresh and load more are both off, so the whole list comes from a single request.
        loadMoreL.setPullRefreshEnabled(false);
        loadMoreL.setLoadingMoreEnabled(false);
        loadMoreL.setEmptyView(emptyLayout);
        // Stays hidden until a success callback makes it visible. The failure callbacks never
        // change it, so after a failed first load it remains invisible.
        mainLayout.setVisibility(View.INVISIBLE);
        loadMoreL.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {


                // Repeats the same request for the current type and marks the refresh complete at
                // once, without waiting for the response.
                getData(topType);
                loadMoreL.refreshComplete();
            }

            @Override
            public void onLoadMore() {


            }
        });
        // Initial fetch. Its result arrives asynchronously in the callbacks below.
        getData(topType);

    }

    /**
     * Picks the endpoint, bean class and adapter by type; the four branches otherwise follow the
     * same steps. Only the adapters for types "2" to "4" receive the fragment manager. Any other
     * value matches no case, and nothing is requested.
     */
    private void getData(String type) {
        switch (type) {

            case "1":


                // Passes null as the first argument; the response arrives as a raw JSON string.
                HttpUtil.hot_shoucang(null, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        HotShouCang bean = GsonUtils.toObject(s, HotShouCang.class);
                        ShowUtil.closeProgressDialog();
                        // The adapter is built even when the status flag is false. In that case it
                        // is attached but hidden, for example status false gives a GONE list and a
                        // VISIBLE empty layout.
                        adapter = new HotShouCangAdapter(context, bean.getData());
                        loadMoreL.setAdapter(adapter);
                        mainLayout.setVisibility(View.VISIBLE);
                        if (bean.isStatus()) {
                            loadMoreL.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            loadMoreL.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        ShowUtil.closeProgressDialog();
                        loadMoreL.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                });


                break;
            case "2":
                HttpUtil.hot_shipin(null, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Unlike the other three success callbacks, this one also calls the
                        // superclass handler first.
                        super.onSuccess(s);
                        ShowUtil.closeProgressDialog();
                        HotShiPin bean = GsonUtils.toObject(s, HotShiPin.class);
                        adapter = new HOtShiPinAdapter(context, bean.getData(), fragmentManager);
                        loadMoreL.setAdapter(adapter);
                        mainLayout.setVisibility(View.VISIBLE);
                        if (bean.isStatus()) {
                            loadMoreL.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            ShowUtil.closeProgressDialog();
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        ShowUtil.closeProgressDialog();
                        loadMoreL.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                });


                break;
            case "3":


                // Same pattern as type "1", but the adapter also receives the fragment manager.
                HttpUtil.hot_huodong(null, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ShowUtil.closeProgressDialog();
                        HotHuoDong bean = GsonUtils.toObject(s, HotHuoDong.class);
                        adapter = new HotHuoDongAdapter(context, bean.getData(), fragmentManager);
                        loadMoreL.setAdapter(adapter);
                        mainLayout.setVisibility(View.VISIBLE);
                        if (bean.isStatus()) {
                            loadMoreL.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            loadMoreL.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        ShowUtil.closeProgressDialog();
                        loadMoreL.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case "4":


                // Same pattern as type "3", using the other bean and adapter classes.
                HttpUtil.hot_tiezi(null, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ShowUtil.closeProgressDialog();
                        HotTieZi bean = GsonUtils.toObject(s, HotTieZi.class);
                        adapter = new HotTieZiAdapter(context, bean.getData(), fragmentManager);
                        loadMoreL.setAdapter(adapter);
                        mainLayout.setVisibility(View.VISIBLE);
                        if (bean.isStatus()) {
                            loadMoreL.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            loadMoreL.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        ShowUtil.closeProgressDialog();
                        loadMoreL.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                });

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first press. Auto-repeat events from a held key have a repeat count
        // above zero and go to the superclass instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Each press removes one back stack entry, so with two fragments stacked the third
            // press finishes the activity.
            if (fragmentManager.getBackStackEntryCount() != 0) {
                fragmentManager.popBackStack();
            } else {
                finish();
            }
            return true; //不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event); //继续执行父类其他点击事件
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any progress dialog left open when the activity leaves the foreground, including
        // one whose response has not yet arrived.
        ShowUtil.closeProgressDialog();
    }
}
