/*
 * Runs the search screen: an empty query box shows the server-side search history, and typed text
 * runs a paged search whose results are shown in a layout and adapter picked by the type spinner.
 * Text changes, spinner picks, pull-to-refresh and load-more all change the shared page and type
 * fields and then go through search() into startQpSearch(). Network calls run on the io scheduler
 * and deliver their results on the main thread, so their callbacks can change views directly. A
 * progress dialog opened in onCreate is closed from the EventBus handler once a SongLoadFinish
 * event arrives and a stored SDK version exists.
 */
package com.altavik.home;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.entity.Response4List;
import com.entity.SearchRecord;
import com.entity.SongLoadFinish;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.HomeSearchQpAdater;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.adapter.SearchPostAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.SpaceItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/search")
public class HomeSearchActivity extends BaseActivity {
    @BindView(R.id.home_search)
    EditText homeSearch;
    @BindView(R.id.home_search_qp_listView)
    XRecyclerView homeSearchListView;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_layout)
    FrameLayout emptyView;
    @BindView(R.id.history_rl)
    RelativeLayout historyRl;

    @BindView(R.id.refresh)
    ImageView refresh;
    /**
     * Text of the latest search, set only in search(); responses are checked against it to drop
     * results for older text.
     */
    private String searchContent;

    /**
     * One-based page number sent with each search; reset to 1 on new text, a new type, refresh and
     * history display, and raised by load-more.
     */
    private int page = 1;
    /**
     * Single list instance given to every result adapter, so clearing it or adding to it followed
     * by notifyDataSetChanged updates what the adapter shows.
     */
    private List<Object> beanlist = new ArrayList<>();
    private MTBaseAdapter homeSearchAdapter;
    private SharedPreferences spSdk;
    @BindView(R.id.type_spinner)
    AppCompatSpinner typeSpinner;
    /**
     * Search type sent to the server, "1" to "4", mapped from spinner positions 0 to 3.
     */
    private String type = "1";
    Context context = this;
    @BindView(R.id.clean_content)
    ImageView cleanContent;
    @BindView(R.id.ll)
    LinearLayout ll;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventBusMessage(SongLoadFinish event){
        // The "sdk" preferences are read afresh on every event, and a missing key counts as "0".
        spSdk = context.getSharedPreferences("sdk", Context.MODE_PRIVATE);
        String sdkVersion = spSdk.getString("sdkVersion", "0");
        // the progress dialog stays open until an SDK version is known
        if (!sdkVersion.equals("0")) {
            ShowUtil.closeProgressDialog();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before ButterKnife binds them, and binding must come before initView
        // uses the fields.
        setContentView(R.layout.home_search);
        ButterKnife.bind(this);
        getWindow().getDecorView().setBackground(getResources().getDrawable(R.color.transparent));
        // Registering before initView matters: initView posts SongLoadFinish from the main thread,
        // and a MAIN-mode subscriber is then called at once, so an unregistered activity would
        // miss it.
        EventBus.getDefault().register(this);
        ShowUtil.showProgressDialog(this, "正在加载中");
        initView();


    }
    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empty text skips the request; text made of spaces is not trimmed here and is sent as it is.
     */
    private void search() {
        searchContent = homeSearch.getText().toString();
        if (!TextUtils.isEmpty(searchContent))
            startQpSearch();
    }

    /**
     * Starts in history mode: a two-column grid, the history panel visible, and refresh and
     * load-more turned off until startQpSearch turns them on.
     */
    private void initView() {
        emptyText.setTextColor(getResources().getColor(R.color.white));
        homeSearchListView.addItemDecoration(new SpaceItemDecoration(30));
        homeSearchListView.setPullRefreshEnabled(false);
        homeSearchListView.setLoadingMoreEnabled(false);
        homeSearchListView.setEmptyView(emptyView);
        historyRl.setVisibility(View.VISIBLE);
        homeSearchListView.setLayoutManager(new GridLayoutManager(context, 2));
        // Loads the saved search history; the callback is on the main thread because of observeOn,
        // and the io work because of subscribeOn.
        HttpUtil.getInstance().newInstence().get_search_record("Piano", "get_search_record")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<SearchRecord>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<SearchRecord> searchRecord) {
                        page = 1;
                        homeSearchAdapter = new SearchHistoryAdapter(context, searchRecord.data, homeSearch);
                        homeSearchListView.setAdapter(homeSearchAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // A second SongLoadFinish once the history load ends, so the dialog can
                        // close if the SDK version was saved in the meantime.
                        EventBus.getDefault().post(new SongLoadFinish());

                    }
                });
        homeSearchListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                search();
                // Refresh is ended at once, without waiting for the request to answer.
                homeSearchListView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page with the same text and type; if the request
                // fails, onError in startQpSearch lowers the page again.
                page++;
                search();
                homeSearchListView.loadMoreComplete();
            }
        });

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                page = 1;
                // Positions outside 0 to 3 keep the previous type. For example, position 2 sets
                // type "3", and the first page then shows a two-column grid with
                // SearchVideoAdapter.
                switch (position) {
                    case 0:
                        type = "1";
                        break;
                    case 1:
                        type = "2";
                        break;
                    case 2:
                        type = "3";
                        break;
                    case 3:
                        type = "4";
                        break;

                }
                // A new type restarts at page 1 with the current text; with empty text search()
                // does nothing.
                search();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        homeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty here and returns to the history view, which
                // resets the layout and turns paging off.
                if (TextUtils.isEmpty(homeSearch.getText().toString().trim())){
                    historyRl.setVisibility(View.VISIBLE);
                    homeSearchListView.setLayoutManager(new GridLayoutManager(context, 2));
                    homeSearchListView.setPullRefreshEnabled(false);
                    homeSearchListView.setLoadingMoreEnabled(false);
                    HttpUtil.getInstance().newInstence().get_search_record("Piano", "get_search_record")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<Response4List<SearchRecord>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Response4List<SearchRecord> searchRecord) {
                                    page = 1;
                                    homeSearchAdapter = new SearchHistoryAdapter(context, searchRecord.data, homeSearch);
                                    homeSearchListView.setAdapter(homeSearchAdapter);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }else {
                    // Each change of non-empty text starts a new page-1 request, so typing sends
                    // one request per keystroke; the check in onNext drops answers for older text.
                    page = 1;
                    search();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        homeSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action saves the query to the history on the server;
                // live results already come from the text watcher.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    if (TextUtils.isEmpty(homeSearch.getText().toString().trim())){
                        ShowUtil.showToast(mActivity, "请输入文字");
                    }else {
                        HttpUtil.getInstance().newInstence().preservation_search("Piano", "preservation_search", homeSearch.getText().toString().trim())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<Response>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Response response) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                        CloseKeyBoard(homeSearch);
                    }


                }
                // Returning false leaves the default handling of the action in place.
                return false;
            }
        });
        // Posted after all listeners are set up, so the dialog can close right away when an SDK
        // version is already stored.
        EventBus.getDefault().post(new SongLoadFinish());
    }

    /**
     * Each of these ids has a click listener set by the binding class, and all of them call this
     * method.
     */
    @OnClick({R.id.clean_content, R.id.clean_history, R.id.ll, R.id.search_cancel, R.id.refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll:
                closeKeyboard();
                break;
            case R.id.search_cancel:
                finish();
                closeKeyboard();
                break;
            case R.id.clean_history:
                // History is cleared first, and only after the server answers is the list fetched
                // again, so the grid shows what is left after the removal.
                HttpUtil.getInstance().newInstence().remove_search("Piano", "remove_search", null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Response>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Response response) {
                                HttpUtil.getInstance().newInstence().get_search_record("Piano", "get_search_record")
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new Observer<Response4List<SearchRecord>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Response4List<SearchRecord> searchRecord) {
                                                page = 1;
                                                homeSearchAdapter = new SearchHistoryAdapter(context, searchRecord.data, homeSearch);
                                                homeSearchListView.setAdapter(homeSearchAdapter);
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.clean_content:
                // Clearing the text fires the text watcher, which shows the history again.
                homeSearch.setText("");
                cleanContent.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Switches from history mode to result mode and asks for 15 items of the current type, text
     * and page.
     */
    private void startQpSearch() {
        historyRl.setVisibility(View.GONE);
        cleanContent.setVisibility(View.VISIBLE);
        homeSearchListView.setPullRefreshEnabled(true);
        homeSearchListView.setLoadingMoreEnabled(true);
        // Copies of the request values, used to recognise stale or failed answers after the fields
        // have changed.
        final String requestContent = searchContent;
        final String requestType = type;
        final int requestPage = page;
        HttpUtil.getInstance().newInstence().index_sousou("Songs", "index_sousou", type, searchContent, page, 15)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List listResponse) {
                        // A response for a query or type no longer current is ignored.
                        if (!requestContent.equals(searchContent) || !requestType.equals(type)) {
                            return;
                        }
                        // Page 1 replaces the list and any later page appends to it; an empty page
                        // changes nothing but is still redrawn.
                        if (page == 1) {
                            beanlist.clear();
                        }
                        if (listResponse.data.size() != 0) {
                            beanlist.addAll(listResponse.data);
                        }
                        if (page == 1) {
                            // the first page picks layout and adapter for the selected search type
                            switch (type) {
                                case "1":

                                    homeSearchListView.setLayoutManager(new LinearLayoutManager(context));
                                    homeSearchAdapter = new HomeSearchQpAdater(context, beanlist);
                                    break;
                                case "2":

                                    homeSearchListView.setLayoutManager(new LinearLayoutManager(context));
                                    homeSearchAdapter = new SearchPostAdapter(beanlist, context);
                                    break;
                                case "3":
                                    homeSearchListView.setLayoutManager(new GridLayoutManager(context, 2));
                                    homeSearchAdapter = new SearchVideoAdapter(context, beanlist);
                                    break;
                                case "4":
                                    homeSearchListView.setLayoutManager(new GridLayoutManager(context, 2));
                                    homeSearchAdapter = new SearchActivityAdapter(context, beanlist);
                                    break;
                            }

                            // A new adapter with a new layout manager is set only on page 1; later
                            // pages reuse it through notifyDataSetChanged.
                            homeSearchListView.setAdapter(homeSearchAdapter);

                        } else {
                            homeSearchAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged, and a failed later page is requested again on the next
                        // load-more. The list keeps what it already shows.
                        e.printStackTrace();
                        // Lowers the page only if no newer request has changed it. For example, if
                        // page 3 fails, the page goes back to 2 and the next load-more asks for 3
                        // again; a failed page 1 is left as it is.
                        if (requestPage > 1 && page == requestPage) {
                            page = requestPage - 1;
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
