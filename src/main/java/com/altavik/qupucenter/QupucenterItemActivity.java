/*
 * Shows a pull-to-refresh, paged grid of song sets for one category id taken from the launching
 * Intent. isAllDevice reads the id, injects views and picks the layout and page size: two columns
 * and "16" per page on tablets, one column and "8" otherwise. It then wires refresh and load-more
 * to LoadingData and requests the first page. LoadingData fetches the current page off the main
 * thread and handles the result on the main thread. Page 1 replaces mDatas and installs a new
 * adapter; later pages append to mDatas and notify the existing adapter. Each completed load posts
 * SongLoadFinish on EventBus.
 */
package com.altavik.qupucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.base.view.activity.BaseToolbarActivity;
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

public class QupucenterItemActivity extends BaseToolbarActivity {


    /**
     * Intent extra keys written by newInstance; setTitle and isAllDevice read them back.
     */
    private static final String ARG_PARAM_ID = "param_id";
    private static final String ARG_PARAM_TITLE = "param_title";
    /**
     * Category id from the Intent, sent to get_songs and handed to each new adapter; it stays null
     * if the Intent lacks the extra.
     */
    private String mParam_ID;


    /**
     * Filled by ViewUtils.inject in isAllDevice and null before that call, so nothing may touch it
     * earlier.
     */
    @ViewInject(R.id.qupu_center_data_gridView)
    XRecyclerView dataGridView;


    QupuCenterAdapter quPuCenterAdapter;
    /**
     * Holds every page loaded so far; the same list instance is given to each new adapter, so
     * later appends show after notifyDataSetChanged.
     */
    List<CFirstSet> mDatas = new ArrayList<>();
    /**
     * Set to 1 by refresh, raised by load-more before the request, and lowered again when a
     * request fails.
     */
    private int page = 1;//当前页


    /**
     * Page size sent to the server as a string, set in isAllDevice before the first LoadingData
     * call.
     */
    private String number;

    /**
     * The id becomes the category sent to get_songs, and the title becomes the toolbar title
     * through setTitle.
     */
    public static Intent newInstance(Context context, String id, String title) {
        Intent intent = new Intent(context, QupucenterItemActivity.class);
        intent.putExtra(ARG_PARAM_ID, id);
        intent.putExtra(ARG_PARAM_TITLE, title);
        return intent;
    }


    @Override
    public String setTitle() {
        return getIntent().getStringExtra(ARG_PARAM_TITLE);
    }


    /**
     * Reads page and number at call time, so callers must set page before calling; the response is
     * handled on the main thread.
     */
    private void LoadingData() {
        HttpUtil.getInstance().newInstence().get_songs("Home"
                , "Songs"
                , "get_songs"
                , mParam_ID  //get_songs中的参数(种类)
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
                        // A page below 2 means a refresh, so old rows are cleared to replace
                        // rather than extend the list; null data then leaves the list empty.
                        if (page < 2) mDatas.clear();
                        if (null != CFirstSetResponse.data)
                            mDatas.addAll(CFirstSetResponse.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failed page is not kept, so the next load-more asks for it again:
                        // page 3 fails, page drops to 2, and the next load-more requests 3.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onComplete() {
                        // Page 1 builds and installs a fresh adapter; later pages reuse
                        // quPuCenterAdapter, which exists only after an earlier page-1 load has
                        // completed.
                        if (page < 2) {
                            quPuCenterAdapter = new QupuCenterAdapter(QupucenterItemActivity.this, mDatas, mParam_ID);
                            dataGridView.setAdapter(quPuCenterAdapter);
                        } else {
                            quPuCenterAdapter.notifyDataSetChanged();
                        }
                        // Posted only on completion, so listeners get no SongLoadFinish when the
                        // request errors.
                        EventBus.getDefault().post(new SongLoadFinish());
                    }
                });

    }


    /**
     * Both device-specific hooks are empty; all setup runs in isAllDevice, which branches on
     * AppUtils.isPad itself.
     */
    @Override
    public void isPhone(Bundle savedInstanceState) {
    }

    @Override
    public void isTablet(Bundle savedInstanceState) {

    }

    @Override
    public void isAllDevice(Bundle savedInstanceState) {
         if (null != getIntent()) {
            mParam_ID = getIntent().getStringExtra(ARG_PARAM_ID);
        }
        // Must run before any use of dataGridView, because it fills that field.
        ViewUtils.inject(this);

        // Tablet spacing is given in dp and converted with dip2px before
        // RecyclerViewSpacesItemDecoration receives it.
        if (AppUtils.isPad(QupucenterItemActivity.this)) {
            GridLayoutManagerWrapper manager = new GridLayoutManagerWrapper(QupucenterItemActivity.this, 2);
            manager.setOrientation(RecyclerView.VERTICAL);
            HashMap<String, Integer> values = new HashMap<>();
            values.put("bottom_decoration", DensityUtil.dip2px(getApplicationContext(), 30));
            values.put("left_decoration", DensityUtil.dip2px(getApplicationContext(), 15));
            values.put("right_decoration", DensityUtil.dip2px(getApplicationContext(), 15));
            dataGridView.addItemDecoration(new RecyclerViewSpacesItemDecoration(values));
            dataGridView.setLayoutManager(manager);
            number = "16";
        } else {
            GridLayoutManagerWrapper manager = new GridLayoutManagerWrapper(getApplicationContext(), 1);
            manager.setOrientation(RecyclerView.VERTICAL);
            dataGridView.setLayoutManager(manager);
            number = "8";
            HashMap<String, Integer> values = new HashMap<>();
            // Top and bottom spacing are passed as raw numbers without dip2px, unlike the left and
            // right spacing.
            values.put("top_decoration", 4);
            values.put("bottom_decoration", 25);
            values.put("left_decoration", DensityUtil.dip2px(getApplicationContext(), 10));
            values.put("right_decoration", DensityUtil.dip2px(getApplicationContext(), 10));
            dataGridView.addItemDecoration(new RecyclerViewSpacesItemDecoration(values));

        }

        dataGridView.setPullRefreshEnabled(true);
        dataGridView.setLoadingMoreEnabled(true);
        dataGridView.setRefreshProgressStyle(22);
        dataGridView.setLoadingMoreProgressStyle(4);
        dataGridView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // Refresh and load-more share the page field with the response observer in LoadingData.
        dataGridView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // LoadingData only starts the asynchronous request, so refreshComplete runs before
                // the response arrives; the list updates later in onComplete.
                page = 1;
                LoadingData();
                dataGridView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request so LoadingData asks for the next page;
                // onError lowers it back if the request fails.
                page++;
                LoadingData();
                dataGridView.loadMoreComplete();
            }
        });

        // First load, run only after the layout manager and number are set, because the request
        // uses number.
        LoadingData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_qupucenter_item;
    }

}
