/*
 * Shows one class's teacher, name and students. onCreate opens a progress dialog and injects the
 * views. initData then reads the class_id, teacher and class_name extras supplied by
 * StudentClassAdapter and sends getData, and afterwards initView fills the header texts and sets
 * up the list. The request goes to the same HttpUtil.show_my_class call as the class list, with
 * class_id added. Its callback fills or extends mDatas and reveals contentLL, closing the dialog
 * the first time. A failure closes the screen.
 */
package com.altavik.classes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.entity.ShowStudentDetailBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.opencv.R;

public class StudentClassDetailActivity extends BaseActivity {

    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView title;
    @ViewInject(com.altavik.R.id.teacher)
    TextView teacher;

    /**
     * mClassId, mTeacher and mClassName come only from the launching Intent; they stay null if an
     * extra is missing.
     */
    private String mClassId;
    private List<ShowStudentDetailBean.DataBean.StudentsBean> mDatas = new ArrayList<>();
    @ViewInject(com.altavik.R.id.student_rv)
    XRecyclerView studentRV;

    @ViewInject(com.altavik.R.id.empty_layout)
    View emptyLayout;
    private StudentClassDetailAdapter adapter;
    /**
     * Page sent with each request; 1 means rebuild the list, higher values append.
     */
    private int mPage = 1;
    private Context mContext = this;
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(com.altavik.R.id.content_ll)
    LinearLayout contentLL;
    private String mTeacher;
    private String mClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_student_detail_class);
        // The dialog opens before the request is sent. onSuccess closes it the first time
        // contentLL becomes visible; the failure path does not close it here and finishes the
        // screen instead.
        ShowUtil.showProgressDialog(this, "正在加载中");
        ViewUtils.inject(this);
        initData();
        initView();
    }

    @OnClick({R.id.back})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    private void initData() {
        mClassId = getIntent().getStringExtra("class_id");
        mTeacher = getIntent().getStringExtra("teacher");
        mClassName = getIntent().getStringExtra("class_name");
        // The request is sent from here, before initView has configured studentRV.
        getData();
    }

    private void initView() {
        teacher.setText(mTeacher);
        title.setText(mClassName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        studentRV.setLayoutManager(layoutManager);
        studentRV.setEmptyView(emptyLayout);
        studentRV.addItemDecoration(new DividerItemDecoration(this, com.altavik.R.drawable.list_divider_12h));
        studentRV.setPullRefreshEnabled(false);
        studentRV.setLoadingMoreEnabled(false);
        studentRV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                ++mPage;
                getData();
            }
        });
    }

    private void getData() {
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("page", "" + mPage);
        // Because of the string concatenation, a missing class_id extra is sent as the text "null"
        // rather than omitted.
        params.put("class_id", "" + mClassId);
        HttpUtil.show_my_class(params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The content is made visible before the screen finishes on failure.
                contentLL.setVisibility(View.VISIBLE);
                finish();
            }

            @Override
            public void onSuccess(String s) {
                ShowStudentDetailBean detailBean = GsonUtils.toObject(s, ShowStudentDetailBean.class);
                if (mPage == 1) {
                    mDatas.clear();
                    // On the first page a missing students array leaves the list empty, so the
                    // empty view shows. Later pages have no such check and call size() directly.
                    if (detailBean.getData().getStudents() != null) {
                        mDatas.addAll(detailBean.getData().getStudents());
                    }
                    adapter = new StudentClassDetailAdapter(mContext, mDatas);
                    studentRV.setAdapter(adapter);
                } else {
                    mDatas.addAll(detailBean.getData().getStudents());
                    adapter.notifyDataSetChanged();
                    // As in the class list, fewer than 10 students on a later page marks the end;
                    // for example, 4 students on page 3 adds the footer.
                    if (detailBean.getData().getStudents().size() < 10) {
                        adapter.addFootView();
                    }
                }
                // Only the first successful response reveals the content and closes the dialog.
                if (contentLL.getVisibility() != View.VISIBLE) {
                    contentLL.setVisibility(View.VISIBLE);
                    ShowUtil.closeProgressDialog();
                }
            }
        });
    }
}
