/*
 * Builds RecyclerView lists inside a caller-supplied FrameLayout through fluent builders, and each
 * build returns an LbController for signalling data changes and reaching the created view. Each
 * row is described by a HashMap: the holder puts the inflated view under "root", the view bind
 * callback adds its own entries once per holder, and the data bind callback reads "index" each
 * time a row is shown. Simple, Single and Multi ask caller-supplied Size callbacks for their item
 * counts. LoadMore and RefreshAndMore keep their own running count and page number, fed by
 * DataRequest responses. drawOn must be called before build, because build reads the box's context
 * and adds the list to it.
 */
package com.altavik.qupu.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each factory method returns a new builder; the builders are inner classes, so Single can reuse
 * simple() to do its work.
 */
public class ListBuilder {
    public Single single() {
        return new Single();
    }
    public Simple simple() {
        return new Simple();
    }
    public LoadMore loadMore() {
        return new LoadMore();
    }
    public Multi multi() {
        return new Multi();
    }
    public RefreshAndMore refreshAndMore() {
        return new RefreshAndMore();
    }

    /**
     * refresh(index) is read by each builder's controller as: 0 means the whole data set changed,
     * a negative value targets the position given by its absolute value, and a positive value is
     * an insertion at that position.
     */
    public interface LbController {
        void refresh(int index);
        RecyclerView recyclerView();
    }

    /**
     * Receives the holder's shared map; entries put here stay in the map for every later bind of
     * that holder.
     */
    public interface ViewBind {
        void bind(HashMap<String,Object> view);
    }
    public interface LoadMoreDataBind<T> {
        void bind(HashMap<String,Object> view, ArrayList<T> data);
    }
    public interface Size {
        int value();
    }
    /**
     * total is the number of new items in the page just loaded; 0 marks the end of the data, and
     * LoadMore leaves the count unchanged for negative values.
     */
    public interface RequestNext {
        void next(int total);
    }
    /**
     * page starts at 1 and rises by one for each accepted response; the implementation must call
     * next on the given RequestNext to report the result.
     */
    public interface DataRequest {
        void send(int page, RequestNext next);
    }
    public interface OnLoadMoreCallback {
        void onLoadMore();
    }
    public interface OnRefreshCallback {
        void onRefresh();
    }


    /**
     * viewBind runs once, when the holder is created, so lookups stored in the map are reused on
     * every later bind of the same row view.
     */
    private class LbViewHolder extends RecyclerView.ViewHolder {
        HashMap<String,Object> data;

        LbViewHolder(@NonNull View itemView, ViewBind viewBind) {
            super(itemView);

            data = new HashMap<>();
            data.put("root", itemView);
            viewBind.bind(data);
        }
    }

    public class Single {
        private FrameLayout box;
        private ViewBind viewBind;
        private Size size;
        private int layout;

        public Single drawOn(FrameLayout frameLayout) {
            box = frameLayout;

            return this;
        }
        public Single onLayout(int layout) {
            this.layout = layout;

            return this;
        }
        public Single bind(ViewBind viewBind) {
            this.viewBind= viewBind;

            return this;
        }
        /**
         * Delegates to Simple with a fixed count of 1 and a no-op view bind, so the supplied
         * ViewBind runs on every bind, with a map holding "root" and "index" set to 0.
         */
        public LbController build() {
            LbController con = simple()
                    .drawOn(box)
                    .onLayout(layout)
                    .onSize(new Size() {
                        @Override
                        public int value() {
                            return 1;
                        }
                    })
                    .bindView(new ViewBind() {
                        @Override
                        public void bind(HashMap<String, Object> view) {
                        }
                    })
                    .bindData(viewBind)
                .build();
            return con;
        }
    }

    /**
     * Every row uses the same layout; the row count comes from the Size callback and row contents
     * from the data bind.
     */
    public class Simple {
        private FrameLayout box;
        private ViewBind viewBind;
        private ViewBind dataBind;
        private int layout;
        private Size size;

        private OnRefreshCallback mOnRefreshCallback;
        private OnLoadMoreCallback mOnLoadMoreCallback;

        public Simple onRefreshCallback(OnRefreshCallback onRefreshCallback) {
            mOnRefreshCallback = onRefreshCallback;
            return this;
        }
        public Simple onLoadMoreCallback(OnLoadMoreCallback onLoadMoreCallback) {
            mOnLoadMoreCallback = onLoadMoreCallback;
            return this;
        }

