/*
 * Shows a paged grid of activity topics and lets the user open one in ActDetailActivity. With no
 * fragment arguments it requests the general topic list; with arguments it requests the user's
 * saved activities. A pull-down, a RefreshAct event or becoming visible reloads page 1 and
 * replaces the list, while a pull-up asks for the next page and appends to it. mTopicDatas is the
 * list shared with the adapter, and the grid or the empty layout is shown depending on whether it
 * has items. EventBus registration in onCreate is paired with unregistration in onDestroy, and
 * ForumDetailNum events patch the like count of a single item in place.
 */
package com.altavik.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.andview.refreshview.XRefreshView;
import com.entity.ForumTopicBean;
import com.lorraro.ForumDetailNum;
import com.lorraro.RefreshAct;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.Constant;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.ForumActAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.mine.MySaveActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.LogUtil;
import com.altavik.utils.MyUtils;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:活动列表
 */
public class ActFragment extends Fragment {

    /**
     * Host activity captured in onCreateView; used for the network check and toasts.
     */
    Context mActivity;
    @ViewInject(R.id.forum_act_list)
    GridView mActGridView;
    @ViewInject(R.id.refreshView)
    XRefreshView refreshView;
    @ViewInject(R.id.empty_layout_with_bg)
    ViewGroup emptyLayout;
    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;
    public static final String IS_COLLECT = "is_collect";

