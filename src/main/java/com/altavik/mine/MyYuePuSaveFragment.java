/*
 * Loads the user's saved list from HttpUtil.myQpSave one page at a time and shows it in a
 * pull-to-refresh, load-more list, or in an empty layout when nothing comes back. onCreateView
 * binds the views and reads the user id, then initView sets up the list and sends the first
 * request. The page counter and listData are shared between the loading listener and getData.
 * Refresh resets page to 1 and load more increments it. Each successful response then either
 * replaces the list (page 1) or appends to it. Inside MySaveActivity the main layout stays hidden
 * until the first response arrives.
 */
package com.altavik.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.ShowMySongs;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.ItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MyYuePuSaveFragment extends Fragment {

    XRecyclerView mtRefreshLoadMoreL;
    ViewGroup emptyLayout;
    ViewGroup mainLayout;

    View view;
    /**
     * One-based page number sent with every request. Values below 2 make a response replace the
     * list, and higher values append to it.
     */
    private int page = 1;
    /**
     * Holds the items from every loaded page. The adapter is built over this same list, so later
     * pages only need notifyDataSetChanged.
     */
    private List<ShowMySongs.DataBean> listData = new ArrayList<>();
    CollectQpAdapter adapter;
    Context context;
    PreferenceUtil preferenceUtil;
    private String sid;
    private String loginid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_collect, container, false);
        context = getActivity();
        preferenceUtil = new PreferenceUtil(getActivity());
        // Read once per view creation from the "mine_uid" key and sent as userid on every page
        // request.
        loginid = SPStaticUtils.getString("mine_uid");
        mtRefreshLoadMoreL = (XRecyclerView) view.findViewById(R.id.loadmore);
        emptyLayout = (ViewGroup) view.findViewById(R.id.empty_layout);
        mainLayout = (ViewGroup) view.findViewById(R.id.main_layout);
        initView();
        return view;
    }

    private void initView() {
        if (getActivity() instanceof MySaveActivity) {
            // Hidden only when hosted by MySaveActivity. onSuccess or onFailure makes it visible
            // again.
            mainLayout.setVisibility(View.INVISIBLE);
        }
        mtRefreshLoadMoreL.setLayoutManager(new LinearLayoutManager(getActivity()));
        mtRefreshLoadMoreL.addItemDecoration(new ItemDecoration(context,R.drawable.list_divider_12h));
        mtRefreshLoadMoreL.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // A short earlier page may have switched load more off, so a refresh turns it back
                // on before fetching page 1.
                mtRefreshLoadMoreL.setLoadingMoreEnabled(true);
                getData();
                mtRefreshLoadMoreL.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The counter is advanced before the request so that getData sends the next page
                // number.
                page += 1;
                getData();
                mtRefreshLoadMoreL.loadMoreComplete();
            }
        });
        getData();

    }

    private void getData() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("userid", loginid);
        ajaxParams.put("page", page + "");
        HttpUtil.myQpSave(ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                ShowUtil.closeProgressDialog();
                if (getActivity() instanceof MySaveActivity) {
                    mainLayout.setVisibility(View.VISIBLE);
                    ((MySaveActivity) getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                }
                ShowMySongs yepuSingerBean = GsonUtils.toObject(json, ShowMySongs.class);
                if (yepuSingerBean.isStatus()) {
                    // Example: page 1 returns 20 items, so listData holds 20 and a new adapter is
                    // attached. Page 2 then returns 7, so listData holds 27, the adapter is
                    // notified, and load more is switched off because 7 < 20.
                    if (page < 2) {
                        listData.clear();
                    }
                    listData.addAll(yepuSingerBean.getData());
                    if (page < 2) {
                        adapter = new CollectQpAdapter(context, listData);
                    }
                    if (page < 2) {
                        mtRefreshLoadMoreL.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // A page with fewer than 20 items is treated as the last one.
                    if (yepuSingerBean.getData().size() < 20) {
                        mtRefreshLoadMoreL.setLoadingMoreEnabled(false);
                    }
                    // Checks the accumulated list rather than the latest page, so an empty later
                    // page still leaves earlier items on screen.
                    if (listData.size() <= 0) {
                        mtRefreshLoadMoreL.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        mtRefreshLoadMoreL.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A false status on the first page shows the empty layout. On a later page it
                    // keeps the loaded items and turns off loading more.
                    if (page < 2 || listData.size() <= 0) {
                        mtRefreshLoadMoreL.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        mtRefreshLoadMoreL.setLoadingMoreEnabled(false);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ShowUtil.closeProgressDialog();
                // The layout is revealed on failure as well, leaving listData and page as they
                // were.
                mainLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
