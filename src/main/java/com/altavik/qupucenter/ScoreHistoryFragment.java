/*
 * Shows the user's song browsing history as a list, ten entries per page, with pull-to-refresh and
 * load-more. onCreateView binds the views with ButterKnife, sets a linear layout, wires the
 * listeners and calls refresh. refresh resets to page 1 and calls getData. getData fetches the
 * page and appends the result to listData, clearing the list first on page 1. Page 1 installs a
 * new ScoreHistoryAdapter; later pages notify the existing one. refresh is public, so other code
 * can reload the list, and it does nothing until the view exists.
 */
package com.altavik.qupucenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.entity.QpLookHistoryBean;
import com.entity.Response4List;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.net.HttpUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link BaseOldFragment} subclass.
 * Use the {@link ScoreHistoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ScoreHistoryFragment extends BaseOldFragment {
    /**
     * Bound in onCreateView and set back to null by unbind in onDestroyView, hence the null checks
     * before use.
     */
    @BindView(R.id.x_recyclerview)
    XRecyclerView xRecyclerview;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    /**
     * Kept from onCreateView so onDestroyView can release the binding.
     */
    Unbinder unbinder;
    /**
     * Non-null once onCreateView has run; refresh uses it as its guard.
     */
    View view;
    /**
     * Replaced by a new ScoreHistoryAdapter on every page-1 response.
     */
    MTBaseAdapter adapter;

    public ScoreHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ScoreHistoryFragment.
     */
    public static ScoreHistoryFragment newInstance(String param1, String param2) {
        ScoreHistoryFragment fragment = new ScoreHistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_score_history, container, false);
        // Must run before xRecyclerview is used below, because it fills that field.
        unbinder = ButterKnife.bind(this, view);
        xRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerview.setLoadingMoreEnabled(true);
        xRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();

            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; onError lowers it back on failure.
                page++;
                getData();
                // getData is asynchronous, so the load-more indicator stops before the new rows
                // arrive.
                xRecyclerview.loadMoreComplete();
            }
        });
        // Loads page 1 each time a view is created.
        refresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    int page = 1;
    /**
     * Page size sent with every request.
     */
    int number = 10;

    public void refresh() {
        // Calls made before onCreateView do nothing, leaving page unchanged.
        if (view != null) {
            page = 1;
            getData();
            // The recycler can be null after onDestroyView has unbound it.
            if (xRecyclerview != null) {
                xRecyclerview.refreshComplete();
            }
        }
    }

    /**
     * Holds all loaded pages and is passed to each new adapter, which the later pages notify after
     * appending.
     */
    List<QpLookHistoryBean.DataBean> listData = new ArrayList<>();

    private void getData() {
        HttpUtil.getInstance().newInstence().songs_browsing_history(
                "User",
                "songs_browsing_history",
                page,
                number
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<QpLookHistoryBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<QpLookHistoryBean.DataBean> listResponse) {
                        // Page 1 means a refresh, so old entries are dropped before the new ones
                        // are added.
                        if (page == 1) {
                            listData.clear();
                        }
                        listData.addAll(listResponse.data);
                        if (page == 1) {
                            // A new adapter is created on each refresh; it is not attached if the
                            // view is already unbound.
                            adapter = new ScoreHistoryAdapter(getContext(), listData);
                            if (xRecyclerview != null) {
                                xRecyclerview.setAdapter(adapter);
                            }
                        } else {
                            // Later pages rely on the adapter created by an earlier page-1
                            // response.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back the load-more increment so the next load-more asks for the
                        // same page: page 2 fails, page returns to 1, and the next load-more
                        // requests 2 again.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets xRecyclerview to null; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
