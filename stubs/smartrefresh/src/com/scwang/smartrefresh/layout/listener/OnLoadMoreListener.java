// Stand-in for SmartRefreshLayout (com.scwang, load-more callback): written from the app's calls; not the vendor's code.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
