/*
 * Shows one class's students: the class name as title, a student count, a load-more list, and a
 * search field that also opens AddStudentActivity when tapped. The right header text switches
 * modes. In edit mode the field becomes an editable search box and the presenter's deleteChange
 * runs; in delete mode removeMul runs, the field reverts, and backStatus runs. The presenter fills
 * the screen through setStudent and setStudentNum and reads the class id and search key back from
 * this fragment. From onCreate to onDestroyView the fragment is on EventBus and refreshes on each
 * MyclassMessage.
 */
package com.altavik.classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.R;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple Fragment subclass.
 * Use the {@link MyclassDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyclassDetailFragment extends BaseOldFragment implements ClassDetailContract.View {
    /**
     * param1 holds the class name (used as title) and param2 holds the class id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @ViewInject(R.id.student_rv)
    XRecyclerView studentRV;//学生列表
    @ViewInject(R.id.student_num)
    TextView student_numTV;
    @ViewInject(R.id.head_middle_text)
    TextView title;
    @ViewInject(R.id.right_text)
    TextView editTV;//修改或编辑
    @ViewInject(R.id.msg_input_phone)
    EditText searchET;
    @ViewInject(R.id.empty_layout)
    View emptyLayout;
    @ViewInject(R.id.content_ll)
    LinearLayout contentLL;

    private String mParam1;
    private String mParam2;
    private View view;
    private ClassDetailContract.Presenter presenter;
    private Context mContext;
    /**
     * Kept so the add-student tap can be reattached when leaving edit mode.
     */
    private View.OnClickListener searchClickListener;
    public MyclassDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Runs on the main thread; any MyclassMessage post reloads the students through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMyClassMessage(MyclassMessage myclassMessage){
        presenter.refresh();
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyclassDetailFragment.
     */
    public static MyclassDetailFragment newInstance(String param1, String param2) {
        MyclassDetailFragment fragment = new MyclassDetailFragment();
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
        mContext = getActivity();
        // Closed by setStudent the first time it reveals the content.
        ShowUtil.showProgressDialog(mContext,"正在加载中");
        // Registered before the view exists; unregistration happens in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_myclass_detail, container, false);
        // Views must be injected before initView reads them.
        ViewUtils.inject(this,view);
        initView();
        // MyclassAdapter sets the presenter before the view is created; a fragment that the system
        // recreates makes its own.
        if (presenter == null) new ClassDetailPresenter(this, new ClassDetailRepository(new RemoteClassDetailDataSouce()));
        // Runs after the null check above, so a presenter always exists here.
        presenter.subscribe();
        return view;
    }

    private void initView() {
        title.setText(mParam1);
        editTV.setText(R.string.edit);
        editTV.setVisibility(View.VISIBLE);
        studentRV.setPullRefreshEnabled(false);
        // Only load-more is enabled; pull-to-refresh stays off.
        studentRV.setLoadingMoreEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        studentRV.setLayoutManager(layoutManager);
        studentRV.setEmptyView(emptyLayout);
        studentRV.addItemDecoration(new DividerItemDecoration(getActivity(),R.drawable.list_divider_12h));
        studentRV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
                // refreshComplete is called right after the request is made, so the indicator ends
                // without waiting for data.
                studentRV.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
                studentRV.loadMoreComplete();
            }
        });
        searchET.setHint( R.string.addStudent);
        // While not focusable, a tap does not edit the text; it runs the click listener set below.
        searchET.setFocusable(false);
        searchET.setFocusableInTouchMode(false);
        searchClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentStudent = new Intent(mContext, AddStudentActivity.class);
                // The class id is passed as an extra, with request code 1.
                intentStudent.putExtra("class_id", getClassId());
                startActivityForResult(intentStudent, 1);
            }
        };
        searchET.setOnClickListener(searchClickListener);

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change to the text, so each typed character makes the presenter
                // refresh with the new getKey value.
                presenter.refresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.right_text,R.id.back,R.id.refresh_iv})
    void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                back();
                break;
            case R.id.right_text:
                // The mode is read from the label text: the edit label enters edit mode, and the
                // delete label performs the deletion and returns to normal.
                if (editTV.getText().equals(getResources().getString(R.string.edit))) {
                    searchET.setFocusable(true);
                    searchET.setFocusableInTouchMode(true);
                    searchET.requestFocus();
                    editTV.setText(R.string.delete_zn);
                    searchET.setHint(R.string.search_delete);
                    // Removing the listener makes taps edit the search text instead of opening
                    // AddStudentActivity.
                    searchET.setOnClickListener(null);
                    presenter.deleteChange();
                } else if (editTV.getText().toString().equals(getResources().getString(R.string.delete_zn))) {
                    // Removal runs before the hint, focus, listener and label are restored and the
                    // presenter is told to leave delete mode.
                    presenter.removeMul();
                    searchET.setHint(R.string.addStudent);
                    searchET.setFocusable(false);
                    searchET.setFocusableInTouchMode(false);
                    searchET.setOnClickListener(searchClickListener);
                    editTV.setText(R.string.edit);
                    presenter.backStatus();
                }
                break;
        }
    }

    private void back(){
        // Pops the transaction MyclassAdapter added, returning to the class list.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void setStudentNum(String num) {
        student_numTV.setText(num);
    }

    @Override
    public void setPresenter(ClassDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setStudent(ClassDetailAdapter adapter) {
        studentRV.setAdapter(adapter);
        if (contentLL.getVisibility() != View.VISIBLE){
            contentLL.setVisibility(View.VISIBLE);
            ShowUtil.closeProgressDialog();
        }
    }

    @Override
    public String getClassId() {
        // The class id supplied as param2 by newInstance.
        return mParam2;
    }

    @Override
    public String getKey() {
        // The current search text; it stays empty unless the user types while in edit mode.
        return searchET.getText().toString();
    }

    @Override
    public void toast(String message) {
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with subscribe in onCreateView and with the EventBus registration in onCreate.
        presenter.unsubscribe();
        EventBus.getDefault().unregister(this);
    }
}
