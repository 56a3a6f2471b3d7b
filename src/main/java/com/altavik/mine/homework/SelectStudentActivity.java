/*
 * Lets a teacher choose homework recipients from classes, the students inside each class, and a
 * separate friends list, then returns that choice to the calling screen. onCreate fetches a
 * ClassAndStudent1 model on an IO thread and fills both lists on the main thread. The expandable
 * list and the friend list adapter read and write the check flags on that one shared model.
 * onViewClicked later walks the same model to build the result. The complete button can therefore
 * only yield a selection after the response has arrived.
 */
package com.altavik.mine.homework;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.entity.ClassAndStudent1;
import com.entity.ClassIds;
import com.glide.GlideUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.mine.homework.adapter.StudentXAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.Response;
import com.altavik.widget.CircleImageView;
import com.altavik.widget.ExpandaleListViewInSV;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

@Route(path = "/my/selectStudent")
public class SelectStudentActivity extends BaseActivity {

    /**
     * Holds the activity itself, so inflaters and adapters created inside the anonymous classes
     * below get the activity rather than the inner class as their context.
     */
    private Context context = this;
    @BindView(R.id.class_elv)
    ExpandaleListViewInSV classElv;
    @BindView(R.id.student_lv)
    XRecyclerView studentLv;
    /**
     * Null until onNext stores the server response; every adapter method below reads from this
     * field directly, by position.
     */
    ClassAndStudent1 classAndStudent1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_select);
        ButterKnife.bind(this);
        // Removes the built-in expand arrow, because getGroupView draws its own is_show icon
        // instead.
        classElv.setGroupIndicator(null);
        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // onNext can create adapters and touch views directly.
        HttpUtil.getInstance().newInstence().my_class_friends1("Teacher", "my_class_friends", 1, 1000, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ClassAndStudent1>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final Response<ClassAndStudent1> classAndStudentResponse) {
                        classAndStudent1 = classAndStudentResponse.data;
                        classElv.setAdapter(new BaseExpandableListAdapter() {
                            @Override
                            public int getGroupCount() {
                                return classAndStudent1.getClasses().size();
                            }

                            @Override
                            public int getChildrenCount(int groupPosition) {
                                // A class whose student list is null is counted as having zero
                                // children, so it still appears but expands to nothing.
                                if (classAndStudent1.getClasses().get(groupPosition).getClass_stuids() != null) {
                                    return classAndStudent1.getClasses().get(groupPosition).getClass_stuids().size();
                                }
                                return 0;
                            }

                            @Override
                            public Object getGroup(int groupPosition) {
                                // Group and child objects are not used; the views are built
                                // straight from classAndStudent1 by position.
                                return null;
                            }

                            @Override
                            public Object getChild(int groupPosition, int childPosition) {
                                return null;
                            }

                            @Override
                            public long getGroupId(int groupPosition) {
                                return groupPosition;
                            }

                            @Override
                            public long getChildId(int groupPosition, int childPosition) {
                                return childPosition;
                            }

                            @Override
                            public boolean hasStableIds() {
                                return false;
                            }

                            @Override
                            public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                                // A new view is inflated on every call and convertView is ignored,
                                // so a listener from an earlier row never carries over to this
                                // one.
                                View view = LayoutInflater.from(context).inflate(R.layout.layout_class_group, parent, false);
                                ((TextView) view.findViewById(R.id.class_name)).setText(classAndStudent1.getClasses().get(groupPosition).getClass_name());
                                CheckBox classCb = view.findViewById(R.id.class_cb);
                                // The stored state is applied before the listener is attached, so
                                // drawing the row does not trigger the propagation below.
                                classCb.setChecked(classAndStudent1.getClasses().get(groupPosition).isCheck());
                                classCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        classAndStudent1.getClasses().get(groupPosition).setCheck(b);
                                        // Propagate the class selection to every student of the class
                                        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                                            // getChildView inflates a detached row whose checkbox
                                            // listener is already attached, so setChecked(b) fires
                                            // it and writes b into that student's model whenever
                                            // the state differs. For example, ticking a class with
                                            // 3 students builds 3 throwaway rows and sets all 3
                                            // students to checked. notifyDataSetChanged then
                                            // redraws the visible rows from the model.
                                            View view = getChildView(groupPosition, i, true, convertView, parent);
                                            CheckBox child = (CheckBox) view.findViewById(R.id.student_cb);
                                            child.setChecked(b);
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                                ImageView isShow = (ImageView) view.findViewById(R.id.is_show);
                                // The arrow icon follows the group's current expansion state, and
                                // it is refreshed each time the group is redrawn.
                                if (isExpanded) {
                                    isShow.setImageResource(R.drawable.icon_drop_up);
                                } else {
                                    isShow.setImageResource(R.drawable.icon_drop_down);
                                }
                                return view;
                            }

                            @Override
                            public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                                // getChildView is only asked for positions below getChildrenCount,
                                // which returns 0 for a null list, so the student list is non-null
                                // here.
                                final ClassAndStudent1.ClassesBean.ClassStuidsBean classStuidsBean = classAndStudent1.getClasses().get(groupPosition).getClass_stuids().get(childPosition);
                                View view = LayoutInflater.from(context).inflate(R.layout.class_student_item, parent, false);
                                TextView name = view.findViewById(R.id.student_name);
                                CircleImageView head = view.findViewById(R.id.head);
                                GlideUtil.setUserHeadNormal(context, classStuidsBean.getAvatar(), head);
                                name.setText(classStuidsBean.getNickname());
                                CheckBox studentCb = view.findViewById(R.id.student_cb);
                                // As with the class box, the state is set before the listener is
                                // attached, so rebinding does not write back into the model.
                                studentCb.setChecked(classStuidsBean.isCheck());
                                studentCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        // Unticking one student changes only that student; the
                                        // class flag keeps its value.
                                        classAndStudent1.getClasses().get(groupPosition).getClass_stuids().get(childPosition).setCheck(b);
                                    }
                                });
                                return view;
                            }

                            @Override
                            public boolean isChildSelectable(int groupPosition, int childPosition) {
                                // Rows are not selectable; taps are handled by the checkbox inside
                                // each row.
                                return false;
                            }
                        });
                        // Acts as an accordion: expanding one class collapses every other class,
                        // so at most one is open at a time.
                        classElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                            @Override
                            public void onGroupExpand(int groupPosition) {
                                for (int i = 0; i < classAndStudent1.getClasses().size(); i++) {
                                    if (groupPosition != i) {
                                        classElv.collapseGroup(i);
                                    }
                                }
                            }
                        });
                        // The friend list is a fixed list with no pull-to-refresh or paging, shown
                        // from getFriends of the same model.
                        studentLv.setPullRefreshEnabled(false);
                        studentLv.setLoadingMoreEnabled(false);
                        studentLv.setLayoutManager(new LinearLayoutManager(context));
                        studentLv.setAdapter(new StudentXAdapter(context, classAndStudent1.getFriends()));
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
     * Back closes the screen without a result; complete collects the ticked items and returns
     * them.
     */
    @OnClick({R.id.back, R.id.complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.complete:
                // ids gets one JSON string per ticked class, stuids gets individual student ids,
                // and text gets a readable summary of the names.
                ArrayList<String> ids = new ArrayList<>();
                ArrayList<String> stuids = new ArrayList<>();
                StringBuffer text = new StringBuffer();
                // The model is still null when complete is pressed before the response arrives, so
                // the empty-selection toast is shown instead.
                if (classAndStudent1 == null) {
                    ToastUtils.showShort("布置对象为空，请选择布置对象！");
                    break;
                }
                for (int i = 0; i < classAndStudent1.getClasses().size(); i++) {
                    if (classAndStudent1.getClasses().get(i).isCheck()) {
                        ClassIds classIds = new ClassIds();
                        classIds.setClass_id(classAndStudent1.getClasses().get(i).getClass_id());
                        // A ticked class with a null student list stops the whole submission with
                        // a toast, and no result is set.
                        if (classAndStudent1.getClasses().get(i).getClass_stuids() == null) {
                            ToastUtils.showShort("不能为空");
                            return;
                        }
                        for (int j = 0; j < classAndStudent1.getClasses().get(i).getClass_stuids().size(); j++) {
                            if (classAndStudent1.getClasses().get(i).getClass_stuids().get(j).isCheck()) {
                                // Student ids are converted from String to Integer here, so a
                                // non-numeric id would throw NumberFormatException.
                                classIds.getClass_stuids().add(Integer.valueOf(classAndStudent1.getClasses().get(i).getClass_stuids().get(j).getId()));
                            }
                        }
                        // For example, a ticked class "A" with students 5 and 7 ticked adds one
                        // JSON string carrying A's class_id and [5, 7], and appends "A " to text.
                        ids.add(GsonUtils.toJson(classIds));
                        text.append(classAndStudent1.getClasses().get(i).getClass_name() + " ");
                    } else if (classAndStudent1.getClasses().get(i).getClass_stuids() != null) {
                        for (int j = 0; j < classAndStudent1.getClasses().get(i).getClass_stuids().size(); j++) {
                            if (classAndStudent1.getClasses().get(i).getClass_stuids().get(j).isCheck()) {
                                stuids.add(classAndStudent1.getClasses().get(i).getClass_stuids().get(j).getId());
                                if (!classAndStudent1.getClasses().get(i).isCheck()) {
                                    text.append(classAndStudent1.getClasses().get(i).getClass_stuids().get(j).getNickname() + " ");
                                }
                            }
                        }
                    }
                }
                // Ticked friends are added to the same stuids list as individually picked class
                // students.
                for (int i = 0; i < classAndStudent1.getFriends().size(); i++) {
                    if (classAndStudent1.getFriends().get(i).isCheck()) {
                        stuids.add(classAndStudent1.getFriends().get(i).getId());
                        text.append(classAndStudent1.getFriends().get(i).getNickname());
                    }
                }
                // If no class and no student was picked, a toast is shown and the screen stays
                // open.
                if (ids.size() == 0 && stuids.size() == 0) {
                    ToastUtils.showShort("布置对象为空，请选择布置对象！");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("class", ids);
                    intent.putStringArrayListExtra("student", stuids);
                    intent.putExtra("text", text.toString());
                    // Returns result code 102; the caller reads "class" and "student" as string
                    // lists and "text" as the summary.
                    setResult(102, intent);
                    finish();
                }
                break;
        }
    }
}
