/*
 * Shows the user's class records as a vertical list that loads ten records per page.
 * Pull-to-refresh resets the page counter to one and load-more advances it, and both then call
 * getClassRecord. Its callback either replaces the shared record list (page one) or appends to it.
 * The adapter is built over that same list, so later pages only need a change notification. When a
 * load-more request fails, the page counter is stepped back so the same page is asked for again.
 */
package com.altavik.classes;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.entity.ClassRecordBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.adapter.ClassRecordAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.R;

public class ClassRecordActivity extends BaseActivity {

    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middleText;
    @ViewInject(com.altavik.R.id.class_record_listView)
    XRecyclerView classListView;
    @ViewInject(com.altavik.R.id.correct_hw)
    TextView correntHw;
    ClassRecordAdapter classRecordAdapter;
    /**
     * Shared by every response and handed to the adapter as-is, so clearing or adding here changes
     * what the list shows once the adapter is notified or rebuilt.
     */
    ArrayList<ClassRecordBean> mDatas = new ArrayList<ClassRecordBean>();
    /**
     * One-based number of the last page asked for; load-more raises it before the request and a
     * failed request lowers it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.class_record);
        ViewUtils.inject(this);
        middleText.setText("课程记录");
        //设置线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classListView.setLayoutManager(layoutManager);
        // Both gestures are enabled; their callbacks below only change page and then reuse the
        // same request method.
        classListView.setPullRefreshEnabled(true);
        classListView.setLoadingMoreEnabled(true);
        classListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to one makes the response clear mDatas and rebuild the adapter instead
                // of appending.
                page = 1;
                getClassRecord();
                classListView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The increment comes before the request so that the request sends the next page;
                // for example, after page 2 has loaded, load-more asks for page 3.
                page++;
                getClassRecord();
                classListView.loadMoreComplete();
            }
        });
        getClassRecord();
    }


    @Override
    @OnClick({R.id.back, R.id.back_imag})
    public void onClick(View v) {
        // Only the back id has a case; it is passed to onKeyDown as a back key press so the
        // activity's back handling runs.
        switch (v.getId()) {
            case R.id.back:
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
                break;
        }
    }

    /**
     * 课程记录
     */
    private void getClassRecord() {
        // The response arrives asynchronously, so the callback uses the page value that was sent.
        final int requestPage = page;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("userid", userid);
        ajaxParams.put("token", token);
        // The page number is sent as text, with a fixed page size of ten records.
        ajaxParams.put("page", page + "");
        ajaxParams.put("number", "10");
        HttpUtil.classHistory(ajaxParams, new JsonCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNO, String strMsg) {
                ShowUtil.closeProgressDialog();
                // Rolls back a failed load-more so the next one retries the same page: if page 3
                // fails while page is still 3, page returns to 2 and the next load-more asks for 3
                // again. If a refresh has reset page to 1 in the meantime, the check skips the
                // rollback, and a failed first page is never lowered below one.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                Toast(errorNO, strMsg);
                super.onFailure(t, errorNO, strMsg);
            }

            @Override
            public void onSuccess(boolean isDebug, String ret, JSONObject object) {
                if (object != null) {
                    try {
                        if (object.getString("status").equals("true")) {
                            JSONArray temp = object.getJSONArray("data");
                            // Page one replaces the list, which is how a refresh drops stale
                            // records; later pages keep what is there and append.
                            if (requestPage == 1) {
                                mDatas.clear();
                            }
                            if (temp != null && temp.length() > 0) {
                                for (int i = 0; i < temp.length(); i++) {
                                    ClassRecordBean dataBean = new ClassRecordBean();
                                    JSONObject object1 = temp.getJSONObject(i);
                                    List<ClassRecordBean.StudentsBean> studentsBeans = new ArrayList<>();
                                    // getString, getJSONObject and getJSONArray throw
                                    // JSONException when a key is missing, which jumps to the
                                    // catch block and closes the screen; records parsed before
                                    // that point stay in mDatas.
                                    String kid = object1.getString("kid");
                                    String time = object1.getString("time");
                                    String file_url = object1.getString("file_url");
                                    //作业内容
                                    JSONObject homework = object1.getJSONObject("homework");
                                    String img = homework.getString("img");
                                    String name = homework.getString("name");
                                    String yaoqiu = homework.getString("yaoqiu");
                                    String img_url = object1.getString("img_url");
                                    dataBean.setKid(kid);
                                    dataBean.setTime(time);
                                    dataBean.setFile_url(file_url);
                                    dataBean.setImg(img);
                                    dataBean.setName(name);
                                    dataBean.setYaoqiu(yaoqiu);
                                    // The record's own img_url is stored as the video image,
                                    // separate from the homework's img.
                                    dataBean.setVideoImg(img_url);
                                    //解析学生信息
                                    JSONArray students = object1.getJSONArray("students");
                                    // A record without students gets an empty list, which the
                                    // adapter reads the size of.
                                    if (students != null && students.length() > 0) {
                                        for (int j = 0; j < students.length(); j++) {
                                            JSONObject jsonObject = students.getJSONObject(j);
                                            // Each student object is turned back into text and
                                            // converted by GsonUtils into a StudentsBean.
                                            ClassRecordBean.StudentsBean studentsBean = GsonUtils.toObject(jsonObject.toString(), ClassRecordBean.StudentsBean.class);
                                            studentsBeans.add(studentsBean);
                                        }
                                    }
                                    dataBean.setStudents(studentsBeans);
                                    mDatas.add(dataBean);
                                }
                            }
                            // A new adapter is set for page one, or when no earlier response has
                            // built one; otherwise the adapter already wraps mDatas and only needs
                            // notifying.
                            if (requestPage == 1 || classRecordAdapter == null) {
                                classRecordAdapter = new ClassRecordAdapter(mActivity, mDatas);
                                classListView.setAdapter(classRecordAdapter);
                            } else {
                                classRecordAdapter.notifyDataSetChanged();
                            }
                            // The dialog is closed here only on the first success that makes the
                            // list visible; later pages find it visible and skip this.
                            if (classListView.getVisibility() != View.VISIBLE) {
                                classListView.setVisibility(View.VISIBLE);
                                ShowUtil.closeProgressDialog();
                            }
                        } else if (object.getString("error") != null) {
                            // A status other than true shows the server's error text instead of
                            // touching the list.
                            Toast(object.getString("error"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response closes the progress dialog and ends the activity
                        // rather than showing a partial list.
                        ShowUtil.closeProgressDialog();
                        finish();
                    }
                }
            }
        });
    }
}
