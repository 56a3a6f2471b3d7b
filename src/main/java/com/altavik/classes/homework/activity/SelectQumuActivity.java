/*
 * Lets the user pick tracks from a paged list and returns them to the calling screen. onCreate
 * reads the mode, then getQpCenterType fetches the types and, for each type, its first-level
 * entries. For each entry with gather "1" it also fetches that entry's second-level list. The
 * first second-level response calls updateDropDownMenu, which picks defaults, sets currentSid and
 * starts a refresh; loadData then pages tracks for currentSid into the adapter. Separately, the
 * three header buttons each open a popup fed by setData, secondData or thirdData, and the Type
 * field tells the shared item listener which list was clicked.
 */
package com.altavik.classes.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.entity.CFirstSet;
import com.entity.CSecondSet;
import com.entity.CThirdSet;
import com.entity.PopupListSongs;
import com.entity.QpType;
import com.entity.Response4List;
import com.entity.SongSecondMenu;
import com.entity.SongThrirdMenu;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.classes.homework.adapter.SelectQumuAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.StringUtils;
import com.altavik.widget.DropDownListPopupWindow;
import com.altavik.widget.SongListButtomDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that shows category menus and a track list, and returns the chosen tracks through
 * RESULT_KEY.
 */
public class SelectQumuActivity extends ModuleBaseActivity {
    /**
     * 选择的曲目
     */
    public static final String RESULT_KEY = "selected";

    /**
     * Result code passed to setResult when the finish button is pressed, so the caller must check
     * for this value rather than RESULT_OK.
     */
    public static final int RESULT_CODE = 10002;

    /**
     * Views are filled in by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.head_middle_text)
    protected TextView tvTitle;
    @BindView(R.id.btnFinish)
    protected View btnFinish;
    @BindView(R.id.btnSeekSelectedQumu)
    protected View btnSeekSelectedQumu;
    @BindView(R.id.etSearch)
    protected EditText etSearch;
    @BindView(R.id.tvQpType)
    protected TextView tvQqType;
    @BindView(R.id.tvFist)
    protected TextView tvFist;
    @BindView(R.id.tvSec)
    protected TextView tvSec;
    @BindView(R.id.refreshView)
    protected XRefreshView refreshView;
    @BindView(R.id.rvQumu)
    protected RecyclerView rvQumu;
    @BindView(R.id.empty_layout)
    protected View emptyLayout;


    /**
     * Header buttons that open the first, second and third-level popups; each one also serves as
     * the popup's anchor.
     */
    @BindView(R.id.select_songs1)
    RelativeLayout selectSongs1;
    @BindView(R.id.select_songs2)
    RelativeLayout selectSongs2;
    @BindView(R.id.select_songs3)
    RelativeLayout selectSongs3;

    /**
     * Backing data for the three popups, cleared and refilled by setData, secondData and thirdData
     * in that order of level.
     */
    List<PopupListSongs> popupListSongsList = new ArrayList<>();
    List<SongSecondMenu> songSecondMenus = new ArrayList<>();
    List<SongThrirdMenu> songThrirdMenus = new ArrayList<>();
    /**
     * cid is the current first-level id: the first entry from setData until one is picked in the
     * popup. cid1 is the first entry's id from setData.
     */
    private int cid,cid1;
    /**
     * sid holds the second-level id picked in the popup and is the key thirdData is loaded with;
     * sid3 holds the third-level pick, defaulting to the first third-level entry.
     */
    private int sid,sid2,sid3;
    /**
     * Popup rows for each level, each row pairing a display name with the id of its entry; these
     * are the lists the item listener indexes by position.
     */
    private List<DropDownListPopupWindow.Item> itemList = new ArrayList<>();
    private List<DropDownListPopupWindow.Item> itemList2 = new ArrayList<>();
    private List<DropDownListPopupWindow.Item> itemList3 = new ArrayList<>();
    /**
     * Which popup is open: 0 first level, 1 second, 2 third. It is set before the popup shows and
     * read by onItemClickListener to choose a list.
     */
    int Type;
    /**
     * Set when the first-level button is clicked so the popup opens once the async setData
     * response has filled itemList; cleared after one use so later responses do not reopen it.
     */
    private boolean showFirstPopupOnLoad;

