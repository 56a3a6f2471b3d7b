/*
 * Shows a paged, pull-to-refresh list of forum topics in an XRecyclerView. With no arguments it
 * loads a general topic list; with any arguments bundle it loads a second list through
 * HttpUtil.show_tiezi_shoucang. The pull gesture, becoming visible and RefreshTopic events all go
 * through loadData, which resets or advances mCurPage before getData sends the request.
 * mTopicDatas is the one list shared with CirclePageRvAdapter and is cleared and refilled in
 * place, with a notify call after each change. ForumDetailNum events patch one row's comment and
 * like counts, and inside MySaveActivity the main layout stays hidden until the first response
 * arrives.
 */
package com.altavik.forum;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.ForumTopicBean;
import com.lorraro.ForumDetailNum;
import com.lorraro.RefreshTopic;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.Constant;
import com.utils.PreferenceUtil;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.adapter.CirclePageRvAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.mine.MySaveActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.LogUtil;
import com.altavik.utils.MyUtils;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CirclePageFragment extends Fragment {
    private static final String TAG = "CirclePageFragment";

    @ViewInject(R.id.refreshView)
    XRecyclerView mRefreshView;
    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;

    @ViewInject(R.id.empty_layout)
    ViewGroup emptyLayout;
    Context mActivity;
    /**
     * -1 means setType was never called. Any other value adds top and bottom padding to the list
     * and empty view, and values other than 0 are also sent as the "order" request parameter.
     */
    private int type = -1;
    /**
     * Passed to the adapter in initData and never reassigned here, only cleared and refilled, so
     * the adapter and this fragment keep working on the same list.
     */
    private ArrayList<ForumTopicBean.DataBean> mTopicDatas = new ArrayList<>();
    private CirclePageRvAdapter mCirclePageRvAdapter;
    private String mToken;
    private String mUserId;
    /**
     * 1-based page of the most recent request. It is set to 1 on refresh, raised before a
     * load-more request, and lowered again if that request fails.
     */
    private int mCurPage = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // lifetime, even while no view exists.
        EventBus.getDefault().register(this);
        Log.d(TAG, "onCreate: FG");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated: ");
        // initData must run first because it creates the adapter that the refresh listener
        // notifies; mActivity is already set because onCreateView runs before this. refresh() then
        // starts the pull-to-refresh, whose listener loads page 1.
        initData();
        mRefreshView.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_circle_page, container, false);
        ViewUtils.inject(this, rootView);
        // The 65dp top and 15dp bottom padding only applies if setType was called with a value
        // other than -1 before the view was created.
        if (type != -1) mRefreshView.setPadding(0, MyUtils.dip2px(getActivity(), 65), 0, MyUtils.dip2px(getActivity(), 15));
        mActivity = getActivity();
        if (getActivity() instanceof MySaveActivity) {//收藏页中先隐藏主布局，数据返回后再显示
            mainLayout.setVisibility(View.INVISIBLE);
        }
        mRefreshView.setEmptyView(emptyLayout);
        mRefreshView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Emptying the list before the request removes stale rows from the screen while
                // page 1 is loading.
                mTopicDatas.clear();
                mCirclePageRvAdapter.notifyDataSetChanged();
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        Log.d(TAG, "onCreateView: ");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //如果该页面显示出来要求加载数据
        if (isVisibleToUser && mRefreshView != null) {
            loadData(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTopic(RefreshTopic refreshTopic) {
        mTopicDatas.clear();
        if (mCirclePageRvAdapter != null)
            mCirclePageRvAdapter.notifyDataSetChanged();
        loadData(true);
        Log.d(TAG, "refreshTopic: ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCircleNum(ForumDetailNum forumDetailNum) {
        // The event position indexes mTopicDatas directly, but the adapter is notified at
        // position+1 because XRecyclerView puts its refresh header at adapter position 0. Example:
        // event position 0 updates the first topic and redraws adapter row 1.
        mTopicDatas.get(forumDetailNum.getPosition()).setPinlun(forumDetailNum.getCommentNum());
        mTopicDatas.get(forumDetailNum.getPosition()).setZan_num(forumDetailNum.getLikeNum());
        mCirclePageRvAdapter.notifyItemChanged(forumDetailNum.getPosition() + 1);
    }

    /**
     * Only takes full effect when called before onCreateView (padding) and before initData (the
     * type passed to the adapter).
     */
    public void setType(int type) {
        this.type = type;
    }

    private void initData() {
        new PreferenceUtil(mActivity);
        mUserId = SPStaticUtils.getString("mine_uid");
        mToken = SPStaticUtils.getString("mine_key_token");
        // The user id and token are read only here, so a later login or logout is not seen until
        // the fragment is recreated.
        mCirclePageRvAdapter = new CirclePageRvAdapter(mTopicDatas, mUserId, mToken, mActivity, type);
        if (AppUtils.isPad(getContext())) {
            mRefreshView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            mRefreshView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        mRefreshView.setAdapter(mCirclePageRvAdapter);
    }

    private void loadData(boolean isRefresh) {
        // Going offline clears the list and returns early: the page does not change and no
        // request is sent.
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            if (isRefresh)
                mRefreshView.refreshComplete();
            else
                mRefreshView.loadMoreComplete();
            mTopicDatas.clear();
            if (mCirclePageRvAdapter != null)
                mCirclePageRvAdapter.notifyDataSetChanged();
            return;
        }
        // Example: with mCurPage at 2, a load-more requests page 3, while a refresh always
        // requests page 1 whatever paging came before.
        if (!isRefresh) {
            mCurPage = mCurPage + 1;
        } else {
            mCurPage = 1;
        }
        getData(isRefresh);
    }

    private void getData(boolean isRefresh) {
        AjaxParams params = new AjaxParams();
        // A null arguments bundle selects the topic list (type 1 plus an optional order). Any
        // bundle selects the other endpoint with l_type 1, and the bundle's contents are never
        // read.
        if (getArguments() == null) {
            params.put("type", "1");
            params.put("page", mCurPage + "");
            // Both 0 and -1 mean no ordering parameter; for example, type 2 sends order=2.
            if (type != 0 && type != -1) {
                params.put("order", type + "");
            }
            params.put("userid", mUserId);
            params.put("version", Constant.ServiceVersion);
            HttpUtil.topicList(params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String stringResponseInfo) {
                    ShowUtil.closeProgressDialog();
                    if(getActivity() instanceof MySaveActivity) {
                        mainLayout.setVisibility(View.VISIBLE);
                        ((MySaveActivity) getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                    }
                    // The indicator that matches the request kind is stopped before parsing, so it
                    // ends whatever the parse yields.
                    if (isRefresh)
                        mRefreshView.refreshComplete();
                    else
                        mRefreshView.loadMoreComplete();
                    LogUtil.e(stringResponseInfo);
                    ForumTopicBean forumTopicBean = GsonUtils.toObject(stringResponseInfo, ForumTopicBean.class);
                    // When status is true, a refresh replaces the list and a load-more appends to
                    // it. When status is false, the whole list is dropped, even on a load-more.
                    if (forumTopicBean.isStatus()) {
                        if (!TextUtil.isEmpty(forumTopicBean.getAlertMessage())) {
                            XToast.info(forumTopicBean.getAlertMessage());
                        }
                        if (isRefresh) {
                            mTopicDatas.clear();
                        }
                        mTopicDatas.addAll(forumTopicBean.getData());
                        mCirclePageRvAdapter.notifyDataSetChanged();
                        // A page with fewer than 20 items is treated as the last one. For example,
                        // 20 items keeps load-more on, while 7 items or an empty page turn it off.
                        if (forumTopicBean.getData().size() < 20) {
                            mRefreshView.setLoadingMoreEnabled(false);
                        } else {
                            mRefreshView.setLoadingMoreEnabled(true);
                        }
                    } else {
                        mTopicDatas.clear();
                        mCirclePageRvAdapter.notifyDataSetChanged();
                    }
                    // An empty list swaps the recycler for the empty layout. With a type other
                    // than -1, the empty layout gets 55dp of top padding, compared with the list's
                    // 65dp.
                    if (mTopicDatas.size()<=0&&emptyLayout!=null){
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (type!=-1&& getContext()!=null){
                            emptyLayout.setPadding(0, MyUtils.dip2px(getContext(),55), 0, MyUtils.dip2px(getContext(),15));
                        }
                        mRefreshView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    ShowUtil.closeProgressDialog();
                    // Undoes the increment made in loadData so the next load-more retries the same
                    // page; for example, a failure on page 3 leaves mCurPage at 2.
                    if (!isRefresh) mCurPage = mCurPage - 1;
                    if(getActivity() instanceof MySaveActivity) {
                        mainLayout.setVisibility(View.VISIBLE);
                        ((MySaveActivity) getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                    }
                    if (isRefresh)
                        mRefreshView.refreshComplete();
                    else
                        mRefreshView.loadMoreComplete();
                    // A failure leaves rows that are already loaded in place, so the empty layout
                    // appears only if nothing had been loaded.
                    if (mTopicDatas.size()<=0&&emptyLayout!=null){
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (type!=-1&& getContext()!=null){
                            emptyLayout.setPadding(0, MyUtils.dip2px(getContext(),55), 0, MyUtils.dip2px(getContext(),15));
                        }
                        mRefreshView.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            params.put("l_type", "1");
            params.put("page", mCurPage + "");
            params.put("userid", mUserId);
            HttpUtil.show_tiezi_shoucang(params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String stringResponseInfo) {
                    if(getActivity() instanceof MySaveActivity) {
                        mainLayout.setVisibility(View.VISIBLE);
                        ((MySaveActivity) getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                    }
                    if (isRefresh)
                        mRefreshView.refreshComplete();
                    else
                        mRefreshView.loadMoreComplete();
                    LogUtil.e(stringResponseInfo);
                    ForumTopicBean forumTopicBean = GsonUtils.toObject(stringResponseInfo, ForumTopicBean.class);
                    if (forumTopicBean.isStatus()) {
                        if (isRefresh) {
                            mTopicDatas.clear();
                        }
                        mTopicDatas.addAll(forumTopicBean.getData());
                        mCirclePageRvAdapter.notifyDataSetChanged();
                        if (forumTopicBean.getData().size() < 20) {
                            mRefreshView.setLoadingMoreEnabled(false);
                        } else {
                            mRefreshView.setLoadingMoreEnabled(true);
                        }
                    } else {
                        mTopicDatas.clear();
                        if (mCirclePageRvAdapter != null)
                            mCirclePageRvAdapter.notifyDataSetChanged();
                    }
                    if (mTopicDatas.size()<=0&&emptyLayout!=null){
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (type!=-1){
                            emptyLayout.setPadding(0, MyUtils.dip2px(getContext(),55), 0, MyUtils.dip2px(getContext(),15));
                        }
                        mRefreshView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    if(getActivity() instanceof MySaveActivity) {
                        mainLayout.setVisibility(View.VISIBLE);
                        ((MySaveActivity) getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                    }
                    if (isRefresh)
                        mRefreshView.refreshComplete();
                    else
                        mRefreshView.loadMoreComplete();
                    if (!isRefresh) mCurPage = mCurPage - 1;
                    Log.d(TAG, "onSuccess: ???" + mTopicDatas.size());
                    if (mTopicDatas.size()<=0&&emptyLayout!=null){
                        if (emptyLayout!=null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            if (type!=-1){
                                emptyLayout.setPadding(0, MyUtils.dip2px(getContext(),55), 0, MyUtils.dip2px(getContext(),15));
                            }
                            mRefreshView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

}
