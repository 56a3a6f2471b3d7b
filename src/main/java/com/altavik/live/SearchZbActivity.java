/*
 * Runs a paged search screen: the text box, a search button and three type tabs all feed searchZb,
 * which posts the key, userid, page and type through HttpUtil.room_sou and fills an XRecyclerView
 * from the parsed ZbList. The fields searchContent, searchPage and searchType are shared state
 * read by that request; every new search resets searchPage to 1, and pull-to-refresh and load-more
 * reuse the last searchContent. A first-page response rebuilds the layout manager and adapter,
 * while later pages append to searchDataList and only notify the adapter. An empty or rejected
 * first page, or a failed request, swaps the list for emptyLayout.
 */
package com.altavik.live;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.entity.ZbList;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.ZbClassAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * The layout comes from zb_search, and the fields marked with ViewInject are bound only once
 * ViewUtils.inject runs in onCreate.
 */
public class SearchZbActivity extends BaseActivity {


    @ViewInject(R.id.empty_layout)
    ViewGroup emptyLayout;
    @ViewInject(R.id.search_cancel)
    ImageView searchCacel;
    @ViewInject(R.id.home_search)
    EditText inputContent;
    @ViewInject(R.id.search_type_peixun)
    TextView searchTypePeixun;
    @ViewInject(R.id.search_type_show)
    TextView searchTypeShow;
    @ViewInject(R.id.search_type_qinhan)
    TextView searchTypeQinhan;
    @ViewInject(R.id.search_zb_listView)
    XRecyclerView searchZblistView;
    /**
     * The type tabs are held in on-screen order (0 peixun, 1 qinhan, 2 show), matching the
     * position argument of setSeachTypeBackground.
     */
    private TextView[] searchTypeArrays;
    /**
     * This type code is sent to the server: tab 0 sets 2, tab 1 sets 1 and tab 2 sets 0, so the
     * default of 2 matches the first tab.
     */
    int searchType = 2;
    String searchContent;
    /**
     * The page number starts at 1; page 1 is a fresh search that replaces the list, and page 2 or
     * more appends to it.
     */
    private int searchPage = 1;
    ZbClassAdapter searchZbAdapter;
    private String zbType = "2";

    @ViewInject(R.id.right_text)
    TextView searchTV;

    /**
     * This is the backing list handed to ZbClassAdapter; it is cleared on a first page or on
     * failure and appended to on later pages.
     */
    private List<ZbList.DataBean> searchDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zb_search);
        // This must run after setContentView so the annotated views exist; every view field stays
        // null until it runs.
        ViewUtils.inject(this);

        searchTypeArrays = new TextView[]{searchTypePeixun, searchTypeQinhan, searchTypeShow};
        Drawable drawable = getResources().getDrawable(R.drawable.qpzx_search_icon);
