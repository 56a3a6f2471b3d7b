/*
 * Shows the students of one class for a homework, either those who have not handed it in (status
 * 0) or those who have (status 1), and lets the user act on them in batch. isAllDevice reads the
 * intent extras, sets the title and the right-hand header button, then loads the list. initData
 * fetches the list and replaces both classStatusItemList and the adapter each time, so the adapter
 * always gets the current isEditing flag. For status 0 the header button sends a reminder after a
 * confirmation dialog. For status 1 it toggles an edit mode that shows batch_correct, whose click
 * either posts a batch confirmation directly (classify "1") or opens GradeWorkActivity for the
 * checked students. An EventBus ClassStatusItem message also triggers a reload.
 */
package com.altavik.mine.homework.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.view.activity.BaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.entity.Response4List;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.mine.homework.GradeWorkActivity;
import com.altavik.mine.homework.adapter.ClassStatusListAdapter;
import com.altavik.mine.playlist.CustomDialogFragment;
import com.altavik.net.HttpUtil;
import com.altavik.qupucenter.model.ClassStatusItem;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassStatusListActivity extends BaseActivity {
    @BindView(R.id.batch_correct)
    TextView batchCorrect;
    private String classId;
    /**
     * True while edit mode is on; the flag reaches the list only through the next adapter built by
     * initData, so every change is followed by a reload.
     */
    private boolean isEditing;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private TextView tvTitle;
    /**
     * 0 lists students who have not handed in and 1 those who have; read from the intent and sent
     * with the list request.
     */
    int status = 0;
    ClassStatusListAdapter adapter;
    Context mContext = this;
    private String hid = "";
    List<ClassStatusItem> classStatusItemList = new ArrayList<>();
    /**
     * 1 by default and 2 when the nobatch extra is set; it is only passed on to the adapter.
     */
    int type = 1;
    /**
     * "1" makes the batch action a direct confirmation request and changes the labels; any other
     * value opens the grading screen instead.
     */
    private String classify = "0";
    private static final int GRADEWORKREQUEST = 1;

    /**
     * Collects the ids of every checked item; each id goes into the form as a repeated students[]
     * part and into arrayList, which drives the empty check and becomes the intent extra for
     * grading.
     */
    @OnClick({R.id.batch_correct})
    public void onClick(View view) {
        if (view.getId() == R.id.batch_correct) {
            // Every batch request carries hid, an empty flower field and version 3; the student
            // parts are appended in the loop below.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("hid", hid)
                    .addFormDataPart("flower", "")
                    .addFormDataPart("version", "3");
            ArrayList<String> arrayList = new ArrayList<>();// 保存选中学生
            for (int i = 0; i < classStatusItemList.size(); i++) {
                if (classStatusItemList.get(i).isCheck()) {
                    arrayList.add(classStatusItemList.get(i).getStudent_id());
                    builder.addFormDataPart("students[]", classStatusItemList.get(i).getStudent_id());
                }
            }
            // With nothing checked, no request is sent and no screen opens; only a toast asks the
            // user to pick students.
            if (arrayList.size() == 0) {
                ToastUtils.showShort("请选择对象");
                return;
            }
            //批量确定
            if (classify.equals("1")) {

                // The request runs on the io scheduler with results delivered on the main thread;
                // onError does nothing, so on failure the screen stays in edit mode.
                HttpUtil.getInstance()
                        .newInstence()
                        .homework_correcting("Homework", "homework_correcting", builder.build().parts())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<com.altavik.utils.Response<Object>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(com.altavik.utils.Response<Object> objectResponse) {
                                // On success the header is relabelled, edit mode ends,
                                // batch_correct hides, and the list reloads with isEditing false.
                                XToast.info("批改成功!");
                                getRightTV().setText("批量确定");
                                isEditing = false;
                                batchCorrect.setVisibility(View.GONE);
                                initData();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                //批量批改
                Intent intent = new Intent(mContext, GradeWorkActivity.class);
                // GradeWorkActivity receives the checked ids under "students" and the homework id
                // under "hID".
                intent.putStringArrayListExtra("students", arrayList);
                intent.putExtra("hID", hid);
                ((Activity) mContext).startActivityForResult(intent, GRADEWORKREQUEST);
            }


        }
    }

    /**
     * Only result code 200 for GRADEWORKREQUEST counts as success: it restores the header label
     * that matches classify, leaves edit mode and reloads. Every result still reaches the base
     * class afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //批量批改成功
        if (requestCode == GRADEWORKREQUEST && resultCode == 200) {
            if (classify.equals("1")) {
                getRightTV().setText("批量确定");
            } else {
                getRightTV().setText("批量批改");
            }
            isEditing = false;
            batchCorrect.setVisibility(View.GONE);
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_class_status_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in isAllDevice, so this activity stops receiving events
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ClassStatusItem posted on the default bus reloads the list on the main thread; the
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMesssage(ClassStatusItem homeEventBusBean) {
        initData();
    }

    @Override
    public void isPhone(Bundle savedInstanceState) {

    }

    @Override
    public void isTablet(Bundle savedInstanceState) {

    }

    @Override
    public void isAllDevice(Bundle savedInstanceState) {
        // Binding comes first because batchCorrect and recyclerView are used below, and
        // registration here matches the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The title view is found with an id from the com.aib.modulemsg R class rather than this
        // app's R.
        tvTitle = findViewById(com.aib.modulemsg.R.id.tv_title);
        status = getIntent().getIntExtra("status", 0);
        if (status == 0) {
            tvTitle.setText("未交作业");
        } else {
            tvTitle.setText("已交作业");
        }
        hid = getIntent().getStringExtra("hid");
        classify = getIntent().getStringExtra("classify");
        classId = getIntent().getStringExtra("classId");
        // nobatch hides the header button, so batch mode can never be entered, and switches type
        // to 2 for the adapter.
        boolean nobatch = getIntent().getBooleanExtra("nobatch", false);//这是判断不显示批量
        if (nobatch) {
            getRightTV().setVisibility(View.GONE);
            type = 2;
        }
        //判断是已交作业还是未交作业
        if (status == 0) {
            getRightTV().setText("批量提醒");

            getRightTV().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reminders go to items whose can_remind flag is set, regardless of their
                    // checkbox state.
                    ArrayList<String> arrayList = new ArrayList<>();// 保存可提醒的学生
                    for (int i = 0; i < classStatusItemList.size(); i++) {
                        if (classStatusItemList.get(i).isCan_remind()) {
                            arrayList.add(classStatusItemList.get(i).getStudent_id());
                        }
                    }
                    if (arrayList.size() == 0) {
                        ToastUtils.showShort("对象不能为空！");
                        return;
                    }
                    //批量提醒
                    CustomDialogFragment.getInstance(1, "批量提醒", "该操作将提醒全部未提交作业的学生，确认？", new CustomDialogFragment.ClickListener() {
                        @Override
                        public void enterClick() {
                            HttpUtil.getInstance()
                                    .newInstence()
                                    .remind(hid, arrayList.toArray(new String[arrayList.size()]))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Observer<com.altavik.utils.Response<Object>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onNext(com.altavik.utils.Response<Object> objectResponse) {
                                            XToast.info((String) objectResponse.data);
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                        }
                    }).show(getSupportFragmentManager(), "bRemindDialogFragment");
                }
            });
        } else if (status == 1) {
            // With classify "1" both the header button and batch_correct get confirmation labels;
            // otherwise batch_correct keeps the text from the layout.
            if (classify.equals("1")) {
                getRightTV().setText("批量确定");
                batchCorrect.setText("去确定");
            } else {
                getRightTV().setText("批量批改");
            }


            // Nothing happens until the first load has created an adapter. Each later tap flips
            // isEditing, shows or hides batch_correct and reloads so the new adapter receives the
            // flag.
            getRightTV().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter != null) {
                        if (!isEditing) {
                            getRightTV().setText("取消");
                            isEditing = true;
                            batchCorrect.setVisibility(View.VISIBLE);
                        } else {
                            if (classify.equals("1")) {
                                getRightTV().setText("批量确定");
                            } else {
                                getRightTV().setText("批量批改");
                            }
                            isEditing = false;
                            batchCorrect.setVisibility(View.GONE);
                        }
                        initData();

                    }

                }
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initData();

    }

    /**
     * right_tv is looked up on every call rather than cached.
     */
    private TextView getRightTV() {
        return (TextView) findViewById(R.id.right_tv);
    }

    /**
     * Requests page 1 with a page size of 10000 for this homework, status and class. Each result
     * replaces classStatusItemList and builds a fresh adapter over it, so check marks on the
     * previous items are dropped on every reload, and onClick reads checks only from the newest
     * list.
     */
    private void initData() {
        HttpUtil.getInstance()
                .newInstence()
                .await_corrected(1, 10000, hid, status, classId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<ClassStatusItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<ClassStatusItem> classStatusItemResponse4List) {
                        classStatusItemList = classStatusItemResponse4List.data;
                        adapter = new ClassStatusListAdapter(mContext, classStatusItemList, status, hid, isEditing, type, classify);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
