/*
 * Lists the play items of one homework in a RecyclerView. The HomeWorkList arrives through
 * sendData, either before or after the view exists. getDataInfo, called from onCreateView, shows
 * it at once when its items are set; otherwise it first fetches them by the mParam1 id and stores
 * them on that same object. Each display builds a new PrepareWorkAdapter from the list and
 * mParam2.
 */
package com.altavik.qupucenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.entity.Response4List;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.net.HttpUtil;
import com.altavik.qupucenter.adapter.PrepareWorkAdapter;
import com.altavik.qupucenter.model.HomeWorkList;
import com.altavik.qupucenter.model.HomeworkPlayListItem;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PrepareWorkFragment extends BaseOldFragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 is sent as the id in the homework_playlist request; mParam2 is only passed on to the
     * adapter.
     */
    private String mParam1;
    private int mParam2;

    @BindView(R.id.x_recyclerview)
    RecyclerView xRecyclerview;
    @BindView(R.id.empty_layout)
    ViewGroup emptyLayout;
    Unbinder unbinder;
    private HomeWorkList homeWorkList;
    MTBaseAdapter adapter;



    public PrepareWorkFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PrepareWorkFragment.
     */
    public static PrepareWorkFragment newInstance(String param1, int param2) {
        // Arguments go through a Bundle so they survive re-creation, when the framework uses the
        // empty constructor and onCreate reads them back.
        PrepareWorkFragment fragment = new PrepareWorkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_prepare_work, container, false);
        // Binding must come before the layout manager call and getDataInfo, since both use
        // xRecyclerview; onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, view);
        xRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        getDataInfo();
        return view;
    }

    private void getDataInfo() {
        // homeWorkList is supplied through sendData; until then nothing is shown. The list is
        // fetched only while its items are still null.
        if (homeWorkList == null) {
            return;
        }
        if (homeWorkList.getHomeworkPlayListItems()==null){
            // The last argument is fixed at "1", so one request is made per call; errors are
            // ignored and the list stays empty.
            HttpUtil.getInstance().newInstence().homework_playlist("Homework", "homework_playlist", mParam1, String.valueOf(1)).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response4List<HomeworkPlayListItem>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response4List<HomeworkPlayListItem> response) {
                            // Items are stored before the view check, so if the view is gone they
                            // are kept, and a later getDataInfo takes the else branch without a
                            // new request.
                            homeWorkList.setHomeworkPlayListItems(response.data);
                            // The response can arrive after onDestroyView, when unbind has set
                            // xRecyclerview to null, or after the fragment is detached.
                            if (xRecyclerview == null || getActivity() == null) {
                                return;
                            }
                            adapter=new PrepareWorkAdapter(getActivity(),homeWorkList,mParam2);
                            xRecyclerview.setAdapter(adapter);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            adapter=new PrepareWorkAdapter(getActivity(),homeWorkList,mParam2);
            xRecyclerview.setAdapter(adapter);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void sendData(HomeWorkList homeWorkList){
        this.homeWorkList=homeWorkList;
        // Before onCreateView the list is only stored for getDataInfo; afterwards it is shown at
        // once, without fetching items that are still null.
        if (xRecyclerview!=null){
            adapter=new PrepareWorkAdapter(getActivity(),homeWorkList,mParam2);
            xRecyclerview.setAdapter(adapter);
        }
    }
}