        public Simple drawOn(FrameLayout frameLayout) {
            box = frameLayout;

            return this;
        }
        public Simple onLayout(int layout) {
            this.layout = layout;

            return this;
        }
        public Simple onSize(Size size) {
            this.size = size;

            return this;
        }
        public Simple bindView(ViewBind viewBind) {
            this.viewBind = viewBind;

            return this;
        }
        public Simple bindData(ViewBind dataBind) {
            this.dataBind = dataBind;

            return this;
        }

        public LbController build() {
            return build(false);
        }
        /**
         * Vertical lists get an XRecyclerView, with pull refresh and load more wired to the
         * callbacks; horizontal lists get a plain RecyclerView with no such callbacks.
         */
        public LbController build(Boolean isHorizontalList) {
            RecyclerView.Adapter adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // simple do not render differently for viewType
                    View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                    LbViewHolder holder = new LbViewHolder(view, viewBind);
                    return holder;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // The cast holds because onCreateViewHolder only ever returns LbViewHolder
                    // instances.
                    HashMap<String,Object> data = ((LbViewHolder) holder).data;

                     // The map is reused across binds, so "index" is overwritten each time while
                     // entries added by the view bind persist.
                     data.put("index", position);

                    dataBind.bind(data);
                }

                @Override
                public int getItemCount() {
                    // Size is queried on every call, so the caller's callback can follow its own
                    // data, but the adapter only redraws after refresh is called.
                    return size.value();
                }
            };
            // box must already be set through drawOn, since its context is used to create the
            // list.
            Context context = box.getContext();
            RecyclerView recyclerView;
            if (!isHorizontalList) {
                XRecyclerView xRecyclerView = new XRecyclerView(context);
                recyclerView = xRecyclerView ;
                // Pull refresh and load more are each enabled only when the matching callback was
                // given.
                xRecyclerView.setPullRefreshEnabled(mOnRefreshCallback != null);
                xRecyclerView.setLoadingMoreEnabled(mOnLoadMoreCallback != null);
                xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        mOnRefreshCallback.onRefresh();
                    }

