/*
 * Shows a paged, pull-to-refresh list of the user's reservations in a fragment hosted by
 * MyReservationActivity. getData posts the user id, current page, and the "kind" and "status"
 * arguments. Its callbacks either rebuild the list from page 1 or append the next page, then
 * switch between the list and an empty view. Pull to refresh, a MyzbMessage event on the EventBus,
 * and an activity result with request code 1 all reset page to 1 and reload; load-more increments
 * page first.
 */
package com.altavik.mine.zb.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.entity.ReservationList;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.ZBLVReservationAdapter;
import com.altavik.mine.MyReservationActivity;
import com.altavik.mine.zb.model.MyzbMessage;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.ShowUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * --------------------------------------------------------------------
 * 用途：我的预约里的直播fragment
 * --------------------------------------------------------------------
 */
public class MyLVReservationFragment extends Fragment {

    private View view;
    private Context context;
    /**
     * One-based page number shared by the loading listener, the event handler and the network
     * callbacks; every branch in the callbacks tests page < 2 to tell a first-page load from a
     * load-more.
     */
    private int page = 1;
    XRecyclerView mtRefreshLoadMoreL;
    ZBLVReservationAdapter zbReservationAdapter;
    /**
     * Backing list handed to the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<ReservationList.DataBean> reservationList = new ArrayList<>();
    private ViewGroup emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // This registration is what lets OnMyzbMessage receive refresh events.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_my_reservation, null);
        initView();
        return view;
    }

    private void initView() {
        emptyView = view.findViewById(R.id.empty_layout);
        mtRefreshLoadMoreL = view.findViewById(R.id.mt_load_more);
        mtRefreshLoadMoreL.setLayoutManager(new LinearLayoutManager(getContext()));
        mtRefreshLoadMoreL.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page is bumped before the request, and onFailure steps it back so a failed
                // load-more retries the same page.
                page++;
                getData();
            }
        });
        getData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Waits half a second on the calling thread before deciding whether to reload.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (requestCode == 1) {
            page = 1;
            getData();
        }
    }

    private void getData() {
        AjaxParams params = new AjaxParams();
        // The host activity must be a BaseActivity for this cast, and the fragment must be created
        // with an arguments bundle holding "kind" and "status".
        params.put("userid", ((BaseActivity) context).userid);
        params.put("page", page + "");
        params.put("kind", getArguments().getInt("kind") + "");
        params.put("status", getArguments().getString("status"));
        HttpUtil.MyYuYueZbList(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                ShowUtil.closeProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                ((MyReservationActivity) getActivity()).mainLayout.setVisibility(View.VISIBLE);
                ReservationList reservationListDto = GsonUtils.toObject(t, ReservationList.class);
                // When the response status is false, the list is left as it was and only the
                // empty-view check below runs.
                if (reservationListDto.isStatus()) {
                    if (page < 2) {
                        mtRefreshLoadMoreL.refreshComplete();
                        reservationList.clear();
                    } else {
                        mtRefreshLoadMoreL.loadMoreComplete();
                    }
                    reservationList.addAll(reservationListDto.getData());
                    if (page < 2) {
                        // A new adapter is built only for page 1 and attached with setAdapter;
                        // later pages reuse it and just notify it of the appended rows.
                        zbReservationAdapter = new ZBLVReservationAdapter(context, reservationList, R.layout.lv_reservation_item, mtRefreshLoadMoreL,getArguments().getInt("kind"));
                    }
                    if (page < 2) {
                        mtRefreshLoadMoreL.setAdapter(zbReservationAdapter);
                    } else {
                        zbReservationAdapter.notifyDataSetChanged();
                    }
                    // A page shorter than 10 rows is taken as the last one: 7 rows turns load-more
                    // off, while 10 rows keeps it on.
                    if (reservationListDto.getData().size() < 10) {
                        mtRefreshLoadMoreL.setLoadingMoreEnabled(false);
                    } else {
                        mtRefreshLoadMoreL.setLoadingMoreEnabled(true);
                    }

                }
                if (reservationList.size() <= 0) {
                    mtRefreshLoadMoreL.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    mtRefreshLoadMoreL.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ShowUtil.closeProgressDialog();
                super.onFailure(t, errorNo, strMsg);
                if (getActivity() == null) {
                    return;
                }
                ((MyReservationActivity) getActivity()).mainLayout.setVisibility(View.VISIBLE);
                if (page < 2) {
                    mtRefreshLoadMoreL.refreshComplete();
                    reservationList.clear();
                } else {
                    // Undoes the increment from onLoadMore so the page number matches what is
                    // actually shown.
                    page--;
                    mtRefreshLoadMoreL.loadMoreComplete();
                }

                if (reservationList.size() <= 0) {
                    // On failure with nothing loaded, the recycler view's own empty view is set
                    // instead of toggling emptyView as onSuccess does.
                    mtRefreshLoadMoreL.setEmptyView(LayoutInflater.from(context).inflate(R.layout.empty_layout, null));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMyzbMessage(MyzbMessage message) {
        page = 1;
        getData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }
}
