/*
 * A fragment version of the category song grid, with the category id taken from the param2
 * argument. onCreate inflates the view and binds it, picks the same two-column/16 or one-column/8
 * layout by device, wires refresh and load-more, and starts the first load. onCreateView returns
 * the view inflated in onCreate. LoadingData and the page field follow the same rules as in
 * QupucenterItemActivity: page 1 replaces the list and installs a new adapter, while later pages
 * append to it. Failures roll the page back and, on page 1, close the shared progress dialog.
 */
package com.altavik.qupucenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.entity.CFirstSet;
import com.entity.Response4List;
import com.entity.SongLoadFinish;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;
import com.altavik.adapter.QupuCenterAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.net.HttpUtil;
import com.altavik.utils.DensityUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.GridLayoutManagerWrapper;
import com.altavik.widget.recyclerView.RecyclerViewSpacesItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link QupucenterItemFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QupucenterItemFragment extends Fragment {


    /**
     * Filled by ViewUtils.inject(this, view) in onCreate, so it can be used before onCreateView
     * runs.
     */
    @ViewInject(R.id.qupu_center_data_gridView)
    XRecyclerView dataGridView;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    /**
     * Category id read from the param2 argument and sent to get_songs and to each new adapter.
     */
    private String mParam2;
    /**
     * Inflated once in onCreate and returned from every onCreateView call, so the same view object
     * is reused.
     */
    View view;

    public QupucenterItemFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QupucenterItemFragment.
     */
    public static QupucenterItemFragment newInstance(String param1, String param2) {
        // param2 carries the category id; both strings are stored as arguments so they are
        // restored with the fragment.
        QupucenterItemFragment fragment = new QupucenterItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    QupuCenterAdapter quPuCenterAdapter;
    List<CFirstSet> mDatas = new ArrayList<>();
    /**
     * Set to 1 by refresh, raised by load-more, and lowered by onError.
     */
    private int page = 1;//当前页
    private String number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here, not in onCreateView, so views exist for injection and loading at once;
        // with a null parent, root layout params from the XML are not applied.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_qupucenter_item, null);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Binds the annotated fields against the inflated view rather than an activity.
        ViewUtils.inject(this, view);

        // Needs an attached activity, which onCreate provides; tablets get two columns and 16
        // items per page.
        if (AppUtils.isPad(getActivity())) {
            GridLayoutManagerWrapper manager = new GridLayoutManagerWrapper(getContext(), 2);
            manager.setOrientation(RecyclerView.VERTICAL);
            HashMap<String, Integer> values = new HashMap<>();
            values.put("bottom_decoration", DensityUtil.dip2px(getContext(), 30));
            values.put("left_decoration", DensityUtil.dip2px(getContext(), 15));
            values.put("right_decoration", DensityUtil.dip2px(getContext(), 15));
            dataGridView.addItemDecoration(new RecyclerViewSpacesItemDecoration(values));
            dataGridView.setLayoutManager(manager);
            number = "16";
        } else {
            GridLayoutManagerWrapper manager = new GridLayoutManagerWrapper(getContext(), 1);
            manager.setOrientation(RecyclerView.VERTICAL);
            dataGridView.setLayoutManager(manager);
            number = "8";
            HashMap<String, Integer> values = new HashMap<>();
            // Raw values without dip2px; this fragment uses 25 for the top spacing where the
            // activity uses 4.
            values.put("top_decoration", 25);
            values.put("bottom_decoration", 25);
            values.put("left_decoration", DensityUtil.dip2px(getContext(), 10));
            values.put("right_decoration", DensityUtil.dip2px(getContext(), 10));
            dataGridView.addItemDecoration(new RecyclerViewSpacesItemDecoration(values));
        }
        dataGridView.setPullRefreshEnabled(true);
        dataGridView.setLoadingMoreEnabled(true);
        dataGridView.setRefreshProgressStyle(22);
        dataGridView.setLoadingMoreProgressStyle(4);
        dataGridView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // Refresh and load-more share the page field with the observer in LoadingData.
        dataGridView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                LoadingData();
                // The request is asynchronous, so the refresh indicator stops before the data
                // arrives.
                dataGridView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; onError lowers it if the request fails.
                page++;
                LoadingData();
                dataGridView.loadMoreComplete();
            }
        });
        // First page request, issued once the layout manager and number are set.
        LoadingData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Ignores inflater and container and returns the view built in onCreate.
        return view;
    }

    private void LoadingData() {
        HttpUtil.getInstance().newInstence().get_songs("Home"
                , "Songs"
                , "get_songs"
                , mParam2  //get_songs中的参数(种类)
                , page       //get_songs中的page参数
                , number     //get_songs中的number参数
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response4List<CFirstSet>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response4List<CFirstSet> CFirstSetResponse) {
                        // Page 1 replaces the list; a null data field leaves it empty or
                        // unchanged.
                        if (page < 2) mDatas.clear();
                        if (null != CFirstSetResponse.data)
                            mDatas.addAll(CFirstSetResponse.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The host QupuCenterActivity closes its loading dialog only on SongLoadFinish.
                        if (page < 2) ShowUtil.closeProgressDialog();
                        // The failed page was not loaded, so the next load-more asks for it again.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onComplete() {
                        // Later pages reuse quPuCenterAdapter, which exists only after an earlier
                        // page-1 load has completed.
                        if (page < 2) {
                            quPuCenterAdapter = new QupuCenterAdapter(getContext(), mDatas, mParam2);
                            dataGridView.setAdapter(quPuCenterAdapter);
                        } else {
                            quPuCenterAdapter.notifyDataSetChanged();
                        }
                        // Posted only on success; on a page-1 error, onError closes the dialog
                        // instead.
                        EventBus.getDefault().post(new SongLoadFinish());
                    }
                });

    }
}
