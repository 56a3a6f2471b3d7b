/*
 * Shows the songs of one playlist in a scrolling list, with the playlist title and a back button
 * that pops the fragment back stack. newInstance stores the title and playlist id as arguments,
 * onCreate reads them, and onCreateView binds the views and calls initView, which sets up the list
 * and then calls getData. getData reuses the songs already held in the shared MySongsList when
 * there are any; otherwise it requests the playlist's songs on the io scheduler and handles the
 * response on the main thread. notifyDataChange must supply that shared object before the view is
 * created, and while started the fragment takes scroll and refresh events from the default
 * EventBus.
 */
package com.altavik.qupucenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.entity.Response4List;
import com.entity.SongsItem;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.qupucenter.model.MySongsList;
import com.altavik.qupucenter.model.SongsDetailsPosition;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongsDetailsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Unbinder unbinder;

    private String mTitle;//中文歌单名
    private String mPlaylistId;//歌单的id
    @BindView(com.altavik.R.id.x_recyclerview)
    XRecyclerView xRecyclerView;
    @BindView(com.altavik.R.id.alwayset_title)
    TextView alwaysetTitle;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Nothing in this class changes page, so every response takes the page == 1 branch in onNext.
     */
    int page = 1;
    /**
     * Page size sent with the request: up to 1000 songs in one call.
     */
    int number = 1000;
    SongsItemAdapter adpater;
    /**
     * Collects the fetched songs; this same list becomes songsList's song data.
     */
    List<SongsItem> songsItems = new ArrayList<>();
    @BindView(R.id.empty_layout)
    ViewGroup emptyLayout;
    /**
     * Shared cache: getData checks its song data to decide whether to fetch, and notifyDataChange
     * or refreshData replace the whole object.
     */
    private MySongsList songsList = new MySongsList();
    /**
     * Kept from onSubscribe so onDestroyView can cancel a request that is still running.
     */
    private Disposable disposable;

    public SongsDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param title Parameter 1, the playlist's name.
     * @param playlistId Parameter 2, the playlist's id.
     * @return A new instance of fragment SongsDetailsFragment.
     */
    public static SongsDetailsFragment newInstance(String title, String playlistId) {
        // Passing the values through arguments rather than fields lets them survive when the
        // framework recreates the fragment.
        SongsDetailsFragment fragment = new SongsDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, playlistId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, such as after the bare constructor, mTitle and mPlaylistId stay null.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_PARAM1);
            mPlaylistId = getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * The view binding calls this for the back view; popping returns to the screen that added this
     * fragment with addToBackStack.
     */
    @OnClick(R.id.back)
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the subscriber methods from
        // running while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.altavik.R.layout.fragment_songs_details, container, false);
        // Binding must come before initView, which uses the bound fields; unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        alwaysetTitle.setText(mTitle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // emptyLayout is shown in place of the list while the adapter has no rows.
        xRecyclerView.setEmptyView(emptyLayout);
        xRecyclerView.setPullRefreshEnabled(false);//设定是否可以下拉刷新
        // With pull refresh and load more both off, the empty listener callbacks below have
        // nothing to handle.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

            }
        });
        this.getData();
    }

    private void getData() {
        // Null song data means nothing is cached for this playlist; SongsListAdapter sets it to
        // null when a different playlist is picked, which forces a new request.
        if (songsList.getSonglistData() == null) {

            // observeOn puts onNext on the main thread so it can touch views; subscribeOn runs the
            // request on the io scheduler.
            HttpUtil
                    .getInstance()
                    .newInstence()
                    .playlist_songs("Playlist", "playlist_songs", mPlaylistId, page, number)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response4List<SongsItem>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Response4List<SongsItem> songsItemResponse4List) {
                            // Clearing first keeps a repeated first-page response from duplicating
                            // rows.
                            if (page == 1) {
                                songsItems.clear();
                            }
                            songsItems.addAll(songsItemResponse4List.data);
                            songsList.setSonglistData(songsItems);//设置请求加载到的数据
                            // On the first page a new adapter wraps songsList, and the list
                            // scrolls to the stored current position.
                            if (page == 1) {
                                adpater = new SongsItemAdapter(getActivity(), songsList);
                                xRecyclerView.setAdapter(adpater);//加载适配器
                                xRecyclerView.smoothScrollToPosition(songsList.getCurrentPosition());
                            } else {
                                adpater.notifyDataSetChanged();
                            }
                        }


                        // A failed request leaves the song data null, so the next getData call
                        // asks again.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Cached path with no request: the list scrolls three rows past the current position,
            // so a current position of 5 scrolls to row 8.
            adpater = new SongsItemAdapter(getActivity(), songsList);
            xRecyclerView.setAdapter(adpater);
            xRecyclerView.smoothScrollToPosition(songsList.getCurrentPosition() + 3);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing before unbind stops a late response from reaching views that unbind is about
        // to null.
        if (disposable != null) {
            disposable.dispose();
        }
        unbinder.unbind();
    }

    /**
     * The event's contents are not read; the target comes from songsList, for example current
     * position 2 scrolls to row 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollTo(SongsDetailsPosition songsDetailsPosition) {
        xRecyclerView.smoothScrollToPosition(songsList.getCurrentPosition() + 3);
    }

    /**
     * Swaps in the posted MySongsList and rebuilds the adapter around it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(MySongsList mySongsList) {
        alwaysetTitle.setText(mTitle);
        songsList = mySongsList;
        adpater = new SongsItemAdapter(getContext(), songsList);
        xRecyclerView.setAdapter(adpater);
        xRecyclerView.smoothScrollToPosition(songsList.getCurrentPosition() + 3);
    }

    /**
     * Stores the caller's object by reference, so song data that getData later writes into it is
     * seen by the caller too.
     */
    public void notifyDataChange(MySongsList mySongsList) {
        this.songsList = mySongsList;
    }


}
