/*
 * Lists the user's classes in a vertical list, loaded from the server one page at a time. onCreate
 * injects the views and calls initView, which sets up the list and sends the first getData
 * request. getData sends the userid inherited from BaseActivity and the current page. Its callback
 * rebuilds the adapter when page is 1 and appends for later pages. The page field is shared by the
 * loading listener and the callback, so the callback acts on whatever page holds when the response
 * arrives. A failed request shows the error and closes the screen.
 */
package com.altavik.classes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.entity.ShowStudentClass;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.ShowUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.opencv.R;

public class StudentClassActivity extends BaseActivity {

    /**
     * Page number sent with each request; the value 1 also tells onSuccess to throw away the old
     * rows and build a new adapter.
     */
    private int page = 1;
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView title;
    @ViewInject(com.altavik.R.id.class_rv)
    XRecyclerView classRV;
    @ViewInject(com.altavik.R.id.empty_layout)
    View emptyLayout;
    StudentClassAdapter adapter;
    /**
     * The same list object is handed to every adapter built in onSuccess, so items appended here
     * appear after notifyDataSetChanged.
     */
    List<ShowStudentClass.DataBean> datas = new ArrayList<>();
    private Context context = this;
    @ViewInject(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_student_class);
        // Must run after setContentView so the @ViewInject fields resolve against the inflated
        // layout, and before initView, which uses those fields.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        title.setText("我的班级");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classRV.setLayoutManager(layoutManager);
        // Both gestures are switched off, so in practice the list fills only through the direct
        // getData call at the end of initView.
        classRV.setPullRefreshEnabled(false);
        classRV.setLoadingMoreEnabled(false);
        classRV.setEmptyView(emptyLayout);
        classRV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request so the callback sees a value above 1 and
                // appends instead of replacing.
                ++page;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("page", "" + page);
        HttpUtil.show_my_class(params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Toast(errorNo, strMsg);
                classRV.setVisibility(View.VISIBLE);
                // Any failure ends the screen instead of leaving an empty list.
                finish();
            }

            @Override
            public void onSuccess(String s) {
                ShowStudentClass studentClass = GsonUtils.toObject(s, ShowStudentClass.class);
                // The first page clears earlier rows and attaches a fresh adapter.
                if (page == 1) {
                    datas.clear();
                    datas.addAll(studentClass.getData());
                    adapter = new StudentClassAdapter(context, datas);
                    classRV.setAdapter(adapter);
                } else {
                    datas.addAll(studentClass.getData());
                    adapter.notifyDataSetChanged();
                    // A short page counts as the last one: for example, 7 items on page 2 adds the
                    // footer, while 10 items does not.
                    if (studentClass.getData().size() < 10) {
                        adapter.addFootView();
                    }
                }
                // The progress dialog is closed only by a response that finds the list INVISIBLE;
                // once the list is shown, later responses leave the dialog alone.
                if (classRV.getVisibility() == View.INVISIBLE) {
                    classRV.setVisibility(View.VISIBLE);
                    ShowUtil.closeProgressDialog();
                }
            }
        });
    }

    @OnClick({R.id.back})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
