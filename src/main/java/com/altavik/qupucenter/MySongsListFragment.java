/*
 * Fetches the list of playlists from the server when its view is built and shows it with
 * SongsListAdapter, passing along the MySongsList last given through notifyDataChange. A caller
 * can use intoSongsListDetail to ask for one playlist's detail page. That request is stored and
 * carried out by the result of the fetch made in onCreateView, which adds a SongsDetailsFragment
 * to the activity's content container. notifyDataChange refetches and rebuilds the adapter, but
 * only once an adapter already exists. The subscription from onCreateView is kept in disposable
 * and disposed in onDestroyView.
 */
package com.altavik.qupucenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.entity.Response4List;
import com.entity.Songs;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.net.HttpUtil;
import com.altavik.qupucenter.model.MySongsList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MySongsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MySongsListFragment extends BaseOldFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    @BindView(R.id.x_recyclerview)
    XRecyclerView xRecyclerview;
    Unbinder unbinder;
    SongsListAdapter adapter;
    /**
     * Holds the playlists from the most recent result; it is replaced on every result and used to
     * look up the detail target.
     */
    private List<Songs> songsList;
    /**
     * Starts as a fresh instance, so adapters built before any notifyDataChange call still receive
     * one.
     */
    private MySongsList SongsList=new MySongsList();
    /**
     * This is the pending detail request set by intoSongsListDetail; p_id names the playlist to
     * open.
     */
    private boolean isIntoSongsListDetail;
    private String p_id;
    /**
     * Only the onCreateView subscription is stored here.
     */
    private Disposable disposable;

    public MySongsListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MySongsListFragment.
     */
    public static MySongsListFragment newInstance(String param1, String param2) {
        MySongsListFragment fragment = new MySongsListFragment();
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
        View rootView=inflater.inflate(R.layout.fragment_my_songs_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        xRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // the results there, so onNext can touch views.
        HttpUtil.getInstance().newInstence().playlist("Playlist","playlist")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<Songs>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response4List<Songs> list) {
                        songsList=list.data;
                        // A new adapter is built for each result instead of updating the old one,
                        // and SongsList is handed to it before it is attached.
                        adapter = new SongsListAdapter(getContext(),list.data);
                        adapter.dataChange(SongsList);
                        xRecyclerview.setAdapter(adapter);
                        if (isIntoSongsListDetail){
                            int position=0;
                            // Scans the whole list and keeps the last match. If no id equals p_id,
                            // position stays 0 and the first playlist opens. For example, ids [a,
                            // b, c] with p_id b give position 1.
                            for (int i=0;i<songsList.size();i++){
                                if (p_id.equals(songsList.get(i).getId())){
                                    position=i;
                                }
                            }
                            SongsDetailsFragment songsDetailsFragment=SongsDetailsFragment.newInstance(songsList.get(position).getTitle(),songsList.get(position).getId());
                            songsDetailsFragment.notifyDataChange(SongsList);
                            // getContext is cast to FragmentActivity, so the host must be one. The
                            // detail page is added over R.id.content and placed on the back stack,
                            // so Back removes it.
                            FragmentTransaction ft = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
                            ft.add(R.id.content, songsDetailsFragment);
                            ft.addToBackStack(null);
                            ft.commit();
                            // The flag is cleared so the request is carried out only once.
                            isIntoSongsListDetail=false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a pending fetch from calling onNext after unbind has nulled
        // xRecyclerview.
        if (disposable != null) disposable.dispose();
        unbinder.unbind();
    }

    /**
     * This only records the request; nothing opens until the fetch from onCreateView returns, so
     * the call has to come before that result arrives.
     */
    public void intoSongsListDetail(String p_id) {
        isIntoSongsListDetail=true;
        this.p_id=p_id;
    }

    public void notifyDataChange(MySongsList SongsList) {
        // SongsList is stored even when no adapter exists yet, so the fetch in onCreateView passes
        // it on; the refetch below runs only once an adapter is set.
        this.SongsList=SongsList;
        if (adapter!=null){
            HttpUtil.getInstance().newInstence().playlist("Playlist","playlist")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response4List<Songs>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response4List<Songs> list) {
                            songsList=list.data;
                            adapter = new SongsListAdapter(getContext(),list.data);
                            // This reads the field rather than the parameter, so a newer
                            // notifyDataChange call made while this request was in flight takes
                            // effect.
                            adapter.dataChange(MySongsListFragment.this.SongsList);
                            // This subscription is not kept in disposable, so its result can
                            // arrive after onDestroyView has nulled xRecyclerview.
                            if (xRecyclerview!=null) {
                                xRecyclerview.setAdapter(adapter);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