//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, 40, 40);


        inputContent.setCompoundDrawables(drawable, null, null, null);
        // The initial column count is 3 on a tablet and 2 on a phone; searchZb may replace this
        // manager once the first page arrives.
        if (AppUtils.isPad(this)) {
            // 平板

            searchZblistView.setLayoutManager(new FullyGridLayoutManager(this, 3));
        } else {
            // 手机
            searchZblistView.setLayoutManager(new FullyGridLayoutManager(this, 2));
        }

        // Refresh restarts at page 1, while load-more advances the page before requesting, so
        // searchPage already names the page being fetched when its response arrives.
        searchZblistView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                searchPage = 1;
                searchZb();
            }

            @Override
            public void onLoadMore() {
                searchPage++;
                searchZb();
            }
        });

        searchTypePeixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab updates its highlight and type even when the box is empty, but re-runs
                // the search only when the trimmed text is non-empty; the untrimmed text is what
                // gets sent.
                setSeachTypeBackground(0);
                searchType = 2;
                if (!TextUtils.isEmpty(inputContent.getText().toString().trim())) {
                    searchContent = inputContent.getText().toString();
                    searchPage = 1;
                    searchZb();
                    CloseKeyBoard(inputContent);
                }

            }
        });
        searchTypeQinhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSeachTypeBackground(1);
                searchType = 1;
                if (!TextUtils.isEmpty(inputContent.getText().toString().trim())) {
                    searchContent = inputContent.getText().toString();
                    searchPage = 1;
                    searchZb();
                    CloseKeyBoard(inputContent);
                }
            }
        });
        searchTypeShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSeachTypeBackground(2);
                searchType = 0;
                if (!TextUtils.isEmpty(inputContent.getText().toString().trim())) {
                    searchContent = inputContent.getText().toString();
                    searchPage = 1;
                    searchZb();
                    CloseKeyBoard(inputContent);
                }
            }
        });

        inputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here, and returning false leaves
                // the event to the default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(inputContent.getText().toString().trim())) {
                        ShowUtil.showToast(mActivity, "请输入文字");
                    } else {
                        searchContent = inputContent.getText().toString();
                        searchPage = 1;
                        searchZb();
                        CloseKeyBoard(inputContent);
                    }

                }
                return false;
            }
        });
        searchTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(inputContent.getText().toString().trim())) {
                    ShowUtil.showToast(mActivity, "请输入文字");
                } else {
                    searchContent = inputContent.getText().toString();
                    searchPage = 1;
                    searchZb();
                    CloseKeyBoard(inputContent);
                }

            }
        });

    }

    /**
     * Only search_cancel is wired to this handler, and it leaves the screen through onBackPressed.
     */
    @Override
    @OnClick({R.id.search_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
                onBackPressed();
                break;

        }
    }

    /**
     * The request is built from the shared fields, so callers set searchContent, searchPage and
     * searchType first. The list is made visible before sending so that any earlier empty state is
     * cleared.
     */
    private void searchZb() {
        AjaxParams params = new AjaxParams();
        params.put("key", searchContent);
        params.put("userid", userid);
        params.put("page", "" + searchPage);
        params.put("type", "" + searchType);
        searchZblistView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        HttpUtil.room_sou(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // This ends whichever spinner started the request: page 1 came from a refresh and
                // later pages from load-more.
                if (searchPage <= 1) {
                    searchZblistView.refreshComplete();
                } else {
                    searchZblistView.loadMoreComplete();
                }
                ZbList searchDatas = GsonUtils.toObject(result, ZbList.class);
                // A page shorter than 10 items is taken as the last one, so 7 items turns
                // load-more off while exactly 10 keeps it on. This is decided before the status
                // flag is checked.
                if (searchDatas.getData().size() < 10) {
                    searchZblistView.setLoadingMoreEnabled(false);
                } else {
                    searchZblistView.setLoadingMoreEnabled(true);
                }
                if (searchDatas.isStatus()) {
                    if (searchPage < 2) {
                        searchDataList.clear();
                    }
                    searchDataList.addAll(searchDatas.getData());
                    // The layout manager is chosen only on the first page. An empty result gives a
                    // linear list; type 0 gives 2 columns on a tablet and a linear list on a
                    // phone; types 1 and 2 give 3 columns on a tablet and 2 on a phone. For
                    // example, a phone with type 2 and 5 results gets a 2-column grid.
                    if (searchPage >= 2) {
                        // Later pages keep the current layout manager.
                    } else if (searchDataList.size() <= 0) {
                        searchZblistView.setLayoutManager(new LinearLayoutManager(SearchZbActivity.this));
                    } else if (AppUtils.isPad(SearchZbActivity.this) && searchType == 0 && searchDataList.size() > 0) {
                        searchZblistView.setLayoutManager(new FullyGridLayoutManager(SearchZbActivity.this, 2));
                    } else if (AppUtils.isPad(SearchZbActivity.this) && (searchType == 1 || searchType == 2) && searchDataList.size() > 0) {
                        searchZblistView.setLayoutManager(new FullyGridLayoutManager(SearchZbActivity.this, 3));

                    } else if (!AppUtils.isPad(SearchZbActivity.this) && searchType == 0 && searchDataList.size() > 0) {
                        searchZblistView.setLayoutManager(new LinearLayoutManager(SearchZbActivity.this));
                    } else if (!AppUtils.isPad(SearchZbActivity.this) && (searchType == 1 || searchType == 2) && searchDataList.size() > 0) {
                        searchZblistView.setLayoutManager(new FullyGridLayoutManager(SearchZbActivity.this, 2));
                    } else {
                        searchZblistView.setLayoutManager(new LinearLayoutManager(SearchZbActivity.this));
                    }
                    // A first page gets a new adapter carrying the current type as a string, so
                    // the adapter always matches the type of this search. Later pages reuse that
                    // adapter and only notify it of the appended items.
                    if (searchPage < 2) {

                        searchZbAdapter = new ZbClassAdapter(SearchZbActivity.this, searchDataList, "" + searchType, true);
                        searchZblistView.setAdapter(searchZbAdapter);
                    } else {
                        searchDatas.getData().size();
                        searchZbAdapter.notifyDataSetChanged();
                    }

                    // A successful but empty first page shows emptyLayout in place of the list.
                    if (searchDataList.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        searchZblistView.setVisibility(View.GONE);
                    }

                } else {
                    // Load-more is turned off only if nothing has been loaded. The empty layout
                    // replaces the list for the first page or when nothing has been loaded.
                    if (searchDataList.size() <= 0) {
                        searchZblistView.setLoadingMoreEnabled(false);
                    }

                    if (searchPage < 2 || searchDataList.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        searchZblistView.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failure clears all collected results, even after earlier pages loaded, and
                // always shows emptyLayout.
                if (searchPage <= 1) {
                    searchZblistView.refreshComplete();
                } else {
                    searchZblistView.loadMoreComplete();
                }
                searchDataList.clear();
                emptyLayout.setVisibility(View.VISIBLE);
                searchZblistView.setVisibility(View.GONE);
            }
        });

    }


    /**
     * This highlights the tab at position and resets the other two. The end tabs use shaped first
     * and third drawables, while the middle tab uses a plain colour. A position outside 0 to 2
     * changes nothing.
     */
    private void setSeachTypeBackground(int position) {
        switch (position) {
            case 0:
                searchTypeArrays[0].setBackground(getResources().getDrawable(R.drawable.bg_search_first_selected));
                searchTypeArrays[0].setTextColor(getResources().getColor(R.color.white));
                searchTypeArrays[1].setBackgroundColor(getResources().getColor(R.color.white));
                searchTypeArrays[1].setTextColor(getResources().getColor(R.color.colorPrimary));
                searchTypeArrays[2].setBackground(getResources().getDrawable(R.drawable.bg_search_third_unselected));
                searchTypeArrays[2].setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                searchTypeArrays[0].setBackground(getResources().getDrawable(R.drawable.bg_search_first_unselected));
                searchTypeArrays[0].setTextColor(getResources().getColor(R.color.colorPrimary));
                searchTypeArrays[1].setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                searchTypeArrays[1].setTextColor(getResources().getColor(R.color.white));
                searchTypeArrays[2].setBackground(getResources().getDrawable(R.drawable.bg_search_third_unselected));
                searchTypeArrays[2].setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                searchTypeArrays[0].setBackground(getResources().getDrawable(R.drawable.bg_search_first_unselected));
                searchTypeArrays[0].setTextColor(getResources().getColor(R.color.colorPrimary));
                searchTypeArrays[1].setBackgroundColor(getResources().getColor(R.color.white));
                searchTypeArrays[1].setTextColor(getResources().getColor(R.color.colorPrimary));
                searchTypeArrays[2].setBackground(getResources().getDrawable(R.drawable.bg_search_third_selected));
                searchTypeArrays[2].setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }


}