    /**
     * Backing list handed to the adapter via setData. It is cleared on refresh and when offline,
     * and appended to on load-more.
     */
    private ArrayList<ForumTopicBean.DataBean> mTopicDatas = new ArrayList<>();
    private ForumActAdapter mForumActAdapter;
    /**
     * Page number sent as "page", starting at 1. It is reset to 1 on refresh, raised before each
     * load-more, and lowered again when a load-more fails.
     */
    private int mCurPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriber methods below receive RefreshAct and ForumDetailNum events on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_act, container, false);
        ViewUtils.inject(this, view);
        mActivity = getActivity();

        // On the saved-items screen the content starts invisible. Either server callback later
        // shows it along with the activity's title bar.
        if ((getActivity() instanceof MySaveActivity)) {
            mainLayout.setVisibility(View.INVISIBLE);
        }

        mForumActAdapter = new ForumActAdapter(mTopicDatas, getContext());

        // Phones always get one column; tablets keep the column count set in the layout.
        if (!AppUtils.isPad(mActivity)) {
            mActGridView.setNumColumns(1);
        }

        // The 35dp side margins apply only to the general list on a tablet. The cast requires the
        // grid's layout params to be LinearLayout params.
        if (getArguments() == null) {
            if (AppUtils.isPad(getActivity())) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mActGridView.getLayoutParams();
                params.leftMargin = MyUtils.dip2px(getActivity(), 35f);
                params.rightMargin = MyUtils.dip2px(getActivity(), 35f);
                mActGridView.setLayoutParams(params);
            }
        }
        mForumActAdapter.setGridView(mActGridView);
        mActGridView.setAdapter(mForumActAdapter);
        mActGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ActDetailActivity.class);
                // The topic id string is parsed to int, so a non-numeric id throws
                // NumberFormatException. The position passed along is the same index that
                // refreshActNum uses to find an item.
                intent.putExtra("topic_id", Integer.parseInt(mForumActAdapter.getItem(position).getTiezi_id()));
                intent.putExtra("imgurl", (Serializable) mForumActAdapter.getItem(position).getL_img());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // Load-more runs only on an explicit pull-up.
        refreshView.setAutoLoadMore(false);
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoRefresh(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down starts over from page 1. The old items are replaced once that page arrives.
                loadData(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadData(false);
            }
        });
        // Starts the header refresh for the first load.
        refreshView.startRefresh();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAct(RefreshAct refreshAct) {
        // Reloads page 1 directly and also shows the header's refreshing state.
        loadData(true);
        refreshView.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActNum(ForumDetailNum forumDetailNum) {
        // The event's position must be a valid index into mTopicDatas, or get throws
        // IndexOutOfBoundsException. The like count is written to the list and to the adapter's
        // item, and then only that item is redrawn.
        mTopicDatas.get(forumDetailNum.getPosition()).setZan_num(forumDetailNum.getLikeNum());
        ForumTopicBean.DataBean dataBean = mForumActAdapter.getItem(forumDetailNum.getPosition());
        dataBean.setZan_num(forumDetailNum.getLikeNum());
        Log.d("RefreshNum", "onStop: receiveNum：" + dataBean.getZan_num());
        mForumActAdapter.updateItemData(dataBean, forumDetailNum.getPosition());
    }

    private void initData() {
        refreshView.startRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls that arrive before onCreateView has injected the views. After
        // that, every time the page becomes visible, page 1 is reloaded.
        if (isVisibleToUser && refreshView != null) {
            loadData(true);
        }
    }

    private void loadData(boolean pullToRefresh) {
        // Offline: stops whichever indicator is running, empties the list and shows the empty
        // layout without sending a request.
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            if (pullToRefresh) {
                refreshView.stopRefresh(false);
            } else {
                refreshView.stopLoadMore();
            }
            mTopicDatas.clear();
            refreshView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Example: on page 2 a load-more stores 3 through the pre-increment, while a refresh
        // stores 1.
        mCurPage = pullToRefresh ? 1 : ++mCurPage;
        getData(pullToRefresh);
    }

    private void getData(final boolean pullToRefresh) {
        AjaxParams params = new AjaxParams();
        refreshView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // No arguments means the general list, requested with type "3" and the service version.
        if (getArguments() == null) {
            params.put("type", "3");
            params.put("page", mCurPage + "");
            params.put("version", Constant.ServiceVersion);
            HttpUtil.topicList(params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    if ((getActivity() instanceof MySaveActivity)) {
                        mainLayout.setVisibility(View.VISIBLE);
                        ((MySaveActivity) getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                    }
                    if (pullToRefresh) {
                        // True marks the refresh as successful; the failure path passes false.
                        refreshView.stopRefresh(true);
                    } else {
                        refreshView.stopLoadMore();
                    }
                    LogUtil.e(s);
                    ForumTopicBean topics = GsonUtils.toObject(s, ForumTopicBean.class);
                    // Data is applied only when the status is true. On a false status this branch
                    // leaves the current list as it is.
                    if (topics.isStatus()) {
                        if (!TextUtil.isEmpty(topics.getAlertMessage())) {
                            XToast.info(topics.getAlertMessage());
                        }
                        // A page with fewer than 20 items marks loading as complete, so pull-up
                        // stops. For example, 7 items ends paging, while exactly 20 keeps it
                        // enabled.
                        refreshView.setLoadComplete(topics.getData().size() < 20);
                        // A refresh replaces the list; a load-more appends to it.
                        if (pullToRefresh) {
                            mTopicDatas.clear();
                        }
                        mTopicDatas.addAll(topics.getData());
                        mForumActAdapter.setData(mTopicDatas);
                    }
                    // If no items are left, the grid is hidden and the empty layout is shown.
                    if (mTopicDatas.size() <= 0) {
                        refreshView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    if ((getActivity() instanceof MySaveActivity)) {
                        mainLayout.setVisibility(View.VISIBLE);
                        ((MySaveActivity) getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                    }
                    ShowUtil.showToastNetError(mActivity, errorNo);
                    if (pullToRefresh) {
                        refreshView.stopRefresh(false);
                    } else {
                        refreshView.stopLoadMore();
                        // Undoes the raise made in loadData so the next pull-up asks for the same
                        // page again. For example, if page 3 fails, mCurPage goes back to 2 and
                        // the retry requests 3.
                        mCurPage--;
                    }
                    if (mTopicDatas.size() <= 0) {
                        refreshView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Arguments mean the saved-items list, requested with l_type "3" and the host's user
            // id. The cast throws ClassCastException if the host is not a BaseActivity.
            params.put("l_type", "3");
            params.put("page", mCurPage + "");
            params.put("userid", ((BaseActivity) (getActivity())).userid);
            refreshView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            HttpUtil.show_tiezi_shoucang(params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    if ((getActivity() instanceof MySaveActivity)) {
                        mainLayout.setVisibility(View.VISIBLE);
                        ((MySaveActivity) getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                    }
                    if (pullToRefresh) {
                        refreshView.stopRefresh(true);
                    } else {
                        refreshView.stopLoadMore();
                    }
                    LogUtil.e(s);
                    ForumTopicBean topics = GsonUtils.toObject(s, ForumTopicBean.class);
                    if (topics.isStatus()) {
                        refreshView.setLoadComplete(topics.getData().size() < 20);
                        if (pullToRefresh) {
                            mTopicDatas.clear();
                        }
                        mTopicDatas.addAll(topics.getData());
                        mForumActAdapter.setData(mTopicDatas);
                    } else {
                        mTopicDatas.clear();
                    }
                    if (mTopicDatas.size() <= 0) {
                        refreshView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    if ((getActivity() instanceof MySaveActivity)) {
                        mainLayout.setVisibility(View.VISIBLE);
                        ((MySaveActivity) getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                    }
                    ShowUtil.showToastNetError(mActivity, errorNo);
                    if (pullToRefresh) {
                        refreshView.stopRefresh(false);
                    } else {
                        refreshView.stopLoadMore();
                        mCurPage--;
                    }
                    if (mTopicDatas.size() <= 0) {
                        refreshView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
