/*
 * Shows the user's classes in an XRecyclerView and hands loading and deletion to a
 * MyClassContract.Presenter, which must be set through setPresenter before onCreateView runs.
 * onCreate opens a progress dialog. The first onCreateView inflates and injects the layout,
 * configures the list, then asks the presenter to subscribe and load. The presenter answers
 * through loadData(adapter), which attaches the adapter, reveals the content and closes the
 * dialog. Between onStart and onStop the fragment is registered on the default EventBus and
 * reloads the list on each MessageEvent.
 */
package com.altavik.classes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.DividerItemDecoration;
import com.altavik.widget.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyClassFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyClassFragment extends Fragment implements MyClassContract.View  {
    /**
     * Bundle keys written by newInstance and read back in onCreate, so the two values survive the
     * fragment being recreated.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These four views are null until ViewUtils.inject runs in onCreateView.
     */
    @ViewInject(R.id.mt_load_more)
    XRecyclerView mt_load_more;
    @ViewInject(R.id.content_ll)
    LinearLayout contentLL;
    @ViewInject(R.id.empty_layout)
    View emptyLayout;
    @ViewInject(R.id.empty_text)
    TextView emptyText;
    private String mParam1;
    private String mParam2;
    /**
     * Cached root view: later onCreateView calls, such as on return from the back stack, reuse it
     * and skip a second inflate and load.
     */
    private View view;
    /**
     * Used in onCreateView, onMessageEvent and onDestroy without a null check, so setPresenter
     * must be called before any of them.
     */
    private MyClassContract.Presenter presenter;
    private Context context;
    public MyClassFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyClassFragment.
     */
    public static MyClassFragment newInstance(String param1, String param2) {
        MyClassFragment fragment = new MyClassFragment();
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
        // The host activity is kept here and later passed to the list setup and to
        // presenter.loadData.
        context = getActivity();
        // The dialog stays up until loadData(adapter) first reveals the content, or until the
        // repository closes it on a failed or empty response.
        ShowUtil.showProgressDialog(context,"正在加载中");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_my_class, container, false);
            // Injection must come before initViewSet, which touches the injected fields.
            ViewUtils.inject(this,view);
            initViewSet();
            presenter.subscribe();
            presenter.loadData(context);
        }
        return view;

    }

    private void initViewSet() {

        emptyText.setText("没有班级，点击右上角添加班级");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mt_load_more.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are off, so the list reloads only through onCreateView and
        // MessageEvent.
        mt_load_more.setPullRefreshEnabled(false);
        mt_load_more.setLoadingMoreEnabled(false);
        // The empty layout is shown whenever the adapter has no rows.
        mt_load_more.setEmptyView(emptyLayout);
        mt_load_more.addItemDecoration(new DividerItemDecoration(context, R.drawable.list_divider_12h));

        // Lets a row slide sideways to expose its delete button.
        mt_load_more.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent){
        // Each event makes the presenter fetch again and install a new adapter.
        presenter.loadData(context);
    }




    @Override
    public void loadData(MyclassAdapter adapter) {
        mt_load_more.setAdapter(adapter);
        // Only the first delivery finds the content hidden, so the dialog is closed once and later
        // reloads only swap the adapter.
        if (contentLL.getVisibility() != View.VISIBLE){
            contentLL.setVisibility(View.VISIBLE);
            ShowUtil.closeProgressDialog();
        }

    }

    @Override
    public void setPresenter(MyClassContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is undone in onStop, so events posted while the fragment is stopped do not
        // reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
