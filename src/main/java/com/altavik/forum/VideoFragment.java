/*
 * Shows a paged grid of video topics, loaded either from the general topic list (no fragment
 * arguments) or from the user's saved topics (arguments present), and opens a detail screen when a
 * cell is tapped. Pull-down refresh and load-more both go through loadData, which sets the page
 * number, and then getData, which picks the endpoint and writes the response into mTopicDatas.
 * mTopicDatas is shared with the adapter. mCurPage carries the paging position between calls.
 * Event-bus events from elsewhere either reload from page 1 or patch the counters of one cell in
 * place.
 */
package com.altavik.forum;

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
import androidx.fragment.app.FragmentActivity;

import com.andview.refreshview.XRefreshView;
import com.entity.ForumTopicBean;
import com.lorraro.ForumDetailNum;
import com.lorraro.RefreshVideo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.Constant;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.ForumVideoAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.main.MainActivity;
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

public class VideoFragment extends Fragment {


    @ViewInject(R.id.forum_video_list)
    GridView mVideoGridView;

    private ForumVideoAdapter mForumVideoAdapter;
    /**
     * Same list instance given to the adapter at construction and through setData, so clearing or
     * appending here changes what the grid holds.
     */
    private ArrayList<ForumTopicBean.DataBean> mTopicDatas = new ArrayList<ForumTopicBean.DataBean>();
    @ViewInject(R.id.refreshView)
    XRefreshView refreshView;
    @ViewInject(R.id.empty_layout_with_bg)
    ViewGroup emptyLayout;
    /**
     * One-based page number sent as "page": reset to 1 for a pull-down, raised before each
     * load-more and lowered again when a load-more fails, so a retry asks for the same page (page
     * 3 fails, back to 2, next load-more asks for 3 again).
     */
    private int mCurPage = 1;
    /**
     * Set in onActivityCreated; the network check and the error toasts in loadData and the
     * callbacks use it.
     */
    private FragmentActivity mActivity;

    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the two @Subscribe methods receive events only
        // between these calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The column count changes only when hosted by MainActivity (3 on a tablet, 2 otherwise);
        // other hosts keep the layout's setting. This runs after onCreateView, so the grid is
        // already injected.
        if (getActivity() instanceof MainActivity) {
            if (AppUtils.isPad(getActivity())) {
                mVideoGridView.setNumColumns(3);
            } else {
                mVideoGridView.setNumColumns(2);
            }
        }
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // Fills every @ViewInject field from the inflated view; all later uses of those fields
        // depend on this running first.
        ViewUtils.inject(this, view);
        // Inside MySaveActivity the content starts hidden; the first response, success or failure,
        // makes it and the activity's title bar visible.
        if (getActivity() instanceof MySaveActivity) {
            mainLayout.setVisibility(View.INVISIBLE);
        }
        mForumVideoAdapter = new ForumVideoAdapter(mTopicDatas);
        // No arguments means general-list mode, the same test getData uses; only in that mode does
        // a tablet get 35dp side margins.
        if (getArguments() == null) {
            if (AppUtils.isPad(getActivity())) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoGridView.getLayoutParams();
                params.leftMargin = MyUtils.dip2px(getActivity(), 35);
                params.rightMargin = MyUtils.dip2px(getActivity(), 35);
                mVideoGridView.setLayoutParams(params);
            }
        }
        mForumVideoAdapter.setGridView(mVideoGridView);
        mVideoGridView.setAdapter(mForumVideoAdapter);
        mVideoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                // The topic id arrives as a string and is parsed to int; the position goes along
                // so the detail screen can post a ForumDetailNum back for the same cell.
                intent.putExtra("topic_id" , Integer.parseInt(mForumVideoAdapter.getItem(position).getTiezi_id()));
                intent.putExtra("position" , position);
                getActivity().startActivity(intent);
            }
        });

        // With auto refresh on, the view starts a refresh by itself, which reaches onRefresh below
        // and loads page 1.
        refreshView.setAutoRefresh(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // Cleared here as well as on a successful pull in getData, so the grid empties at
                // once when a refresh starts.
                mTopicDatas.clear();
                loadData(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadData(false);
            }
        });
        refreshView.stopLoadMore();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any RefreshVideo event, delivered on the main thread, reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVideo(RefreshVideo refreshVideo) {
        mTopicDatas.clear();
        loadData(true);
    }

    private void initData() {
        //加载第一页面数据
        refreshView.startRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 each time the fragment becomes visible, but only once onCreateView has
        // injected refreshView.
        if (isVisibleToUser && refreshView != null) {
            loadData(true);
        }
    }

    /**
     * Copies the watch and like counts into both the list entry and the adapter's item at the
     * posted grid position, then has the adapter redraw that one item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVideoNum(ForumDetailNum forumDetailNum) {
        mTopicDatas.get(forumDetailNum.getPosition()).setL_history_num(forumDetailNum.getWatchNum());
        mTopicDatas.get(forumDetailNum.getPosition()).setZan_num(forumDetailNum.getLikeNum());
        ForumTopicBean.DataBean item = mForumVideoAdapter.getItem(forumDetailNum.getPosition());
        item.setL_history_num(forumDetailNum.getWatchNum());
        item.setZan_num(forumDetailNum.getLikeNum());
        mForumVideoAdapter.updateItemData(item,forumDetailNum.getPosition());

    }

    private void loadData(boolean isPullDown) {
        // Offline: stops whichever indicator matches the request with a failed state, empties the
        // list and swaps the grid for the empty layout; no request is made and mCurPage is not
        // changed.
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            if (isPullDown) {
                refreshView.stopRefresh(false);
            } else {
                refreshView.stopLoadMore();
            }
            mTopicDatas.clear();
            refreshView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            if (!isPullDown) {
                mCurPage++;
            } else {
                mCurPage = 1;
            }
            // getData always receives the same flag, so the callback stops the indicator that
            // loadData started.
            getData(isPullDown);
        }
    }

    private void getData(final boolean pull) {
        AjaxParams params = new AjaxParams();
        refreshView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // Arguments decide the endpoint: null fetches the general topic list with type "2";
        // otherwise the saved-topic list for the current user.
        if (getArguments() == null) {
            params.put("type", "2");
            params.put("page", mCurPage + "");
            params.put("version", Constant.ServiceVersion);
            HttpUtil.topicList(params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String info) {
                    if (getActivity() instanceof MySaveActivity){
                        mainLayout.setVisibility(View.VISIBLE);
                        ((MySaveActivity)getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                    }
                    if (pull){
                        refreshView.stopRefresh(true);
                    }else {
                        refreshView.stopLoadMore();
                    }
                    LogUtil.e(info);
                    ForumTopicBean forumTopicBean = GsonUtils.toObject(info, ForumTopicBean.class);
                    // The list changes only when the parsed status is true; otherwise the current
                    // items stay.
                    if (forumTopicBean.isStatus()) {
                        if (!TextUtil.isEmpty(forumTopicBean.getAlertMessage())) {
                            XToast.info(forumTopicBean.getAlertMessage());
                        }
                        // Fewer than 20 rows is treated as the last page: 20 rows keeps load-more
                        // open, 13 marks loading complete.
                        refreshView.setLoadComplete(forumTopicBean.getData().size() >= 20 ? false : true);
                        // A pull replaces the list, while a load-more appends the new page after
                        // the items already shown.
                        if (pull){
                            mTopicDatas.clear();
                        }
                        mTopicDatas.addAll(forumTopicBean.getData());
                        mForumVideoAdapter.setData(mTopicDatas);
                    }
                    // Runs whatever the status was, so an empty list always ends with the empty
                    // layout shown.
                    if (mTopicDatas.size() <= 0) {
                        refreshView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    ShowUtil.showToastNetError(mActivity,errorNo);
                    if (getActivity() instanceof MySaveActivity){
                        mainLayout.setVisibility(View.VISIBLE);
                        ((MySaveActivity)getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                    }
                    if (pull){
                        refreshView.stopRefresh(false);
                    }else {
                        refreshView.stopLoadMore();
                        // Undoes the increment from loadData so the failed page is requested
                        // again.
                        mCurPage--;
                    }
                    if (mTopicDatas.size() <= 0) {
                        refreshView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            params.put("l_type", "2");
            params.put("page", mCurPage + "");
            // Reads userid from the host, so this mode needs a BaseActivity host.
            params.put("userid", ((BaseActivity) getActivity()).userid);
            refreshView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            HttpUtil.show_tiezi_shoucang(params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String info) {
                    if (getActivity() instanceof MySaveActivity){
                        mainLayout.setVisibility(View.VISIBLE);
                        ((MySaveActivity)getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                    }
                    if (pull){
                        refreshView.stopRefresh(true);
                    }else {
                        refreshView.stopLoadMore();
                    }
                    LogUtil.e(info);
                    ForumTopicBean forumTopicBean = GsonUtils.toObject(info, ForumTopicBean.class);
                    if (forumTopicBean.isStatus()) {
                        refreshView.setLoadComplete(forumTopicBean.getData().size() >= 20 ? false : true);
                        if (pull){
                            mTopicDatas.clear();
                        }
                        mTopicDatas.addAll(forumTopicBean.getData());
                        mForumVideoAdapter.setData(mTopicDatas);
                    } else {
                        mTopicDatas.clear();
                        if (mForumVideoAdapter != null) {
                            mForumVideoAdapter.notifyDataSetChanged();
                        }
                    }
                    if (mTopicDatas.size() <= 0) {
                        refreshView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    if (getActivity() instanceof MySaveActivity) {
                        mainLayout.setVisibility(View.VISIBLE);
                        ((MySaveActivity) getActivity()).pageTitleBar.setVisibility(View.VISIBLE);
                    }
                    ShowUtil.showToastNetError(mActivity,errorNo);
                    if (pull){
                        refreshView.stopRefresh(false);
                    }else {
                        refreshView.stopLoadMore();
                        mCurPage--;
                    }
                    // Saved mode drops all items on any failure, so after a failure this check
                    // always shows the empty layout.
                    mTopicDatas.clear();
                    Log.d("TTT", "onFailure: " + mTopicDatas.size());
                    if (mTopicDatas.size() <= 0) {
                        refreshView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

}
