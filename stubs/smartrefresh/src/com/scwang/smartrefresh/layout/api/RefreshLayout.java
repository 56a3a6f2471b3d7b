// Stand-in for SmartRefreshLayout (com.scwang, refresh layout contract): written from the app's calls; not the vendor's code.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();
}
