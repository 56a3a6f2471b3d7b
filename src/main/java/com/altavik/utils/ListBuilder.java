/*
 * Builds RecyclerView lists inside a caller's FrameLayout through chained setters: a single item,
 * a fixed-count list or grid, a paged list with a footer row, that paged list with a loading view
 * and reload hook, and a list of stacked sections. Every variant hands item data to caller
 * callbacks through a per-holder HashMap with the item view under "root" and the position under
 * "index", and asks a Size for its count on each adapter query. drawOn must come before build,
 * which takes its context from the box and adds the list to it; build returns an LbController.
 */
package com.altavik.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altavik.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ListBuilder {
    /**
     * Belongs to the outer builder. Each LoadMore keeps its own field of the same name, which
     * holds the last page requested by scrolling.
     */
    private int oldPage = 0;
    public ListBuilder(){

    }
    /**
     * Each holder keeps one map for its whole life: the item view goes in under "root" and the
     * view bind runs once at creation, so it can look up child views and store them for later data
     * binds, which see the same map with "index" replaced.
     */
    private class LbViewHolder extends RecyclerView.ViewHolder {
        HashMap<String,Object> data = new HashMap<>() ;
        LbViewHolder(View itemView,ViewBind bind) {
            super(itemView);
            data.put("root",itemView);
            bind.bind(data);
        }
    }
    public interface ViewBind {
        void bind(HashMap<String,Object> data);
    }
    /**
     * Item count supplier, asked on every getItemCount, so a Size that reads a live collection
     * follows its changes after a refresh.
     */
    public interface Size{
        int value();
    }
    public Single single(){
        return new Single();
    }
    /**
     * Wraps Simple with a count of one and a no-op view bind, so the caller's bind runs at each
     * data bind with "index" 0 and only the entries the holder itself set, such as "root".
     */
    public class Single{
        private int layout;
        private ViewBind viewBind;
        private Size size;
        private FrameLayout box;
        public Single drawOn(FrameLayout box){
            this.box  =box;
            return  this;
        }
        public Single onLayout(int layout){
            this.layout = layout;
            return this;
        }
        public Single bind(ViewBind viewBind){
            this.viewBind = viewBind;
            return this;
        }
        public LbController build(){
            return ListBuilder.this.simple().drawOn(box).onLayout(layout).onSize(new Size() {
                @Override
                public int value() {
                    return 1;
                }
            }).bindView(new ViewBind() {
                @Override
                public void bind(HashMap<String, Object> data) {

                }
            }).bindData(viewBind).build();
        }
    }
    public Simple simple(){
        return new Simple();
    }

    /**
     * Fixed-count list: the layout is inflated per holder, bindView runs once per created view,
     * bindData runs on every bind and onSize gives the count. All of these, plus drawOn, must be
     * set before build.
     */
    public class Simple{
        private int layout;
        private ViewBind viewBind,dataBind;
        private Size size;
        private FrameLayout box;
        public Simple drawOn(FrameLayout box){
            this.box  =box;
            return  this;
        }
        public Simple onLayout(int layout){
            this.layout = layout;
            return this;
        }
        public Simple onSize(Size size){
            this.size = size;
            return this;
        }
        public Simple bindView(ViewBind viewBind){
            this.viewBind = viewBind;
            return this;
        }
        public Simple bindData(ViewBind viewBind){
            this.dataBind = viewBind;
            return this;
        }
        public LbController build(){
            return build(false);
        }
        /**
         * horizontal is unboxed, so a null value throws; false keeps the default vertical
         * orientation.
         */
        public LbController build(Boolean horizontal){
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(layout,parent,false);
                    return new LbViewHolder(view,viewBind);
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    LbViewHolder lbViewHolder = (LbViewHolder) holder;
                    HashMap<String,Object> data = lbViewHolder.data ;
                    // index is written before each data bind because a holder is reused for other
                    // positions.
                    data.put("index",position);
                    dataBind.bind(data);
                }

                @Override
                public int getItemCount() {
                    return size.value();
                }
            };
            Context context = box.getContext();
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            if (horizontal) layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            box.addView(recyclerView);
            // refresh here only re-reads the Size and rebinds rows; it requests no data.
            return new LbController() {
                @Override
                public void refresh() {
                    adapter.notifyDataSetChanged();
                }
                @Override
                public RecyclerView recyclerView() {
                    return recyclerView;
                }
            };
        }
        /**
         * Same adapter as build, laid out as a vertical grid with number columns; clip-to-padding
         * is off so items can draw into the list's padding, and box is made focusable in touch
         * mode.
         */
        public LbController buildGrid(int number){
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(layout,parent,false);
                    return new LbViewHolder(view,viewBind);
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    LbViewHolder lbViewHolder = (LbViewHolder) holder;
                    HashMap<String,Object> data = lbViewHolder.data ;
                    data.put("index",position);
                    dataBind.bind(data);
                }

                @Override
                public int getItemCount() {
                    return size.value();
                }
            };
            Context context = box.getContext();
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(new GridLayoutManager(context,number));
            recyclerView.setAdapter(adapter);
            box.setFocusableInTouchMode(true);
            box.addView(recyclerView);
            return new LbController() {
                @Override
                public void refresh() {
                    adapter.notifyDataSetChanged();
                }
                @Override
                public RecyclerView recyclerView() {
                    return recyclerView;
                }
            };
        }

    }
    /**
     * Answer to a page request: the count of items that page added. Zero marks the end of data; a
     * negative count adds nothing.
     */
    public interface RequestNext{
        void next(int size);
    }
    /**
     * The caller loads the given page, counted from 1, and calls next with the count, on the main
     * thread since the answer updates views.
     */
    public interface DataRequest{
        void send(int page,RequestNext requestNext);
    }

    /**
     * Layout manager for LoadMore lists; a subclass of ListBuilder can override it to change their
     * layout.
     */
    public RecyclerView.LayoutManager getLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * Paged list whose last row is a footer. page is the next page to fetch, starting at 1, and
     * size grows by each answered count; request must be set before build, which asks for page 1
     * at once.
     */
    public class LoadMore{
        public int loadMoreTextColor = Color.BLACK;
        private int layout ;
        private Size size = new Size() {
            @Override
            public int value() {
                return 0;
            }
        };
        private ViewBind viewBind,dataBind;
        FrameLayout box;
        /**
         * Footer text: the loading text while more may come, swapped for the other text when an
         * answer reports zero items.
         */
        private String endTextContent = "正在加载……";
        private int page = 1;
        private int oldPage = 0;
        private DataRequest dataRequest;
        public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
        private TextView endTextView;
        /**
         * Reset-and-reload action, assigned by build; null until then.
         */
        public  Runnable refresh;
        /**
         * Run when a page answer arrives; a no-op here, RefreshAndMore replaces it to hide its
         * loading view.
         */
        Runnable endRefresh =new Runnable(){
                    @Override
                    public void run() {

                    }
                };
        /**
         * When true the footer gets zero height at its next bind; nothing in the bind gives a
         * shrunk footer its height back.
         */
        public boolean loadMoreGone;

        public boolean isLoadMoreGone() {
            return loadMoreGone;
        }

        public void setLoadMoreGone(boolean loadMoreGone) {
            this.loadMoreGone = loadMoreGone;
        }

        public void notifyDataSetChanged(){
            adapter.notifyDataSetChanged();
        }
        public LoadMore drawOn(FrameLayout box){
            this.box  =box;
            return  this;
        }
        public LoadMore onLayout(int layout){
            this.layout = layout;
            return this;
        }
        public LoadMore bindView(ViewBind viewBind){
            this.viewBind = viewBind;
            return this;
        }
        public LoadMore bindData(ViewBind viewBind){
            this.dataBind = viewBind;
            return this;
        }
        public LoadMore request(DataRequest dataRequest){
            this.dataRequest =dataRequest;
            return this;
        }
        public LbController recyclerBuild(){
            adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public int getItemViewType(int position) {
                    // The last position is always the footer, type 1; with size 3 the count is 4,
                    // rows 0 to 2 are items and row 3 is the footer.
                    int type = 0;
                    if (position != getItemCount() - 1) {
                        type = 0;
                    } else {
                        type = 1;
                    }
                    return type;
                }
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    Context context = parent.getContext();
                    if (viewType == 0) {
                        View view = LayoutInflater.from(context).inflate(layout,parent,false);
                        return new LbViewHolder(view,viewBind);
                    } else {
                        TextView endView = new TextView(parent.getContext());
                        endView.setText(endTextContent);
                        endView.setGravity(Gravity.CENTER);
                        endView.setTextSize(12);
                        endView.setTextColor(loadMoreTextColor);
                        // Footer height is 64 dp rounded to pixels: at density 2.0, 64*2+0.5 is
                        // 128.5, cast to 128.
                        float density = context.getResources().getDisplayMetrics().density;
                        int heightInPx = (int) (64 * density + 0.5f);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, heightInPx);
                        params.gravity = Gravity.CENTER;
                        endView.setLayoutParams(params);
                        // The footer stores itself under "text" so onBindViewHolder can find and
                        // update it.
                        return new LbViewHolder(endView, new ViewBind() {
                            @Override
                            public void bind(HashMap<String, Object> data) {
                                data.put("text", endView);
                            }
                        });
                    }
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    LbViewHolder lbViewHolder = (LbViewHolder) holder;
                    HashMap<String,Object> data = lbViewHolder.data ;
                    int type = getItemViewType(position);
                    if (type == 0) {
                        data.put("index", position);
                        dataBind.bind(data);
                    } else {
                        TextView text = (TextView) data.get("text");
                        if (text!=null) text.setText(endTextContent);
                        // The last bound footer is kept so answers arriving later can change its
                        // text without a rebind.
                        endTextView = text;
                        if(loadMoreGone){
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,0 );
                            endTextView.setLayoutParams(layoutParams);
                        }
                    }
                }

                @Override
                public int getItemCount() {
                    // One extra row for the footer, so with size 0 only the footer shows.
                    return size.value() + 1;
                }
            };
            Context context = box.getContext();
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(getLayoutManager(context));
            recyclerView.setAdapter(adapter);
            box.setFocusableInTouchMode(true);
            box.addView(recyclerView);
            return new LbController() {
                @Override
                public void refresh() {
                    adapter.notifyDataSetChanged();
                }

                @Override
                public RecyclerView recyclerView() {
                    return recyclerView;
                }
            };
        }
        /**
         * Page answer handler: endRefresh runs on every answer, then the answer is dropped unless
         * its page is still the current page. A positive count grows size and moves page on, so
         * size 20 with page 2 answered by 10 becomes 30 with page 3; zero only changes the footer
         * text. Any current answer refreshes the adapter.
         */
        private void webRequest(int page,LbController lbController) {
            dataRequest.send(page, new RequestNext() {
                @Override
                public void next(int requestSize) {
                    endRefresh.run();
                    if (page == LoadMore.this.page) {
                        if (requestSize == 0) {
                            endTextContent = "已加载全部数据";
                            if (endTextView != null) {
                                endTextView.setText(endTextContent);
                            }
                        } else if (requestSize > 0) {
                            int newSize = size.value() + requestSize;
                            size = new Size() {
                                @Override
                                public int value() {
                                    return newSize;
                                }
                            };
                            endTextContent = "正在加载……";
                            if (endTextView != null) {
                                endTextView.setText(endTextContent);
                            }
                            LoadMore.this.page = page + 1;
                        }
                        lbController.refresh();
                    }
                }
            });
        }

        public LbController build(){
            LbController lbController = recyclerBuild();
            RecyclerView recyclerView = lbController.recyclerView();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // At the bottom, a scroll state change sends page only if it is past oldPage.
                    // Since page moves only on a positive answer, one scroll sends page 2 and sets
                    // oldPage to 2, and later scrolls wait until that answer moves page to 3.
                    if (!recyclerView.canScrollVertically(1)) {
                        if(page  > oldPage){
                            webRequest(page, lbController);
                            oldPage =page;
                        }
                    }
                }
            });

            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // The page at call time is captured so an answer arriving after refresh has
                    // reset page is ignored.
                    int pageRequest = page;
                    dataRequest.send(page,new RequestNext(){
                        @Override
                        public void next(int requestSize) {
                            if (pageRequest != page) {
                                // 本请求已过期
                                return;
                            }
                            // On a zero answer endRefresh runs here; on a positive one it runs in
                            // the webRequest answer that follows.
                            if(requestSize==0){
                                endTextContent = "已加载全部数据";
                                if (endTextView!=null) endTextView.setText(endTextContent);
                                lbController.refresh();
                                endRefresh.run();
                            }else if(requestSize > 0){
                                int newSize = size.value() + requestSize;
                                size = new Size() {
                                    @Override
                                    public int value() {
                                        return newSize;
                                    }
                                };
                                lbController.refresh();
                                endTextContent = "正在加载……";
                                // After the first page the next one is requested at once, with no
                                // scroll. oldPage is not set here, so a scroll to the bottom may
                                // send that page again; whichever answer comes second no longer
                                // matches page and is dropped.
                                page++;
                                webRequest(page,lbController);
                                if (endTextView!=null) endTextView.setText(endTextContent);
                            }

                        }
                    });
                }
            };
            // Page 1 is requested during build, so an answer given synchronously arrives before
            // build returns and before refresh is assigned.
            run.run();
            // Resets to an empty list at page 1, redraws so only the footer shows, then reloads
            // from page 1. The footer text keeps its last value until the new first answer.
            refresh = new Runnable() {
                @Override
                public void run() {
                    size = new Size() {
                        @Override
                        public int value() {
                            return 0;
                        }
                    };
                    page = 1 ;
                    oldPage = 0;
                    lbController.refresh();
                    run.run();
                }
            };
            return lbController;
        }
    }
    public LoadMore loadMore(){
        return new LoadMore();
    }
    public RefreshAndMore refreshAndMore(){
        return new RefreshAndMore();
    }
    public class RefreshAndMore extends LoadMore{
        @Override
        public LbController build() {
            // The caller's box receives an inner frame and then the hidden loading view, added
            // second so it draws on top; box is then pointed at the inner frame so the inherited
            // build puts the list there.
            FrameLayout box = this.box;
            Context context = box.getContext();
            View loading = View.inflate(context, R.layout.refresh_loading, null);
            loading.setVisibility(View.GONE);
            FrameLayout recycler = new FrameLayout(context);
            box.addView(recycler);
            box.addView(loading);
            this.box = recycler;
            LbController controller = super.build();
            // Assigned after the inherited build has sent page 1; answers read the field when they
            // arrive, so a later answer hides the loading view while a synchronous one runs the
            // no-op.
            endRefresh  = new Runnable() {
                @Override
                public void run() {
                    loading.setVisibility(View.GONE);
                }
            };
            // RefreshBind gets the list and a callback that shows the loading view and runs the
            // reset-and-reload.
            new RefreshBind().bind(controller.recyclerView(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    loading.setVisibility(View.VISIBLE);
                    refresh.run();
                    return null;
                }
            });
            // Unlike the LoadMore controller, refresh here restarts loading from page 1 with the
            // loading view shown; notifyDataSetChanged still only redraws.
            return new LbController() {
                @Override
                public void refresh() {
                    loading.setVisibility(View.VISIBLE);
                    RefreshAndMore.this.refresh.run();
                }
                @Override
                public RecyclerView recyclerView() {
                    return controller.recyclerView();
                }
            };
        }
    }
    /**
     * Handle returned by every build; what refresh does depends on the builder, while
     * notifyDataSetChanged redraws through the list's adapter.
     */
    public interface LbController{
        void refresh();
        RecyclerView recyclerView();
        default void notifyDataSetChanged(){
            recyclerView().getAdapter().notifyDataSetChanged();
        }
    }
    public interface LoadMoreDataBind<T>{
        void bind(HashMap<String,Object> data, ArrayList<T> json);
    }
    public Multi multi(){
        return new Multi();
    }
    /**
     * Sections stacked in the order added by with; each has its own layout, count and binds, and
     * its index in itemList is its view type.
     */
    public class Multi{
        private FrameLayout box;
        public Multi drawOn(FrameLayout box){
            this.box  =box;
            return  this;
        }

        private ArrayList<MultiItem> itemList = new ArrayList<>() ;
        public Multi with(int layout,Size size,ViewBind viewBind,ViewBind dataBind){
            MultiItem item = new MultiItem(layout,size,viewBind,dataBind);
            itemList.add(item);
            return this;
        }
        public Multi with(MultiItem item){
            itemList.add(item);
            return this;
        }
        public LbController build(){
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public int getItemViewType(int position) {
                    // -1 only when there are no sections, and then the item count is 0 so no
                    // holder is asked for.
                    if(itemList.size() == 0){
                        return -1 ;
                    }
                    // Walks running totals to find the section holding position: with counts 2 and
                    // 3, positions 0 and 1 are type 0 and 2 to 4 are type 1. A section with count
                    // 0 is passed over because no position is below its unchanged total.
                    int total = 0 ;
                    int tar = 0 ;
                    for(int i=0;i<itemList.size();i++){
                        total += itemList.get(i).size.value();
                        if(position < total){
                            tar = i ;
                            break;
                        }
                    }
                    return tar;
                }

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(
                           itemList.get(viewType).layout,parent,false);
                    return new LbViewHolder(view,itemList.get(viewType).viewBind);
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    LbViewHolder lbViewHolder = (LbViewHolder) holder;
                    HashMap<String,Object> data = lbViewHolder.data ;
                    int type = getItemViewType(position);
                    // index is the position within its section: position 3 with counts 2 and 3
                    // gets offset 2 and index 1.
                    int offset = 0 ;
                    for(int i=0;i<type ;i++){
                        offset += itemList.get(i).size.value() ;
                    }
                    data.put("index",position-offset);
                    itemList.get(type).dataBind.bind(data);
                }

                @Override
                public int getItemCount() {
                    int val = 0 ;
                    // The total is the sum of every section's count, read fresh on each call.
                    for(int i=0;i<itemList.size();i++){
                        val += itemList.get(i).size.value();
                    }
                    return val;
                }
            };
            Context context = box.getContext();
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setClipToPadding(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            box.setFocusableInTouchMode(true);
            box.addView(recyclerView);
            return new LbController() {
                @Override
                public void refresh() {
                    adapter.notifyDataSetChanged();
                }

                @Override
                public RecyclerView recyclerView() {
                    return recyclerView;
                }
            };
        }
        /**
         * Inner class of Multi, so code outside needs a Multi instance to create one; with(layout,
         * size, viewBind, dataBind) creates it directly.
         */
        public class MultiItem{
            int layout;
            Size size;
            ViewBind viewBind,dataBind;
            public MultiItem(int layout,Size size,ViewBind viewBind,ViewBind dataBind){
                this.layout = layout;
                this.size = size;
                this.viewBind = viewBind;
                this.dataBind = dataBind;
            }
        }
    }
}
