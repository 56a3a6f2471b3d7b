/*
 * Lists rooms for one jxid under a banner image, paging through the room_list1 endpoint. getData
 * sends the current page. A page-1 response resets the list and banner and builds a new adapter,
 * while later pages append to dataBeen and refresh it. Pull-to-refresh and returning from another
 * activity both reset page to 1, and load-more raises it. Either the list or an empty-state layout
 * is shown, depending on whether any rows have been loaded.
 */
package com.altavik.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.youth.banner.Banner;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.live.model.RoomList1;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GlideImageLoader;
import com.altavik.utils.GsonUtils;
import com.altavik.widget.MTRefreshLoadMoreL;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class PianoComActivity extends BaseActivity {

    @ViewInject(R.id.head_middle_text)
    TextView titleTV;
    @ViewInject(R.id.list)
    MTRefreshLoadMoreL mTRefreshLoadMoreL;
    PianoComActivityAdapter adapter;

    @ViewInject(R.id.empty_zb_layout)
    ViewGroup emptyZbLayout;
    @ViewInject(R.id.empty_text)
    TextView emptyText;
    private String imgUrl;
    @ViewInject(R.id.banner)
    Banner banner;


    /**
     * Banner source; holds only the single img of the latest page-1 response.
     */
    private List<String> images = new ArrayList<>();

    /**
     * Page to request next; getData sends it, and onSuccess uses page < 2 to tell a first page
     * from an appended one.
     */
    int page = 1;

    List<RoomList1.DataBean> dataBeen = new ArrayList<>();

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano_com);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from a started activity reloads from the first page.
        page = 1;
        getData();
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        titleTV.setText(getIntent().getStringExtra("title"));
        emptyText.setText("暂无记录");
        // Layout used before data arrives; onSuccess picks the column count again once rows exist.
        if (AppUtils.isPad(context)) {
            mTRefreshLoadMoreL.setGridLayout(3);
        } else {
            mTRefreshLoadMoreL.setLinearLayout();
        }
        mTRefreshLoadMoreL.setPullRefreshEnable(true);
        mTRefreshLoadMoreL.setPushRefreshEnable(true);
        mTRefreshLoadMoreL.setOnPullLoadMoreListener(new MTRefreshLoadMoreL.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
                // Signals completion right after the request is sent, without waiting for the
                // response.
                mTRefreshLoadMoreL.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
                mTRefreshLoadMoreL.setPullLoadMoreCompleted();
            }
        });
        getData();
    }

    private void getData() {
        AjaxParams params = new AjaxParams();
        params.put("jxid", getIntent().getStringExtra("jxid"));
        params.put("page", page + "");

        // The list stays hidden until a response arrives. onSuccess or onFailure then shows either
        // the list or the empty layout.
        mTRefreshLoadMoreL.setVisibility(View.GONE);

        HttpUtil.room_list1(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                RoomList1 roomList1 = GsonUtils.toObject(t, RoomList1.class);

                imgUrl = roomList1.getImg();
                // First page: drop old rows and rebuild the banner from this response's image.
                if (page < 2) {
                    dataBeen.clear();
                    images.clear();
                    images.add(imgUrl);
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(images);
                    banner.start();
                }
                dataBeen.addAll(roomList1.getData());
                // With rows: 3 columns on a tablet and 2 on a phone; with none, a linear layout.
                if (dataBeen.size() > 0 && AppUtils.isPad(PianoComActivity.this)) {
                    mTRefreshLoadMoreL.setGridLayout(3);
                } else if (dataBeen.size() > 0 && !AppUtils.isPad(PianoComActivity.this)) {
                    mTRefreshLoadMoreL.setGridLayout(2);
                } else {
                    mTRefreshLoadMoreL.setLinearLayout();
                }
                if (page < 2) {
                    adapter = new PianoComActivityAdapter(context, dataBeen);
                    mTRefreshLoadMoreL.setAdapter(adapter);
                } else {
                    // A later page of fewer than 10 rows (4, say) adds the footer that marks the
                    // end of the list.
                    if (roomList1.getData().size() < 10) {
                        adapter.addFootView();
                    }
                    adapter.notifyDataSetChanged();
                }

                // An empty result after loading shows the empty layout instead of the list.
                if (dataBeen != null && dataBeen.size() <= 0) {
                    mTRefreshLoadMoreL.setVisibility(View.GONE);
                    emptyZbLayout.setVisibility(View.VISIBLE);
                } else {
                    mTRefreshLoadMoreL.setVisibility(View.VISIBLE);
                    emptyZbLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failed request keeps any rows loaded earlier on screen; the empty layout
                // appears only when nothing has been loaded.
                if (dataBeen.size() <= 0) {
                    mTRefreshLoadMoreL.setVisibility(View.GONE);
                    emptyZbLayout.setVisibility(View.VISIBLE);
                } else {
                    mTRefreshLoadMoreL.setVisibility(View.VISIBLE);
                    emptyZbLayout.setVisibility(View.GONE);
                }
            }


        });
    }


    @OnClick({R.id.back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }


}
