/*
 * Shows the student list for one class. onCreate injects the views, reads the class id passed in
 * the launching intent under "kid", and sets up a vertical pull-to-refresh list with load-more
 * turned off. It then requests the list from the server. Each successful response refills one
 * shared list that the adapter also reads, so refreshes after the first only need to notify the
 * adapter. The pull-to-refresh listener is attached only when the first successful response
 * creates the adapter.
 */
package com.altavik.live;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.entity.XueyuanListBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.adapter.XueyuanListAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;
import org.opencv.R;

public class XueyuanListActivity extends BaseActivity {

    private static final String TAG="XueyuanListActivity";

    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView headMiddleText;
    @ViewInject(com.altavik.R.id.xueyuan_empty)
    ViewGroup xueyuanEmpty;
    @ViewInject(com.altavik.R.id.xueyuan_list_rv)
    XRecyclerView xueyuanListRv;
    private String classid;
    /**
     * Created lazily by the first successful response, together with the refresh listener.
     */
    private XueyuanListAdapter mAdapter;
    /**
     * The adapter is built on this same list object, so later loads must refill it in place rather
     * than reassign it.
     */
    private List<XueyuanListBean.DataBean> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_xueyuan_list);
        // Must run before initView, because the @ViewInject fields stay null until injection.
        ViewUtils.inject(this);
        initData();
        initView();
        getXueyuanList();
    }

    @Override
    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initData() {
        classid = getIntent().getStringExtra("kid");
    }

    /*初始化View*/
    private void initView() {
        headMiddleText.setText("学员列表");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xueyuanListRv.setLayoutManager(layoutManager);
        xueyuanListRv.setPullRefreshEnabled(true);
        // Only pull-to-refresh is used; onLoadMore is empty and the request sends no paging
        // parameter.
        xueyuanListRv.setLoadingMoreEnabled(false);
    }

    /**
     * Called once, from the first successful response. Before that, a pull gesture triggers no
     * request.
     */
    private void initListener() {
        xueyuanListRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getXueyuanList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     *得到学员管理的学生列表
     * classid 班级id
     */
    private void getXueyuanList() {
        AjaxParams params=new AjaxParams();
        params.put("classid",classid);
        HttpUtil.xueyuanList(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String strMsg, JSONObject jsonObject) {
                // Called first on every response, so the pull spinner stops whether the data turns
                // out full, empty or unsuccessful.
                xueyuanListRv.refreshComplete();
                if (isSuccess){
                    XueyuanListBean bean = GsonUtils.toObject(jsonObject.toString(), XueyuanListBean.class);
                    List<XueyuanListBean.DataBean> data = bean.getData();
                    // The first load adopts the parsed list as the backing list. Later loads clear
                    // it and copy into it, keeping the adapter's reference valid. For example, 3
                    // students followed by a refresh returning 2 leaves the list holding those 2,
                    // and notifyDataSetChanged redraws them.
                    if (mDatas == null) {
                        mDatas = data;
                    } else {
                        mDatas.clear();
                        mDatas.addAll(data);
                    }
                    Log.d(TAG, "onSuccess: "+mDatas.toString());
                    if (mAdapter == null) {
                        mAdapter = new XueyuanListAdapter(XueyuanListActivity.this, mDatas);
                        initListener();
                        xueyuanListRv.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mDatas.size()<=0){
                        xueyuanEmpty.setVisibility(View.VISIBLE);
                        xueyuanListRv.setEmptyView(xueyuanEmpty);
                    }
                }else {
                    // An unsuccessful result shows the placeholder, while any rows from an earlier
                    // load remain in the list.
                    xueyuanEmpty.setVisibility(View.VISIBLE);
                    xueyuanListRv.setEmptyView(xueyuanEmpty);
                }

            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                xueyuanListRv.refreshComplete();
                // On a network failure the empty view is registered, but its visibility is not
                // changed here.
                xueyuanListRv.setEmptyView(xueyuanEmpty);
            }
        });
    }
}
