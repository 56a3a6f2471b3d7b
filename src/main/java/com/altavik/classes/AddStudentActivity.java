/*
 * Searches students by keyword and shows the results in a paged list, starting with an empty
 * keyword when the screen opens. The enter key in the search box resets to page one and searches
 * its text; scrolling to the end asks for the next page of ten with the same text. Page one
 * replaces the list and builds a new adapter, while later pages append and refresh it. A failed
 * later page steps the counter back. Leaving by the back button posts a MyclassMessage on
 * EventBus.
 */
package com.altavik.classes;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.entity.Response4List;
import com.entity.UserFriend;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.AddStudentAdapter;
import com.altavik.adapter.AddStudentListAdapter;
import com.altavik.net.HttpUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddStudentActivity extends BaseActivity {
    private static final String TAG = "AddStudentActivity";

    @ViewInject(org.opencv.R.id.back)
    ImageView back;
    @ViewInject(R.id.head_middle_text)
    TextView title;
    @ViewInject(R.id.search_list)
    XRecyclerView searchListView;
    @ViewInject(R.id.msg_input_phone)
    EditText searchET;
    @ViewInject(R.id.empty_view)
    TextView emptyView;
    /**
     * This userid hides the BaseActivity field of the same name, and initData fills it from that
     * field. class_id comes from the intent and is handed to each adapter.
     */
    public String userid;
    public String class_id;
    List<UserFriend> mSearch = new ArrayList<>();
    /**
     * Page to request next, starting at 1; onNext uses it to choose between replacing and
     * appending.
     */
    private int mCurPage = 1;
    private AddStudentListAdapter adapter;
    /**
     * The activity as a Context, reachable inside the anonymous Observer, where this means the
     * observer.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        ViewUtils.inject(this);
        initData();
        initView();
        getAddStudentList("");
    }

    private void initData() {
        class_id = getIntent().getStringExtra("class_id");
        userid = ((BaseActivity)mActivity).userid;
    }

    private void initView() {
        title.setText("添加学员");
        searchET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                /*判断是否是回车键*/
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Resetting to page one makes onNext replace the old results instead of
                    // appending to them.
                    mCurPage = 1;
                    getAddStudentList(searchET.getText().toString());
                }
                // Returning false leaves the key event to the EditText as well.
                return false;
            }
        });
        LinearLayoutManager mRLayoutManager = new LinearLayoutManager(AddStudentActivity.this);
        mRLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchListView.setLayoutManager(mRLayoutManager);
        searchListView.setPullRefreshEnabled(false);
        searchListView.setEmptyView(emptyView);
        searchListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // loadMoreComplete runs right after the request starts, not when it returns, so
                // the footer stops loading before the new rows arrive.
                ++mCurPage;
                getAddStudentList(searchET.getText().toString());
                searchListView.loadMoreComplete();
            }
        });
    }

    //获取搜索列表
    public void getAddStudentList(String keywords) {
        // subscribeOn puts the request on io threads wherever it sits in the chain, and observeOn
        // delivers onNext and onError on the main thread, where the list and adapter are touched.
        HttpUtil.getInstance().newInstence().stuids_sou("User", "stuids_sou", keywords,
                mCurPage + "", "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<UserFriend>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<UserFriend> response4List) {
                        if (mCurPage == 1) {
                            mSearch.clear();
                            if (response4List.data != null) {
                                mSearch.addAll(response4List.data);
                            }
                            adapter = new AddStudentListAdapter(AddStudentActivity.this.context, mSearch, class_id);
                            searchListView.setAdapter(adapter);
                        } else {
                            if (response4List.data != null) {
                                mSearch.addAll(response4List.data);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "stuids_sou failed", e);
                        // Stepping back after a failed later page means the next load-more asks
                        // for the same page again. On page one, an adapter over the current list
                        // is attached only if none exists yet.
                        if (mCurPage > 1) {
                            --mCurPage;
                        } else if (adapter == null) {
                            adapter = new AddStudentListAdapter(AddStudentActivity.this.context, mSearch, class_id);
                            searchListView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @OnClick({org.opencv.R.id.back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case org.opencv.R.id.back:
                finish();
                // finish only schedules the close, so the post still runs and other screens can
                // refresh their class data.
                EventBus.getDefault().post(new MyclassMessage());//发送消息
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // searchContent is static, so clearing it here keeps this screen's search text from
        // carrying into the next use of AddStudentAdapter.
        AddStudentAdapter.searchContent="";
    }
}
