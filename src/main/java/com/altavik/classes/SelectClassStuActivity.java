/*
 * Lets a teacher pick classes and individual students from a paged list, then confirm them in a
 * dialog and return the chosen students' ids and names to the caller. getData loads 20 entries per
 * page into classAndStudents, which backs the on-screen adapter, and scrolling to the end advances
 * page and loads more. Pressing right_text sends the ids of checked class entries to
 * get_class_stus, marks every returned student checked and merges in individually checked students
 * through addStudent. Confirming the dialog collects the still-checked entries into stuId and
 * stuName and finishes with result code 2. When no class entry is checked, the dialog lists only
 * the individually checked students.
 */
package com.altavik.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.entity.ClassAndStudent;
import com.entity.Response4List;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.net.HttpUtil;
import com.altavik.widget.DividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.opencv.R;

/**
 * 选择学生
 */

public class SelectClassStuActivity extends BaseActivity {

    private static final String TAG = "SelectClassStuActivity";
    @BindView(com.altavik.R.id.empty_img)
    ViewGroup emptyImg;
    @BindView(com.altavik.R.id.right_text)
    TextView rightText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.altavik.R.id.head_middle_text)
    TextView title;
    /**
     * Activity context, used for layout managers, adapters, dividers and the confirm dialog.
     */
    private Context context = this;

    @BindView(com.altavik.R.id.x_recyclerview)
    XRecyclerView xRecyclerview;

    /**
     * Created on the first successful page in getData and attached once; later pages only call
     * notifyDataSetChanged on it.
     */
    ClassAndstudentSelectAdapter adapter;
    /**
     * getConfirmStuid appends each confirmed id followed by a comma here, and each nickname
     * followed by a space to stuName; both are read when the result intent is built.
     */
    StringBuffer stuId = new StringBuffer();
    StringBuffer stuName = new StringBuffer();
    /**
     * 1-based page number sent to my_class_friends; raised before a load-more request and lowered
     * again in onError so a failed page is requested again next time.
     */
    private int page = 1;

    /**
     * Every entry loaded so far, across all pages, shared by the list adapter, getstuid and
     * addStudent. The code treats entries with a class_id as classes and entries with a null
     * class_id as individual students.
     */
    List<ClassAndStudent> classAndStudents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_select_class_stu);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {

        rightText.setText("确定");
        title.setText(com.altavik.R.string.select_student);
        xRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        xRecyclerview.setPullRefreshEnabled(false);
        xRecyclerview.setLoadingMoreEnabled(true);
        xRecyclerview.addItemDecoration(new DividerItemDecoration(this, com.altavik.R.drawable.list_divider_12h));
        // XRecyclerView shows emptyImg instead of the list while it holds no items.
        xRecyclerview.setEmptyView(emptyImg);
        xRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {


            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is made; getData steps it back if that
                // request fails.
                page++;
                getData();
                xRecyclerview.loadMoreComplete();
            }
        });
        getData();
    }

    @OnClick({R.id.back, com.altavik.R.id.right_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case com.altavik.R.id.right_text:
                // Comma-joined class ids of the checked class entries, or null when none is
                // checked, which selects the branch below.
                String class_ids = getstuid(classAndStudents);
                if (class_ids != null) {
                    HttpUtil.getInstance().newInstence()
                            .get_class_stus("Teacher", "get_class_stus", class_ids)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<Response4List<ClassAndStudent>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Response4List<ClassAndStudent> value) {

                                    // Changes value.data in place: every returned student is
                                    // marked checked and checked individual students not already
                                    // in it are appended, so the dialog and the confirm handler
                                    // both work on the merged list.
                                    addStudent(value.data);

                                    // An empty merged list means neither the chosen classes nor
                                    // the individual picks produced any student, so only a warning
                                    // is shown.
                                    if (value.data.size() == 0) {
                                        XToast.warning("学员不能为空，请选择学员！");
                                    } else {
                                        // The confirm dialog's list is inflated from
                                        // confirm_student; paging and refresh are switched off
                                        // because the whole merged list is already in memory.
                                        XRecyclerView x_list = (XRecyclerView) LayoutInflater.from(SelectClassStuActivity.this.context).inflate(com.altavik.R.layout.confirm_student, null);
                                        x_list.setLoadingMoreEnabled(false);
                                        x_list.setPullRefreshEnabled(false);
                                        x_list.setLayoutManager(new LinearLayoutManager(SelectClassStuActivity.this.context));
                                        x_list.addItemDecoration(new DividerItemDecoration(SelectClassStuActivity.this.context, com.altavik.R.drawable.list_divider_12h));
                                        // A separate adapter over the merged list, independent of
                                        // the adapter on the page list.
                                        x_list.setAdapter(new ClassAndstudentSelectAdapter(SelectClassStuActivity.this.context, value.data));

                                        AlertDialog.Builder builder = new AlertDialog.Builder(SelectClassStuActivity.this.context);
                                        builder.setTitle("确定学员");
                                        builder.setView(x_list);
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Builds stuId and stuName from the entries of the
                                                // merged list that are still checked at this moment.
                                                getConfirmStuid(value.data);
                                                Intent intent = new Intent();
                                                // Drops the last separator: confirmed ids 5 and 9
                                                // give "5,9," and the extra becomes "5,9".
                                                if (stuId.toString().endsWith(",")) {
                                                    String student = stuId.substring(0, stuId.length() - 1);
                                                    intent.putExtra("stuid", student);
                                                } else {
                                                    intent.putExtra("stuid", stuId.toString());
                                                }
                                                intent.putExtra("stuname", stuName.toString());
                                                // The caller receives result code 2 with extras
                                                // stuid and stuname.
                                                setResult(2, intent);
                                                finish();
                                            }
                                        });

                                        builder.show();
                                    }
                                }

                                // A failed class lookup is ignored: no dialog and no toast appear.
                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {

                    // With no class checked, the list starts empty so addStudent fills it only
                    // with individually checked students from classAndStudents.
                    List<ClassAndStudent> stu1 = new ArrayList<>();
                    addStudent(stu1);

                    if (stu1.size() == 0) {
                        XToast.warning("学员不能为空，请选择学员！");
                    } else {
                        XRecyclerView x_list = (XRecyclerView) LayoutInflater.from(SelectClassStuActivity.this.context).inflate(com.altavik.R.layout.confirm_student, null);
                        x_list.setLoadingMoreEnabled(false);
                        x_list.setPullRefreshEnabled(false);
                        x_list.setLayoutManager(new LinearLayoutManager(SelectClassStuActivity.this.context));
                        x_list.addItemDecoration(new DividerItemDecoration(SelectClassStuActivity.this.context, com.altavik.R.drawable.list_divider_12h));
                        x_list.setAdapter(new ClassAndstudentSelectAdapter(SelectClassStuActivity.this.context, stu1));

                        AlertDialog.Builder builder = new AlertDialog.Builder(SelectClassStuActivity.this.context);
                        builder.setTitle("确定学员");
                        builder.setView(x_list);
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getConfirmStuid(stu1);
                                Intent intent = new Intent();
                                if (stuId.toString().endsWith(",")) {
                                    String student = stuId.substring(0, stuId.length() - 1);
                                    intent.putExtra("stuid", student);
                                } else {
                                    intent.putExtra("stuid", stuId.toString());
                                }
                                intent.putExtra("stuname", stuName.toString());
                                setResult(2, intent);
                                finish();
                            }
                        });

                        builder.show();
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     * Appends every checked entry's id plus "," to stuId and nickname plus " " to stuName; the
     * buffers are not cleared here.
     */
    private void getConfirmStuid(List<ClassAndStudent> classAndstudents) {

        for (int i = 0; i < classAndstudents.size(); i++) {
            if (classAndstudents.get(i).getIs_checked()) {
                stuId.append(classAndstudents.get(i).getId() + ",");
                stuName.append(classAndstudents.get(i).getNickname() + " ");
            }
        }
    }

    /**
     * Marks each entry of class_students checked, then appends every checked entry of
     * classAndStudents whose class_id is null and whose id matches no entry already in
     * class_students. Example: class_students ids [5, 6]; a checked individual 6 stops the scan at
     * count 1, so it is skipped, while 9 reaches count 2, equal to the size, and is appended.
     */
    private void addStudent(List<ClassAndStudent> class_students) {

        //全选
        for (int j = 0; j < class_students.size(); j++) {
            class_students.get(j).setIs_checked(true);
        }

        for (int i = 0; i < classAndStudents.size(); i++) {
            // Class entries are skipped here; their students arrive through get_class_stus
            // instead.
            if (classAndStudents.get(i).getIs_checked() && classAndStudents.get(i).getClass_id() == null) {

                int count = 0;
                for (int j = 0; j < class_students.size(); j++) {
                    if (classAndStudents.get(i).getId().equals(class_students.get(j).getId())) {

                        break;
                    }
                    count++;
                }

                // count equals the list size only when the scan ran to the end without a matching
                // id.
                if (count == class_students.size()) {
                    // The appended object is the same instance held in classAndStudents, so later
                    // checks in this loop also compare against it.
                    class_students.add(classAndStudents.get(i));
                }
            }
        }

    }

    /**
     * Collects the class_id of each checked entry that has one, comma-joined; for checked classes
     * 3 and 7 the result is "3,7". Repeated class ids are kept, and with none found the result is
     * null.
     */
    private String getstuid(List<ClassAndStudent> classAndstudents) {
        StringBuffer strId = new StringBuffer();

        for (int i = 0; i < classAndstudents.size(); i++) {
            if (classAndstudents.get(i).getIs_checked() && classAndstudents.get(i).getClass_id() != null) {

                if (classAndstudents.get(i).getClass_id() != null) {
                    strId.append(classAndstudents.get(i).getClass_id() + ",");
                }
            }
        }
        if (strId.toString().endsWith(",")) {
            String student_id = strId.substring(0, strId.length() - 1);
            return student_id;
        } else {
            return null;
        }

    }

    /**
     * Requests one page of 20 entries for the current page number, off the main thread, and
     * applies the result on the main thread.
     */
    private void getData() {
        HttpUtil.getInstance().newInstence().my_class_friends("Teacher", "my_class_friends", page, 20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response4List<ClassAndStudent>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response4List<ClassAndStudent> value) {
                        // A response without data leaves both the list and page unchanged.
                        if (value.data == null) return;
                        classAndStudents.addAll(value.data);
                        // The first non-empty page creates and attaches the adapter over
                        // classAndStudents; later pages just refresh it, since the adapter holds
                        // that same list.
                        if (adapter == null) xRecyclerview.setAdapter(adapter = new ClassAndstudentSelectAdapter(context, classAndStudents));
                        else adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment made in onLoadMore, so the next load asks for the
                        // same page.
                        page--;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