    /**
     * Each branch records the level in Type before any popup can be shown, since the shared
     * listener depends on it for the click that follows.
     */
    @OnClick({R.id.select_songs1, R.id.select_songs2,R.id.select_songs3})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.select_songs1:
                Type = 0;
                // The first-level popup is shown from setData's callback instead of here, because
                // itemList is filled only when the response arrives.
                showFirstPopupOnLoad = true;
                 setData();
                break;
            case R.id.select_songs2:
                Type = 1;
                // cid is the current first-level id. It stays 0 until the setData response
                // arrives or a pick is made.
                secondData(cid);
                // Calls secondData, which is asynchronous and refills itemList2 only when its
                // response arrives; the popup is built from itemList2 right away.
                initpopMenu(selectSongs2,itemList2);
                break;
            case R.id.select_songs3:
                Type = 2;
                thirdData(sid);
                initpopMenu(selectSongs3,itemList3);
                break;
        }
    }


    /**
     * Creates a new popup on each call, anchors it under the given view, and routes row clicks to
     * the shared onItemClickListener.
     */
    private void initpopMenu(View view ,List<DropDownListPopupWindow.Item> itemList  ) {

        DropDownListPopupWindow popupWindow = new DropDownListPopupWindow(this);

        popupWindow.addItemlist(itemList);
        popupWindow.showAsDropDown(view);

        //listview的item点击监听接口
        popupWindow.setOnItemClickListener(onItemClickListener);

    }

    /**
     * Turns a popup row click into the next level's load: picking a first-level entry loads the
     * second level, and picking a second-level entry loads the third. It also clears the labels of
     * the levels below. These picks set only the popup ids; currentSid, which the track list uses,
     * is set only by updateDropDownMenu.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (Type) {
                case 0:
                    // For example, clicking row 2 of the first-level popup uses itemList.get(2).id
                    // as cid, requests its second level and shows that row's text as the type
                    // label.
                    cid = itemList.get(position).id;
                    secondData(cid);
                    tvQqType.setText(itemList.get(position).text);
                    tvFist.setText("");
                    break;
                case 1:
                    sid = itemList2.get(position).id;
                    thirdData(sid);
                    tvFist.setText(itemList2.get(position).text);
                    tvSec.setText("");
                    break;
                case 2:
                    // The third level is the last one, so this pick loads nothing further.
                    sid3 = itemList3.get(position).id;
                    tvSec.setText(itemList3.get(position).text);
                    break;
            }
        }
    };


    //“一级菜单”的数据
    public void setData() {

        // Requests the first-level categories; the two trailing 1 arguments are passed through to
        // the HttpUtil service as given.
        Observable<Response4List<PopupListSongs>> o = HttpUtil.getInstance()
                .newInstence()
                .getSongs("Songs","get_category",1,1);
        // The request runs on the io scheduler and the results arrive on the main thread, which is
        // why onNext can set view text directly.
        o.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<PopupListSongs>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<PopupListSongs> value) {
                        if (popupListSongsList != null) {
                            popupListSongsList.clear();
                        }
                        popupListSongsList.addAll(value.data);
                        // get(0) throws on an empty response, so this assumes the server returns
                        // at least one category.
                        tvQqType.setText(popupListSongsList.get(0).getName());/*一级标题显示*/
                        cid1=popupListSongsList.get(0).getCid();/*获取cid 用于二级数据,第一次请求*/
                        cid = cid1;
                        if (itemList != null) {
                            itemList.clear();
                        }
                        for (int i = 0; i < popupListSongsList.size(); i++) {
                            String name = popupListSongsList.get(i).getName();
                            // This local cid shadows the field, so building the rows leaves the
                            // field cid as set to the first entry above.
                            int cid = popupListSongsList.get(i).getCid();
                            DropDownListPopupWindow.Item item = new DropDownListPopupWindow.Item(name, cid);
                            itemList.add(item);
                            Log.e("!!!!", "00000>>>>>>>>>>>>>" + itemList.toString());
                            Log.e("!!!!", "00000>>>>>>>>>>>>>" + popupListSongsList.toString());
                        }
                        // Opens the popup only for loads started by the first-level button.
                        if (showFirstPopupOnLoad) {
                            showFirstPopupOnLoad = false;
                            initpopMenu(selectSongs1, itemList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(">>>>>>", "????" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //“二级菜单”的数据，cid 一级栏目的id
    private void secondData(int cid) {

        // Loads the second level for a first-level id; the rows use each entry's sid as their id,
        // which the second-level click later passes to thirdData.
        Observable<Response4List<SongSecondMenu>> observable = HttpUtil.getInstance()
                .newInstence()
                .getSongs2("Songs","get_songs",cid);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<SongSecondMenu>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<SongSecondMenu> value) {
                        if (songSecondMenus != null) {
                            songSecondMenus.clear();
                        }
                        if (itemList2 != null) {
                            itemList2.clear();
                        }
                        songSecondMenus.addAll(value.data);
                        // Titles the second level with the first entry, or clears it on an empty
                        // response.
                        tvFist.setText(songSecondMenus.isEmpty() ? "" : songSecondMenus.get(0).getName());/*二级标题显示*/
                        // Rebuilds itemList2 from scratch, since both lists were cleared above, so
                        // rows from a previous cid never remain.
                        for (int i = 0; i < songSecondMenus.size(); i++) {
                            String name = songSecondMenus.get(i).getName();
                            int sid = songSecondMenus.get(i).getSid();
                            DropDownListPopupWindow.Item item = new DropDownListPopupWindow.Item(name, sid);
                            itemList2.add(item);
                        }
                        Log.e("!!!!", "00000>>>>>>>>>>>>>" + itemList2.toString());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //thirdData 三级菜单接口的数据
    private void thirdData(int cid) {

        // Loads the third level for the id it is given, which both callers take from a
        // second-level pick; the third-level title and sid3 default to the first entry.
        Observable<Response4List<SongThrirdMenu>> observable = HttpUtil.getInstance()
                .newInstence()
                .getSongs3("Songs","get_songs",cid);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<SongThrirdMenu>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<SongThrirdMenu> value) {
                        if (songThrirdMenus != null) {
                            songThrirdMenus.clear();
                        }
                        if (itemList3 != null) {
                            itemList3.clear();
                        }
                        songThrirdMenus.addAll(value.data);
                        tvSec.setText(songThrirdMenus.isEmpty() ? "" : songThrirdMenus.get(0).getName());/*三级标题显示*/
                        // Only set on a non-empty response, so after an empty one sid3 keeps its
                        // previous value.
                        if (!songThrirdMenus.isEmpty()) sid3=songThrirdMenus.get(0).getSid();
                        for (int i = 0; i < songThrirdMenus.size(); i++) {

                            String name = songThrirdMenus.get(i).getName();
                            int sid = songThrirdMenus.get(i).getSid();
                            DropDownListPopupWindow.Item item = new DropDownListPopupWindow.Item(name, sid);
                            itemList3.add(item);
                        }
                        Log.e("!!!!", "00000>>>>>>>>>>>>>" + itemList3.toString());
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_activity_selectqumu);
        ButterKnife.bind(this);

        // Must run before initUI and the adapter, which both read mModeType; without the extra,
        // the default Single stays in place.
        getIntentData();

        initUI();
        initListView();

        mAdapter = new SelectQumuAdapter(this, mModeType);
        rvQumu.setAdapter(mAdapter);

        // Starts the request chain that ends in updateDropDownMenu and the first track load; the
        // list stays empty until that chain completes.
        getQpCenterType();
    }

    private void getIntentData() {
        // The caller passes the mode as a Serializable extra keyed by the ModeType class name.
        if (getIntent().hasExtra(ModeType.class.getName())) {
            mModeType = (ModeType) getIntent().getSerializableExtra(ModeType.class.getName());
        }
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        tvTitle.setText("选择曲目");
        btnFinish.setVisibility(View.VISIBLE);

        // Single mode hides the button that shows the current selection; other modes show it and
        // wire it to the bottom sheet.
        if (mModeType == ModeType.Single) {
            btnSeekSelectedQumu.setVisibility(View.GONE);
        } else {
            btnSeekSelectedQumu.setVisibility(View.VISIBLE);
            btnSeekSelectedQumu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekCurrentSelectedQumu();
                }
            });
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            private String lastSeachKey = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Each non-empty edit resets paging to page 1 and calls loadData for a refresh
                // with a null sid.
                if (etSearch.getText().length() > 0) {
                    if (!lastSeachKey.equals(etSearch.getText())) {
                        lastSeachKey = etSearch.getText().toString();

                        currentPage = 1;
                        loadData(0, null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 目标的显示模式
     */
    public enum ModeType {
        /**
         * The display modes of the picker, multi-select and single-select, each carrying its label
         * in name.
         */
        More("多选"), Single("单选");

        String name;

        ModeType(String name) {
            this.name = name;
        }
    }

    /**
     * Page number sent to get_songs_qumus; refresh and search reset it to 1, and load-more
     * increments it before the request.
     */
    private int currentPage = 1;
    /**
     * Id of the column whose tracks are listed. It stays null until updateDropDownMenu runs, so
     * pulls before then are ignored.
     */
    private String currentSid;
    /**
     * False until a second-level response first calls updateDropDownMenu; updateDropDownMenu sets
     * it back to false when the default entry's list is missing, so the next response tries again.
     */
    private boolean isKeyiLoad = false;

    private void initListView() {
        // With a span count of 1 and every item spanning 1, the grid works as a single-column
        // vertical list.
        final GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rvQumu.setLayoutManager(manager);

        // Reaching the bottom triggers onLoadMore without a pull, which loads the next page of 20.
        refreshView.setAutoLoadMore(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // currentSid is empty until updateDropDownMenu has run, and a request without it
                // has no column to load.
                if (StringUtils.isEmpty(currentSid)) {
                    // 还在加载栏目
                    return;
                }

                currentPage = 1;
                loadData(0, currentSid);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (StringUtils.isEmpty(currentSid)) {
                    // 还在加载栏目
                    return;
                }

                // For example, after page 1 is shown, this requests page 2 with the same sid and
                // appends it in onResult.
                currentPage++;
                loadData(1, currentSid);
            }
        });

        rvQumu.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Any touch on the list hides the soft keyboard opened by the search box;
                // returning false lets the touch reach the items as usual.
                closeKeyboard();
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    // loadCode: 0 刷新，1 加载更多
    private void loadData(final int loadCode, String sid) {
        // 没有sid且有搜索词时不请求
        if (sid == null && !StringUtils.isEmpty(etSearch.getText().toString())) {
            return;
        }

        // Requests one page of 20 tracks for sid at currentPage; loadCode travels to onResult to
        // decide between replacing and appending.
        HttpUtil.getInstance().newInstence()
                .get_songs_qumus("Home", "Songs", "get_songs_qumus", sid, currentPage, String.valueOf(20))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response4List<CThirdSet>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<CThirdSet> value) {
                        // A null response is passed on as null data, which onResult treats as an
                        // empty page.
                        onResult(loadCode, value == null ? null : value.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        XToast.info("加载曲目失败了");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onResult(int loadCode, List<CThirdSet> datas) {
        // A refresh stops the pull indicator, toggles the empty view and clears the adapter before
        // adding; a load-more stops its own indicator and only appends.
        if (loadCode == 0) {
            refreshView.stopRefresh();

            // A null or empty refresh result shows the empty layout, while an empty load-more
            // result leaves the current rows and layout as they are.
            if (datas == null || datas.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }

            mAdapter.clearAll();
        } else {
            refreshView.stopLoadMore();
        }

        if (datas != null) {
            // Rows are added after the clear above, so a refresh shows only the new page.
            mAdapter.addData(datas);
        }
    }


    @OnClick({R.id.btnSeekSelectedQumu, R.id.btnFinish})
    protected void onViewClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.btnFinish) {
            // The selection is cast to ArrayList so it can travel as a Serializable extra under
            // RESULT_KEY.
            Intent data = new Intent();

            // 把中间结果塞进去
            data.putExtra(RESULT_KEY, (ArrayList) mAdapter.getSelected());
            setResult(RESULT_CODE, data);

            finish();
        } else if (viewId == R.id.btnSeekSelectedQumu) {
            seekCurrentSelectedQumu();
        }
    }

    private void seekCurrentSelectedQumu() {


        // Shows the bottom sheet dialog that displays the tracks selected so far.
        SongListButtomDialog dialog = new SongListButtomDialog(this, R.style.ActionSheetDialogStyle);
        dialog.show();

        // The window attributes are changed after show, so they apply to the dialog already on
        // screen.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取dialog布局的参数

        // Full width and content height make the dialog a sheet along the bottom edge.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Lookups filled by the startup chain: first-level lists keyed by type cid, and second-level
     * lists keyed by the first-level sid. Only non-empty responses are stored.
     */
    private Map<String, List<CFirstSet>> mMapTypeAndCFirstSet;
    private Map<String, List<CSecondSet>> mMapTypeAndCSecondSet;
    private List<QpType> mQpTypeList;

    /**
     * Default selections chosen by updateDropDownMenu. Each is set only when null, so a later call
     * keeps choices already made.
     */
    private QpType currentQpType;
    private CFirstSet currentCFirstSet;
    private CSecondSet currentCSecondSet;

    /**
     * Fills in only the selections that are still null, each with the first entry of its level,
     * then derives currentSid and starts a refresh. It calls get(0) on mQpTypeList and on the
     * first-level lookup, so those must be loaded and non-empty by now or it throws. If the
     * second-level list is not loaded yet it returns and waits for the next gather response.
     */
    private void updateDropDownMenu() {
        if (currentQpType == null) {
            currentQpType = mQpTypeList.get(0);
            tvQqType.setText(currentQpType.getName());
        }

        if (currentCFirstSet == null) {
            currentCFirstSet = mMapTypeAndCFirstSet.get(currentQpType.getCid()).get(0);
            tvFist.setText(currentCFirstSet.getName());
        }

        if (currentCSecondSet == null) {
            if (currentCFirstSet.getGather().equals("1")) {
                // 包含有二级栏目
                List<CSecondSet> secondSets = mMapTypeAndCSecondSet.get(currentCFirstSet.getSid());
                if (secondSets == null) {
                    isKeyiLoad = false;
                    return;
                }
                currentCSecondSet = secondSets.get(0);
                tvSec.setText(currentCSecondSet.getName());
            } else {
                currentCSecondSet = null;
                tvSec.setText("");
            }
        }

        if (currentCSecondSet != null) {
            // 找二级栏目sid做标示
            currentSid = currentCSecondSet.getSid();
        } else {
            currentSid = currentCFirstSet.getSid();
        }

        // The refresh fires onRefresh, which resets to page 1 and calls loadData with the
        // currentSid just set.
        refreshView.startRefresh();
    }

    private void getQpCenterType() {
        // 获取曲谱类型
        HttpUtil.getInstance().newInstence().get_category(
                "Home", "Songs", "get_category", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response4List<QpType>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<QpType> value) {
                        // Keeps the type list for updateDropDownMenu, which uses its first entry
                        // as the default type.
                        mQpTypeList = value.data;

                        // The maps are replaced before the per-type requests start, so every
                        // response below writes into the new maps.
                        mMapTypeAndCFirstSet = new HashMap<>();
                        mMapTypeAndCSecondSet = new HashMap<>();
                        for (QpType qpType : value.data) {
                            // One request per type, with page 1 and a page size of
                            // Integer.MAX_VALUE so each type's whole list comes back in a single
                            // page.
                            getQpTypeContent(qpType.getCid(), 1, Integer.MAX_VALUE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void getQpTypeContent(final String qpType, int pageNo, int pageSize) {
        HttpUtil.getInstance().newInstence().get_songs(
                "Home", "Songs", "get_songs", qpType, pageNo, String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response4List<CFirstSet>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<CFirstSet> value) {
                        // Empty or null lists are not stored, so updateDropDownMenu's lookup for
                        // such a type returns null.
                        if (value.data != null && value.data.size() > 0) {
                            mMapTypeAndCFirstSet.put(qpType, value.data);

                            for (CFirstSet cFirstSet : value.data) {
                                // Only entries whose gather is "1" have a second level; for
                                // example, an entry with gather "0" gets no request and later uses
                                // its own sid as currentSid.
                                if (cFirstSet.getGather().equals("1")) {
                                    getScContent(cFirstSet.getSid(), 1, Integer.MAX_VALUE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getScContent(final String sid, int pageNo, int pageSize) {
        HttpUtil.getInstance().newInstence().get_gather_songs(
                "Home", "Songs", "get_gather_songs", sid, pageNo, String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response4List<CSecondSet>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<CSecondSet> value) {
                        // An empty response leaves no map entry, so if it belongs to the default
                        // entry, updateDropDownMenu returns early and waits for the next response.
                        if (value.data != null && value.data.size() > 0) {
                            mMapTypeAndCSecondSet.put(sid, value.data);
                        }

                        // The first get_gather_songs response to arrive, for whatever sid, builds
                        // the initial menu, retried on later responses until the default entry's
                        // list is in; after that they just fill mMapTypeAndCSecondSet. The initial
                        // load is reached only through
                        // this callback, so it needs at least one first-level entry with gather
                        // "1".
                        if (!isKeyiLoad) {
                            isKeyiLoad = true;
                            updateDropDownMenu();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private SelectQumuAdapter mAdapter;
    private ModeType mModeType = ModeType.Single;
}