                    @Override
                    public void onLoadMore() {
                        mOnLoadMoreCallback.onLoadMore();
                    }
                });
            } else {
                recyclerView = new RecyclerView(context);
            }
            // With clipping to padding off, rows keep drawing inside the list's padding area while
            // scrolling.
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            if (isHorizontalList) {
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            }
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            box.addView(recyclerView);

            return new LbController() {
                @Override
                public void refresh(int index) {
                    // For example, refresh(-3) reports the row at position 3 as removed and
                    // refresh(5) reports an insertion at 5; position 0 cannot be targeted alone
                    // because 0 means a full refresh.
                    if (index == 0) {
                        adapter.notifyDataSetChanged();
                    } else if (index < 0) {
                        adapter.notifyItemRemoved(Math.abs(index));
                    } else {
                        adapter.notifyItemInserted(index);
                    }
                }

                @Override
                public RecyclerView recyclerView() {
                    return recyclerView;
                }
            };
        }
    }

    /**
     * A paged vertical list that ends with one footer row showing the load state, fetching the
     * next page through DataRequest whenever the list is scrolled to the bottom.
     */
    public class LoadMore {
        /**
         * Read when a footer view is created, so it must be set before the footer is first shown.
         */
        public int loadMoreTextColor = Color.BLACK;
        private ViewBind viewBind;
        private ViewBind dataBind;
        private DataRequest dataRequest;

        /**
         * Starts at zero rows and is replaced with a new Size holding the cumulative total after
         * each accepted page.
         */
        private Size size = new Size() {
            @Override
            public int value() {
                return 0;
            }
        };
        FrameLayout box;
        /**
         * Footer text; it switches between the in-progress text and the finished text used when a
         * page returns 0 items.
         */
        private String endTextContent = "正在加载……";
        /**
         * The last bound footer view, kept so that responses arriving later can update its text in
         * place.
         */
        private TextView endTextView;
        private int layout;
        /**
         * The next page to request; it starts at 1 and is compared with each response's page to
         * drop stale results.
         */
        private int page = 1;

        /**
         * Assigned in build; resets the count and page, then reloads from the first page.
         */
        Runnable refresh;
        /**
         * Run when a page response arrives; a no-op here, replaced by RefreshAndMore to hide its
         * loading view.
         */
        Runnable endRefresh = new Runnable() {
            @Override
            public void run() {
            }
        };

        public LoadMore drawOn(FrameLayout frameLayout) {
            box = frameLayout;

            return this;
        }

        public LoadMore onLayout(int layout) {
            this.layout = layout;

            return this;
        }

        public LoadMore bindView(ViewBind viewBind) {
            this.viewBind = viewBind;

            return this;
        }

        public LoadMore bindData(ViewBind dataBind) {
            this.dataBind = dataBind;

            return this;
        }

        public LoadMore request(DataRequest dataRequest) {
            this.dataRequest = dataRequest;

            return this;
        }
        private LbController recyclerBuild() {
            RecyclerView.Adapter adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View view;
                    Context context = parent.getContext();

                    // View type 0 is a data row inflated from the layout; any other type gets the
                    // generated footer.
                    if (viewType == 0) {
                        view = LayoutInflater.from(context).inflate(layout, parent, false);

                        LbViewHolder holder = new LbViewHolder(view, viewBind);

                        return holder;
                    }

                    TextView textView = new TextView(parent.getContext());
                    textView.setText(endTextContent);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(12);
                    textView.setTextColor(loadMoreTextColor);
                    // Converts 64 dp to pixels with rounding; for example, a density of 2.75 gives
                    // 176.5, which truncates to 176.
                    int h = (int) (64 * context.getResources().getDisplayMetrics().density + 0.5f);
                    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
                    ((FrameLayout.LayoutParams)params).gravity = Gravity.CENTER;
                    textView.setLayoutParams(params);

                    // The footer holder stores its TextView under "text" so that binding can find
                    // it again.
                    LbViewHolder holder = new LbViewHolder(textView, new ViewBind() {
                        @Override
                        public void bind(HashMap<String, Object> view) {
                            view.put("text", textView);
                        }
                    });

                    return holder;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    HashMap<String,Object> data = ((LbViewHolder) holder).data;

                    int viewType = getItemViewType(position);
                    if (viewType == 0) {
                        data.put("index", position);

                        dataBind.bind(data);
                    } else {
                        TextView textView = (TextView) data.get("text");
                        // Rebinding always applies the current footer text, so a recycled footer
                        // shows the latest state.
                        if (textView != null) textView.setText(endTextContent);

                        endTextView = textView;
                    }
                }

                @Override
                public int getItemViewType(int position) {
                    // The last position is always the footer; with zero data rows, position 0 is
                    // the footer.
                    return position == getItemCount() - 1 ? 1 : 0;
                }

                @Override
                public int getItemCount() {
                    // One extra slot for the footer row.
                    return size.value() + 1;
                }
            };
            Context context = box.getContext();
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            box.addView(recyclerView);

            return new LbController() {
                @Override
                public void refresh(int index) {
                    if (index == 0) {
                        adapter.notifyDataSetChanged();
                    } else if (index < 0) {
                        // Here a negative index is reported as a changed row, not a removed one.
                        adapter.notifyItemChanged(Math.abs(index));
                    } else {
                        adapter.notifyItemInserted(index);
                    }
                }

                @Override
                public RecyclerView recyclerView() {
                    return recyclerView;
                }
            };
        }

        /**
         * Sends the request for pageRequest and applies the response only if page still equals it.
         */
        private void webRequest(int pageRequest, LbController controller) {
            dataRequest.send(pageRequest, new RequestNext() {
                @Override
                public void next(int total) {
                    // Runs before the staleness check, so a loading indicator is hidden even when
                    // the response is dropped.
                    endRefresh.run();
                    // For example, two scroll events both send page 3; the first response moves
                    // page to 4, so the second sees 3 != 4 and returns.
                    if (pageRequest != page) {
                        // 本请求已过期
                        return;
                    }

                    if (total == 0) {
                        endTextContent = "已加载全部数据";
                        if (endTextView != null) endTextView.setText(endTextContent);
                    } else if (total > 0) {
                        // Captured as a local so that the new Size returns a fixed number; 20 rows
                        // plus 10 new gives 30, and the adapter then reports 31 with the footer.
                        int sizeTotal = size.value() + total;
                        size = new Size() {
                            @Override
                            public int value() {
                                return sizeTotal;
                            }
                        };
                        endTextContent = "正在加载……";
                        if (endTextView != null) endTextView.setText(endTextContent);
                    }
                    controller.refresh(0);

                    // The page advances after any accepted response, including one that returned 0
                    // items.
                    page = pageRequest + 1;
                }
            });
        }

        public LbController build() {
            LbController controller = recyclerBuild();
            controller.recyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // On every scroll state change while the list cannot scroll further down, the
                    // current page is requested; repeats for the same page are settled by the
                    // check on page in webRequest.
                    if (!recyclerView.canScrollVertically(1)){
                        webRequest(page, controller);
                    }
                }
            });
            Runnable firstRequest = new Runnable() {
                @Override
                public void run() {
                    // Kept so that a response can tell whether refresh or another response moved
                    // page in the meantime.
                    int pageRequest = page;
                    dataRequest.send(page, new RequestNext() {
                        @Override
                        public void next(int total) {
                            if (pageRequest != page) {
                                // 本请求已过期
                                return;
                            }
                            // An empty first page shows the finished text; endRefresh runs here
                            // only on this path, while the positive path reaches it through
                            // webRequest.
                            if (total == 0) {
                                endTextContent = "已加载全部数据";
                                if (endTextView != null) endTextView.setText(endTextContent);

                                controller.refresh(0);

                                endRefresh.run();
                            } else if (total > 0) {
                                int sizeTotal = size.value() + total;
                                size = new Size() {
                                    @Override
                                    public int value() {
                                        return sizeTotal;
                                    }
                                };
                                controller.refresh(0);
                                endTextContent = "正在加载……";
                                // After the first page is accepted, the next page is requested at
                                // once; page 1 returning 20 items makes the size 20 and sends page
                                // 2.
                                page++;
                                webRequest(page, controller);
                                if (endTextView != null) endTextView.setText(endTextContent);
                            }
                        }
                    });
                }
            };
            // The first request is sent during build, before refresh is assigned.
            firstRequest.run();

            // Sets the size back to zero and page back to 1, then sends the first request again;
            // any later response carrying a page other than 1 is dropped.
            refresh = new Runnable() {
                @Override
                public void run() {
                    size = new Size() {
                        @Override
                        public int value() {
                            return 0;
                        }
                    };
                    page = 1;
                    controller.refresh(0);
                    firstRequest.run();
                }
            };
            return controller;
        }
    }

    /**
     * Wraps the LoadMore list with a hidden loading view shown during reloads, and triggers a
     * reload through RefreshBind.
     */
    public class RefreshAndMore extends LoadMore {

        @Override
        public LbController build() {
            Context context = box.getContext();
            // The loading view starts hidden and is shown only when a reload is started.
            View view = View.inflate(context, R.layout.layout_refresh_loading, null);
            view.setVisibility(View.GONE);
            // the list goes into an inner box, the loading view lies above it
            FrameLayout middleBox = new FrameLayout(context);
            // middleBox is added before the loading view, so the loading view is drawn above the
            // list.
            box.addView(middleBox);
            box.addView(view);
            // box is redirected so that super.build places the list inside middleBox; its first
            // request is sent before endRefresh is replaced below.
            box = middleBox;

            LbController con = super.build();

            // Once build is done, any page response hides the loading view.
            endRefresh = new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            };
            // The function passed here shows the loading view and runs refresh when it is invoked.
            new RefreshBind().bind(con.recyclerView(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    view.setVisibility(View.VISIBLE);
                    refresh.run();
                    return null;
                }
            });

            // This controller ignores the index: any refresh call shows the loading view and
            // reloads from page 1.
            return new LbController() {
                @Override
                public void refresh(int index) {
                    view.setVisibility(View.VISIBLE);
                    // Refers to the refresh field inherited from LoadMore, which super.build has
                    // already assigned.
                    ListBuilder.RefreshAndMore.super.refresh.run();
                }

                @Override
                public RecyclerView recyclerView() {
                    return con.recyclerView();
                }
            };
        }
    }

    /**
     * Joins several sections, each with its own layout, size and binds, into one list in the order
     * they were added with `with`.
     */
    public class Multi {
        private FrameLayout box;
        private ArrayList<MultiItem> itemList = new ArrayList<>();

        private OnRefreshCallback mOnRefreshCallback;
        private OnLoadMoreCallback mOnLoadMoreCallback;

        public Multi onRefreshCallback(OnRefreshCallback onRefreshCallback) {
            mOnRefreshCallback = onRefreshCallback;
            return this;
        }
        public Multi onLoadMoreCallback(OnLoadMoreCallback onLoadMoreCallback) {
            mOnLoadMoreCallback = onLoadMoreCallback;
            return this;
        }

        public Multi drawOn(FrameLayout frameLayout) {
            box = frameLayout;

            return this;
        }

        public Multi with(int layout, Size size, ViewBind viewBind, ViewBind dataBind) {
            MultiItem item = new MultiItem(layout, size, viewBind, dataBind);

            itemList.add(item);

            return this;
        }
        public Multi with(MultiItem multiItem) {
            itemList.add(multiItem);
            return this;
        }

        public LbController build() {
            RecyclerView.Adapter adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // The view type is the section's position in itemList, so each section's row
                    // views are only ever bound with that section's callbacks.
                    View view = LayoutInflater.from(parent.getContext()).inflate(itemList.get(viewType).layout, parent, false);
                    LbViewHolder holder = new LbViewHolder(view, itemList.get(viewType).viewBind);
                    return holder;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    HashMap<String,Object> data = ((LbViewHolder) holder).data;

                    int type = getItemViewType(position);
                    // start is the number of rows in earlier sections; with sizes 2 and 3,
                    // position 3 is in section 1, start is 2, "index" is 1 and "indexAtAll" is 3.
                    int start = 0;
                    for (int i = 0; i < type; i++) {
                        start+=itemList.get(i).size.value();
                    }
                    data.put("index", position - start);
                    data.put("indexAtAll", position);

                    itemList.get(type).dataBind.bind(data);
                }

                @Override
                public int getItemCount() {
                    int total = 0;
                    for (int i = 0; i < itemList.size(); i++) {
                        total +=  itemList.get(i).size.value();
                    }
                    return total;
                }

                @Override
                public int getItemViewType(int position) {
                    // Walks the cumulative counts until the position falls inside a section; with
                    // sizes 2, 0 and 3, position 2 sees counts 2, 2 and 5 and returns section 2,
                    // so empty sections are passed over.
                    if (itemList.size() != 0) {
                        int count = 0;
                        int result = 0;
                        for (int i = 0; i < itemList.size(); i++) {
                            count = count + itemList.get(i).size.value();
                            if (position < count) {
                                result = i;
                                break;
                            }
                        }
                        return result;
                    }
                    return -1;
                }
            };

            Context context = box.getContext();
            XRecyclerView recyclerView = new XRecyclerView(context);
            recyclerView.setLoadingMoreEnabled(mOnLoadMoreCallback != null);
            recyclerView.setPullRefreshEnabled(mOnRefreshCallback != null);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    mOnRefreshCallback.onRefresh();
                }

                @Override
                public void onLoadMore() {
                    mOnLoadMoreCallback.onLoadMore();
                }
            });
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            box.addView(recyclerView);

            return new LbController() {
                @Override
                public void refresh(int index) {
                    if (index == 0) {
                        adapter.notifyDataSetChanged();
                    } else if (index < 0) {
                        // A negative index reports both a removal and a change at its absolute
                        // value.
                        adapter.notifyItemRemoved(Math.abs(index));
                        adapter.notifyItemChanged(Math.abs(index));
                    } else {
                        adapter.notifyItemInserted(index);
                        adapter.notifyItemChanged(index);
                    }
                }

                // Returns the XRecyclerView type itself, so callers of this controller can reach
                // its refresh and load-more API without a cast.
                @Override
                public XRecyclerView recyclerView() {
                    return recyclerView;
                }
            };
        }

        /**
         * One section's settings; the fields are package-private and read directly by the Multi
         * adapter.
         */
        public class MultiItem {
            public MultiItem(int layout, Size size, ViewBind viewBind, ViewBind dataBind) {
                this.layout = layout;
                this.size = size;
                this.viewBind = viewBind;
                this.dataBind = dataBind;
            }
            ViewBind viewBind;
            ViewBind dataBind;
            int layout;
            Size size;
        }
    }

    private final String LOADING = "正在加载……";
    private final String ENDLOAD = "已加载全部数据";

}
