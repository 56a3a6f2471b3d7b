/*
 * Shows the user's playlists and keeps the list current. getData fetches the playlists and
 * installs a new adapter each time. It runs once at startup and again whenever a RefreshSongs
 * event arrives; the add dialog, the rename screen and the delete action post that event after
 * success. The activity registers with EventBus in onCreate and unregisters in onDestroy, so it
 * receives events only during that span. The header image opens the type 0 dialog to create a
 * playlist.
 */
package com.altavik.mine.playlist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.entity.RefreshSongs;
import com.entity.Response4List;
import com.entity.Songs;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.widget.ItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPlayListActivity extends com.altavik.BaseActivity {

    @BindView(R.id.head_middle_text)
    TextView title;
    Context context = this;
    PlayListAdapter adapter;

    @BindView(R.id.right_img)
    ImageView right_img;

    @BindView(R.id.x_recyclerview)
    XRecyclerView xRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_play_list);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        title.setText("我的曲单");
        right_img.setImageResource(R.drawable.nav_btn_fuction);
        right_img.setVisibility(View.VISIBLE);

        // Pull-to-refresh and load-more are both turned off, so the list reloads through
        // RefreshSongs events rather than through gestures.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        xRecyclerView.addItemDecoration(new ItemDecoration(context, R.drawable.list_divider_12h));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        getData();
    }

    /**
     * MAIN thread mode runs getData, and the adapter swap it leads to, on the UI thread whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshSongs refreshsongs) {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void getData() {
        HttpUtil.getInstance().newInstence().playlist("Playlist", "playlist")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<Songs>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<Songs> response) {
                        // A new adapter is built from response.data on every load, replacing the
                        // previous one rather than updating it.
                        adapter = new PlayListAdapter(context, response.data);
                        xRecyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so whatever list is on screen stays.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    @OnClick({R.id.back, R.id.right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                closeKeyboard();
                finish();
                break;
            case R.id.right_img:
                // The type 0 branch reads neither the title, the content nor the listener, so
                // empty strings and null are passed.
                CustomDialogFragment.getInstance(0, "", "", null).show(getSupportFragmentManager(), "AddSongsDialogFragment");
                break;
        }
    }
}
