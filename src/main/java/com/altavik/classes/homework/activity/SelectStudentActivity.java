/*
 * Lets the user pick the classes and students that a homework goes to. A pull-to-refresh list
 * pages through the server's class-and-student list twenty entries at a time. Each page is split
 * into a class group and a student group and handed to SelectStudentAdapter. Tapping finish
 * collects the checked entries of each group and returns them to the caller as extras keyed by the
 * group names.
 */
package com.altavik.classes.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.entity.CheckClassAndStudent;
import com.entity.ClassAndStudent;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.entity.Response4List;
import com.altavik.classes.homework.adapter.SelectStudentAdapter;
import com.altavik.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SelectStudentActivity extends ModuleBaseActivity {

    /**
     * Passed to setResult as the result code, so the caller sees this value as the resultCode.
     */
    public static final int REQUEST_CODE = 1002;

    @BindView(R.id.head_middle_text)
    protected TextView tvTitle;
    @BindView(R.id.btnFinish)
    protected TextView btnFinish;
    @BindView(R.id.rvStudents)
    protected RecyclerView rvStudents;
    @BindView(R.id.refreshView)
    protected XRefreshView refreshView;
    @BindView(R.id.empty_layout_with_bg)
    protected View emptyLayoutwithbg;

    private SelectStudentAdapter mAdapter;
    /**
     * The 1-based page to request next. It is reset to 1 on refresh, incremented before a
     * load-more, and rolled back if that load fails.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_activity_selectstudent);
        ButterKnife.bind(this);
        initUI();
        // Must run before startRefresh, because the refresh listener that calls loadData is
        // registered in initRecycleView.
        initRecycleView();
        refreshView.startRefresh();
    }

    private void initUI() {
        tvTitle.setText("布置对象");
        tvTitle.setVisibility(View.VISIBLE);
        btnFinish.setVisibility(View.VISIBLE);
    }

    private void initRecycleView() {
        mAdapter = new SelectStudentAdapter(SelectStudentActivity.this);
        rvStudents.setAdapter(mAdapter);
        // One span, with every item sized 1, gives a single-column vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(SelectStudentActivity.this, 1, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rvStudents.setLayoutManager(layoutManager);


        refreshView.setAutoRefresh(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                currentPage = 1;
                loadData(0);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                currentPage++;
                loadData(1);
            }
        });
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    /**
     * type 0 replaces the list (refresh) and type 1 appends the next page (load more). Both paths
     * end by stopping the refresh and load-more indicators.
     */
    private void loadData(int type) {
        HttpUtil.getInstance().newInstence().my_class_friends("Teacher", "my_class_friends", currentPage, 20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response4List<ClassAndStudent>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response4List<ClassAndStudent> value) {
                        // The adapter is cleared only when a refresh response arrives, so a failed
                        // refresh leaves the old rows on screen.
                        if (type == 0) mAdapter.clear();
                        // Groups are added in the order getListData first met them. A null data
                        // list adds nothing, but the indicators are still stopped.
                        if (value.data != null) for (Map.Entry<String, List<CheckClassAndStudent>> g : getListData(value.data).entrySet()) mAdapter.addData(g.getKey(), g.getValue());
                        mAdapter.notifyDataSetChanged();
                        refreshView.stopRefresh();
                        refreshView.stopLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Example: on page 2, load more raises currentPage to 3. If that request
                        // fails, currentPage returns to 2, so the next load-more asks for page 3
                        // again.
                        if (type == 1) currentPage--;
                        refreshView.stopRefresh();
                        refreshView.stopLoadMore();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sorts items into at most two groups. An item with a non-empty class id goes to the class
     * group; otherwise, an item with a non-empty nickname goes to the student group; an item with
     * neither is dropped. LinkedHashMap keeps the groups in first-seen order, and a group's list
     * is created only with its first member, so an empty group never appears.
     */
    private LinkedHashMap<String, List<CheckClassAndStudent>> getListData(List<ClassAndStudent> items) {
        LinkedHashMap<String, List<CheckClassAndStudent>> listData = new LinkedHashMap<>();
        String className = CheckClassAndStudent.GroupName.CLASS.getName();
        String studentName = CheckClassAndStudent.GroupName.STUDENT.getName();
        for (ClassAndStudent item : items) {
            CheckClassAndStudent checkStudent = new CheckClassAndStudent();
            // Each item is copied into a CheckClassAndStudent, the type that the adapter and the
            // returned extras use.
            checkStudent.copy(item);
            if (!StringUtils.isEmpty(item.getClass_id())) {
                if (!listData.containsKey(className)) {
                    listData.put(className, new ArrayList<CheckClassAndStudent>());
                }
                listData.get(className).add(checkStudent);
            } else if (!StringUtils.isEmpty(item.getNickname())) {
                if (!listData.containsKey(studentName)) {
                    listData.put(studentName, new ArrayList<CheckClassAndStudent>());
                }
                listData.get(studentName).add(checkStudent);
            }
        }
        return listData;
    }

    @OnClick(R.id.btnFinish)
    protected void onViewClick(View view) {
        if (view.getId() == R.id.btnFinish) {
            onFinish();
        }
    }

    private void onFinish() {
        List<CheckClassAndStudent> mSelectedClass = mAdapter.getSelectedList(CheckClassAndStudent.GroupName.CLASS.getName());
        List<CheckClassAndStudent> mSelectedStudent = mAdapter.getSelectedList(CheckClassAndStudent.GroupName.STUDENT.getName());

        Intent data = new Intent();
        // The keys are the same group names passed to getSelectedList, so the caller reads each
        // list back with GroupName's getName values.
        data.putExtra(CheckClassAndStudent.GroupName.CLASS.getName(), (ArrayList<CheckClassAndStudent>) mSelectedClass);
        data.putExtra(CheckClassAndStudent.GroupName.STUDENT.getName(), (ArrayList<CheckClassAndStudent>) mSelectedStudent);
        setResult(REQUEST_CODE, data);
        finish();
    }


}
