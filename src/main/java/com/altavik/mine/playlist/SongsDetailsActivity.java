/*
 * Shows the songs of one playlist and lets the user remove some of them. The playlist arrives as a
 * Songs extra built by makeIntent, and its id p_id scopes every request. getData loads pages of
 * ten into the list held by playSongListTool. Page 1 clears that list and binds a new adapter, and
 * later pages append and notify. Both delete paths (a row's popup, or the checked rows after
 * confirmation) end in delSong. On success delSong posts ReFreshSongsDetails, which refreshUI here
 * answers by reloading from page 1. The EventBus registration in onCreate is paired with the
 * unregistration in onDestroy.
 */
package com.altavik.mine.playlist;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.entity.RefreshSongs;
import com.entity.Response4List;
import com.entity.Songs;
import com.entity.SongsItem;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.piano.lib.R;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.mine.playlist.model.PlaySongListTool;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;
import com.altavik.utils.TextUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/SongsDetailsActivity")
public class SongsDetailsActivity extends BaseActivity {
    /**
     * Extra key under which makeIntent stores the Songs object and from which initData and
     * initView read it back.
     */
    private static final String ARG_DATA = "data";
    private static final String TAG = SongsDetailsActivity.class.getSimpleName();
    @BindView(com.altavik.R.id.number)
    TextView mNumber;
    @BindView(com.altavik.R.id.title)
    TextView mTitle;
    @BindView(com.altavik.R.id.head_middle_text)
    TextView headMiddleText;
    @BindView(com.altavik.R.id.right_text)
    TextView rightText;
    @BindView(com.altavik.R.id.x_recyclerview)
    XRecyclerView xRecyclerView;
    @BindView(com.altavik.R.id.empty_layout)
    ViewGroup emptyLayout;
    @BindView(R.id.delete)
    LinearLayout delete;
    /**
     * page is the 1-based page to request next and number is the page size sent with it; after two
     * load-more scrolls page is 3 and the request asks for items 21 to 30.
     */
    int page = 1,
            number = 10;
    /**
     * Null until the first page arrives, then replaced on every page-1 load.
     */
    SongsItemAdapter adpater;
    /**
     * Holds the song list shared with the adapter and the selection-mode flag that this screen and
     * the adapter both read.
     */
    PlaySongListTool playSongListTool = new PlaySongListTool();
    /**
     * Playlist id from the intent, sent with every list and delete request.
     */
    String p_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_songs_details);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        // Registered before any request so that a refresh posted by delSong reaches refreshUI.
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    private void initData() {
        Songs songs = getIntent().getParcelableExtra(ARG_DATA);
        p_id = songs.getId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//ui线程
    public void refreshUI(ReFreshSongsDetails context) {
        page = 1;
        getData();
    }

    private void initView() {
        Songs songs = getIntent().getParcelableExtra(ARG_DATA);
        mTitle.setText(songs.getTitle());
        // The count comes from the intent and is set only here, so it does not change after loads
        // or deletes.
        mNumber.setText(songs.getNum()+"首");

        headMiddleText.setText("曲单详情");
        rightText.setText("管理");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setEmptyView(emptyLayout);
        // Only load-more paging is used, which is why onRefresh is left empty.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; onError rolls it back so the same page is asked
                // for on the next scroll.
                page++;
                getData();
            }
        });
        getData();
    }

    /**
     * Requests page `page` of p_id's songs with `number` items and handles the result on the main
     * thread.
     */
    private void getData() {
        HttpUtil.getInstance().newInstence()
                .playlist_songs("Playlist", "playlist_songs", p_id, page, number)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response4List<SongsItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response4List<SongsItem> response) {
                        // A first-page result replaces the old rows, for example after a delete
                        // triggers refreshUI.
                        if (page == 1) {
                            playSongListTool.getSongsItems().clear();
                        }
                        // Appends into the same list object the adapter was built with, so
                        // notifyDataSetChanged is enough to show later pages.
                        playSongListTool.getSongsItems().addAll(response.data);
                        if (page == 1) {
                            // Each first-page load binds a new adapter and wires its row delete
                            // callback to delSong with that single lid.
                            adpater = new SongsItemAdapter(mActivity, playSongListTool, p_id);
                            xRecyclerView.setAdapter(adpater);
                            adpater.setOnItemClick(new SongsItemAdapter.OnItemClick() {
                                @Override
                                public void delete(String lid, PopupWindow popupWindow) {
                                    delSong(new String[]{lid});
                                    popupWindow.dismiss();
                                }
                            });
                        } else {
                            adpater.notifyDataSetChanged();
                        }
                        // Ends the loading footer in both branches so the next load-more can fire.
                        xRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If page 3 fails, page drops back to 2 and the next scroll asks for 3
                        // again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        xRecyclerView.loadMoreComplete();
                        XToast.info("加载失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({org.opencv.R.id.back, com.altavik.R.id.right_text, R.id.delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == org.opencv.R.id.back) {
            finish();
        } else if (id == R.id.delete) {
            String[] l_ids = getLids();
            // Null means no row is checked.
            if (l_ids == null) {
                XToast.info("没有选中曲谱，请选择曲谱!");
            } else {
                // The checked songs are deleted only after the user confirms in this dialog.
                CustomDialogFragment.getInstance(1,"删除曲目"
                        ,"此操作将移除所选中的曲目,是否确定？"
                        ,new CustomDialogFragment.ClickListener() {
                            @Override
                            public void enterClick() {
                                delSong(l_ids);
                            }
                        }).show(getSupportFragmentManager(),"SongsDetailsActivity");
            }

        } else if (id == com.altavik.R.id.right_text) {
            // Toggles selection mode. While clickable, rows show checkboxes and the delete bar is
            // visible; a second tap hides the bar and restores the label.
            if (playSongListTool.isClickable()) {
                rightText.setText("管理");
                delete.setVisibility(View.GONE);
            } else {
                rightText.setText("完成");
                delete.setVisibility(View.VISIBLE);
            }
            // Flipped after the labels because the branch above reads the old value.
            playSongListTool.setClickable(!playSongListTool.isClickable());
            // the adapter only exists once the first page has loaded
            if (adpater != null) {
                adpater.notifyDataSetChanged();
            }
        }
    }

    /**
     * Joins the lids of checked rows with commas and splits them again, returning null when none
     * is checked; checked lids a and c give "a,c,", and split drops the trailing empty part to
     * yield [a, c].
     */
    private String[] getLids() {
        String info;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < playSongListTool.getSongsItems().size(); i++) {
            if (playSongListTool.getSongsItems().get(i).isChecked()) {
                stringBuffer.append(playSongListTool.getSongsItems().get(i).getLid() + ",");
            }
        }
        info = stringBuffer.substring(0, stringBuffer.length());
        if (TextUtil.isEmpty(info)) {
            return null;
        }

        String[] l_ids = info.split(",");
        return l_ids;
    }

    /**
     * Removes the given lids from playlist p_id; on success it shows the server's message text and
     * posts two refresh events.
     */
    private void delSong(String[] l_id) {
        HttpUtil.getInstance().newInstence()
                .del_playlist_songs("Playlist", "del_playlist_songs", p_id, l_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        XToast.success(response.data);
                        // Handled by refreshUI in this activity, which reloads the list from page
                        // 1.
                        EventBus.getDefault().post(new ReFreshSongsDetails());
                        // Notifies any other subscriber of RefreshSongs that the playlist changed.
                        EventBus.getDefault().post(new RefreshSongs());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the intent that opens this screen; the Songs object is stored as a Parcelable extra.
     */
    public static Intent makeIntent(Context context, Songs songs) {
        Intent intent = new Intent(context, SongsDetailsActivity.class);
        intent.putExtra(ARG_DATA, songs);
        return intent;
    }
}
