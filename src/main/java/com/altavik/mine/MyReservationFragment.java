/*
 * Loads a paged list of reservations for one kind and status from the server into an
 * XRecyclerView. getData sends userid, page, kind and status. The callback either replaces the
 * list on the first page or appends to it on later pages, builds or refreshes
 * ZBReservationAdapter, and turns load-more off after a short page. Pull-to-refresh, load-more and
 * any MyzbMessage posted on EventBus all set the shared page counter and call getData. The context
 * is cast to BaseActivity for userid, and the host to MyReservationActivity so that mainLayout can
 * be shown.
 */
package com.altavik.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.entity.ReservationList;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.ZBReservationAdapter;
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

public class MyReservationFragment extends Fragment {


    private View view;

    ViewGroup emptyLayout;
    XRecyclerView mtRefreshLoadMoreL;
    private ViewGroup emptyView;

    /**
     * A 1-based page number shared by refresh, load-more and the callbacks; any value below 2 is
     * treated as a first-page load.
     */
    private int page = 1;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the adapter and the empty view inflater, and cast to BaseActivity in getData to
        // read userid.
        context = getActivity();
        // Pairs with the unregister in onDestroyView; after that, messages no longer reach this
        // instance even if the fragment object lives on.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMyzbMessage(MyzbMessage myzbMessage) {
        page = 1;
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container.
        view = inflater.inflate(R.layout.activity_my_reservation, null);
        initView();
        return view;
    }

    private void initView() {
        // emptyView and emptyLayout are looked up by the same id; the callbacks only toggle
        // emptyView.
        emptyView = view.findViewById(R.id.empty_layout);
        mtRefreshLoadMoreL = view.findViewById(R.id.mt_load_more);
        emptyLayout = view.findViewById(R.id.empty_layout);
        mtRefreshLoadMoreL.setLayoutManager(new LinearLayoutManager(getActivity()));
        mtRefreshLoadMoreL.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;

                getData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; the callback steps it back when that page fails,
                // so the next load-more asks for the same page again.
                page++;

                getData();
            }
        });
        getData();
    }

    private void getData() {
        AjaxParams ajaxParams = new AjaxParams();
        // Arguments must be set before the view is created, since getArguments is dereferenced
        // here; a missing kind reads as 0.
        ajaxParams.put("userid", ((BaseActivity) context).userid);
        ajaxParams.put("page", page + "");
        ajaxParams.put("kind", getArguments().getInt("kind") + "");
        ajaxParams.put("status", getArguments().getString("status"));
        HttpUtil.MyYuYueZbList(ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The dialog is closed before the activity check, so it is dismissed even when the
                // screen has already gone.
                ShowUtil.closeProgressDialog();
                // The screen may have been left before the answer came.
                if (getActivity() == null) return;
                ((MyReservationActivity) getActivity()).mainLayout.setVisibility(View.VISIBLE);
                ReservationList reservationList = GsonUtils.toObject(s, ReservationList.class);
                // The local reservationList shadows the field of the same name; the field is
                // reached through MyReservationFragment.this.
                if (reservationList.isStatus()) {

                    // On the first page the pull animation ends, load-more is switched back on
                    // after an earlier short page may have turned it off, and the old items are
                    // dropped.
                    if (page < 2) {
                        mtRefreshLoadMoreL.refreshComplete();
                        mtRefreshLoadMoreL.setLoadingMoreEnabled(true);
                        MyReservationFragment.this.reservationList.clear();
                    } else {
                        mtRefreshLoadMoreL.loadMoreComplete();
                    }

                    MyReservationFragment.this.reservationList.addAll(reservationList.getData());
                    if (page < 2) {
                        // Each first page builds a new adapter over the field list, so a refresh
                        // swaps the adapter instead of notifying the old one.
                        zbReservationAdapter = new ZBReservationAdapter(context, MyReservationFragment.this.reservationList, R.layout.reservation_item, mtRefreshLoadMoreL,
                                getArguments().getInt("kind"));
                    }

                    if (page < 2) {
                        mtRefreshLoadMoreL.setAdapter(zbReservationAdapter);
                    } else {
                        zbReservationAdapter.notifyDataSetChanged();
                    }

                    // A page with fewer than 10 items is taken as the last one, so load-more is
                    // switched off until the next refresh.
                    if (reservationList.getData().size() < 10) {
                        mtRefreshLoadMoreL.setLoadingMoreEnabled(false);
                    }

                } else if (page < 2) {
                    mtRefreshLoadMoreL.refreshComplete();
                } else {
                    mtRefreshLoadMoreL.loadMoreComplete();
                    page--;
                }

                // This runs after both a good and a false status, so a first page with no items
                // shows emptyView in place of the list.
                if (MyReservationFragment.this.reservationList.size() <= 0) {
                    mtRefreshLoadMoreL.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    mtRefreshLoadMoreL.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ShowUtil.closeProgressDialog();
                if (getActivity() == null) return;
                ((MyReservationActivity) getActivity()).mainLayout.setVisibility(View.VISIBLE);
                // On a failed first page the list is cleared; on a failed later page the items
                // already loaded are kept, and the page is asked for again on the next load-more.
                if (page < 2) {
                    mtRefreshLoadMoreL.refreshComplete();
                    reservationList.clear();
                    // The adapter is null when no first page has ever succeeded, because it is
                    // only created in onSuccess.
                    if (zbReservationAdapter != null) zbReservationAdapter.notifyDataSetChanged();
                } else {
                    mtRefreshLoadMoreL.loadMoreComplete();
                    page--;
                }
                if (reservationList.size() <= 0) {
                    // On failure the empty case uses XRecyclerView's own empty view, not the
                    // emptyView toggle used in onSuccess.
                    mtRefreshLoadMoreL.setEmptyView(LayoutInflater.from(context).inflate(R.layout.empty_layout, null));
                }
            }
        });

    }

    /**
     * Replaced on every successful first page and only notified on later pages.
     */
    ZBReservationAdapter zbReservationAdapter;
    /**
     * The backing list shared with the adapter: cleared on page 1 and appended to on later pages.
     */
    List<ReservationList.DataBean> reservationList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
