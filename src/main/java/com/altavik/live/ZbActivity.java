/*
 * Shows a banner carousel above a paged grid of items fetched by HttpUtil.zhiboList, switching
 * between three kinds through tab clicks. getData builds each request from the shared fields
 * zbType, page, city and userid, and its callback replaces the list for page 1 or appends for
 * later pages. Tab clicks, pull-to-refresh, load-more and results from the city picker or create
 * screen each set page before calling getData. BannerThread posts page numbers through
 * BannerHandler once a second while isContinue is true, and onDestroy stops both. A saved city or
 * an AMap location fix fills the city label that the same-city tab reads.
 */
package com.altavik.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.entity.ZbList;
import com.entity.ZbLunBoEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.SecondBaseActivity;
import com.altavik.adapter.ZbBannerAdapter;
import com.altavik.adapter.ZbClassAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.cityChange.CityChangeActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.ShowUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播小课
 */

public class ZbActivity extends SecondBaseActivity {

    @ViewInject(R.id.x_recyclerview)
    XRecyclerView xrecyclerview;
    /**
     * Each tab click makes exactly one of the three indicators visible: left shows 01, middle
     * shows 02, right shows 03.
     */
    @ViewInject(R.id.indictor_01_img)
    ImageView indictor01;
    @ViewInject(R.id.indictor_02_img)
    ImageView indictor02;
    @ViewInject(R.id.indictor_03_img)
    ImageView indictor03;

    /**
     * Its text is what the same-city tab copies into city, and clicking it opens the city picker
     * with request code 3.
     */
    @ViewInject(R.id.fab_city_change)
    TextView fabCityChange;

    @ViewInject(R.id.zb_back)
    ImageView zbBack;

    /**
     * Only the same-city tab shows this button, and only when isTeacher is true; the other two
     * tabs hide it.
     */
    @ViewInject(R.id.start_zb)
    TextView startZb;

    @ViewInject(R.id.left_type)
    ViewGroup leftType;
    @ViewInject(R.id.middle_type)
    ViewGroup middleType;
    @ViewInject(R.id.right_type)
    ViewGroup rightType;

    @ViewInject(R.id.zb_search_img)
    ImageView zbSearchImg;

    TextView searchTV;

    @ViewInject(R.id.bottom_layout)
    ViewGroup bottomLayout;
    /**
     * Registered with setEmptyView, and also shown directly by getData's failure callback.
     */
    @ViewInject(R.id.empty_layout)
    ViewGroup emptyLayout;

    /**
     * Lets the anonymous callbacks pass a Context without writing ZbActivity.this.
     */
    Context context = this;

    //用于切换Banner
    private boolean isContinue;
    /**
     * BannerThread posts this page number and then increments it; onPageSelected overwrites it
     * with whatever page the ViewPager settles on, so swipes and automatic steps share one
     * counter.
     */
    public int currentItem = 0;
    /**
     * Handed to ZbBannerAdapter in onCreate; getBanners appends the server's banners to it.
     */
    List<ZbLunBoEntity.DataBean> bList = new ArrayList<>();
    /**
     * Built in onCreate over bList; getBanners builds one only if it is still null, otherwise it
     * just notifies it.
     */
    public ZbBannerAdapter bannerAdapter;
    ViewPager viewpager;
    /**
     * Started once in onCreate; getBanners closes it when at most one banner arrives, and
     * onDestroy closes it and clears the reference.
     */
    private BannerThread thread;

    private static final String TAG = "ZbActivity";
    /**
     * Request code for the create screen; onActivityResult handles it the same way as ZBPAGE, by
     * reloading page 1.
     */
    private static final int CREATEZB = 1;

    private static final int ZBPAGE = 2;

    /**
     * Turns page numbers posted by BannerThread into setCurrentItem calls on the thread that owns
     * the Handler's looper.
     */
    private Handler mHandler = new BannerHandler(this);

    /**
     * Stays false until checkIsTeacher's reply arrives, so a same-city click before then leaves
     * the start button as it was.
     */
    private boolean isTeacher;

    // 为默认的直播列表
    private String zbType = "2";

    // 当前页
    private int page = 1;

    /**
     * Re-read from PreferenceUtil on each successful checkIsZhuBo before it chooses between the
     * agreement screen and the create screen.
     */
    public boolean isFirstZhiBo;
    // 直播列表数据
    List<ZbList.DataBean> zbListAll = new ArrayList<>();
    // 正常直播的默认显示列表adapter
    ZbClassAdapter zbClassAdapter;

    ZbClassAdapter searchZbAdapter;

    /**
     * Sent as the city parameter only when zbType is "1"; it stays empty until a location fix, a
     * same-city click or the city picker sets it.
     */
    private String city = "";
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zb);
        // Must run before anything touches the injected views, including initMap, which writes to
        // fabCityChange.
        ViewUtils.inject(this);

        getBanners();

        initMap();

        // The result only matters on the same-city tab, where it decides whether the start button
        // appears.
        checkIsTeacher();

        // 设置viewpager头部viewpager
        View headView = LayoutInflater.from(this).inflate(R.layout.viewpage_head, (ViewGroup) findViewById(android.R.id.content), false);
        xrecyclerview.addHeaderView(headView);//若有header需要在上面addHeader()
        viewpager = (ViewPager) headView.findViewById(R.id.zb_viewpager);

        // Tablets get three columns and phones two; the tab clicks and the city result repeat this
        // choice because a failed first page can swap in a LinearLayoutManager.
        if (AppUtils.isPad(context)) {
            xrecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            xrecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        }
        xrecyclerview.setEmptyView(emptyLayout);
        // Pull-to-refresh restarts at page 1, which getData treats as a replace; load-more steps
        // page, which getData treats as an append. Example: after loading pages 1 to 3, a refresh
        // sets page to 1 and the list is rebuilt from one page.
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });

        // 轮播图翻页监听
        isContinue = true;
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging stops BannerThread from posting and going idle resumes it; SETTLING
                // leaves isContinue unchanged.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        isContinue = true;  // 开启线程
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isContinue = false; // 停止线程
                        break;
                }
            }
        });

        if (thread == null) {
            thread = new BannerThread(ZbActivity.this);
        }
        // run only enters its loop if the activity is still reachable through the weak reference.
        thread.start();

        // Created here over whatever bList holds at this point, so banners that arrive later are
        // shown by notifying this adapter.
        bannerAdapter = new ZbBannerAdapter(this, bList);
        viewpager.setCurrentItem(5000);
        viewpager.setAdapter(bannerAdapter);


        // First load uses the default kind "2" and page 1.
        getData();
    }

    //初始化定位地点
    private void initMap() {
        // Registered only when no usable saved city exists; error code 0 copies the fix's city
        // into both the label and city, and any other code is only logged.
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        fabCityChange.setText(aMapLocation.getCity());
                        city = aMapLocation.getCity();
                    } else {
                        Log.d(TAG, "onLocationChanged: " + aMapLocation.getErrorCode() + aMapLocation.getErrorInfo());
                    }
                }
            }
        };

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());

        // A saved "city_change" other than the placeholder "切换城市" is shown and no listener is
        // registered, so later fixes are ignored; city itself stays empty until the same-city tab
        // copies the label.
        PreferenceUtil pu = new PreferenceUtil(this);
        String city_temp = pu.getValue("city_change");
        if (!TextUtils.isEmpty(city_temp) && !city_temp.equals("切换城市")) {
            fabCityChange.setText(city_temp);
        } else {
            mLocationClient.setLocationListener(mLocationListener);
        }


        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    //网络请求数据
    private void getData() {
        // Page goes out as a string; page 1 (page < 2) means replace the list, anything higher
        // means append.
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("kind", zbType);
        params.put("page", page + "");

        // 控制如果拉取当前地点列表那么就要加上对应的地点
        if (zbType.equals("1")) {
            // Only the same-city kind "1" carries a city, so changing city has no effect on the
            // other two kinds.
            params.put("city", city);
        }

        HttpUtil.zhiboList(params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                ShowUtil.closeProgressDialog();
                // A first-page reply turns load-more back on, since an empty later page may have
                // turned it off.
                if (page < 2) {
                    xrecyclerview.setLoadingMoreEnabled(true);
                }
                ZbList zbList = GsonUtils.toObject(s, ZbList.class);
                if (zbList.isStatus()) {
                    if (page < 2) {
                        // Clearing only on page 1 makes a refresh replace the list; later pages
                        // add to it. Example: three pages of 10 followed by a refresh leaves 10
                        // items, not 40.
                        zbListAll.clear();
                    }
                    zbListAll.addAll(zbList.getData());

                    if (page < 2) {
                        // A new adapter is built for every first page because it takes zbType,
                        // which a tab click may have changed.
                        zbClassAdapter = new ZbClassAdapter(context, zbListAll, zbType, false);
                        xrecyclerview.setAdapter(zbClassAdapter);
                        xrecyclerview.refreshComplete();
                        Log.d(TAG, "onSuccess: new" + zbClassAdapter.toString() + "\n" + zbListAll.toString());
                    } else {
                        // Later pages reuse the adapter from page 1 and only notify it.
                        zbClassAdapter.notifyDataSetChanged();
                        xrecyclerview.loadMoreComplete();
                        Log.d(TAG, "onSuccess: notify" + zbClassAdapter.toString() + "\n" + zbListAll.toString());
                    }

                    xrecyclerview.setVisibility(View.VISIBLE);
                } else {
                    // A first page with a false status leaves an empty list under a fresh adapter;
                    // since zbListAll was just cleared, the size check always holds and the list
                    // switches to a single-column layout.
                    if (page < 2) {
                        zbListAll.clear();
                        xrecyclerview.refreshComplete();
                        zbClassAdapter = new ZbClassAdapter(context, zbListAll, zbType, false);
                        xrecyclerview.setAdapter(zbClassAdapter);
                        if (zbListAll.size()<=0) {
                            xrecyclerview.setLayoutManager(new LinearLayoutManager(ZbActivity.this));
                        }
                    } else {
                        // A later page with a false status ends paging until a page-1 reply turns
                        // it back on. Example: page 4 fails this way, load-more stops, and a
                        // refresh sets page 1 and re-enables it.
                        xrecyclerview.loadMoreComplete();
                        xrecyclerview.setLoadingMoreEnabled(false);
                    }
                    xrecyclerview.setVisibility(View.VISIBLE);
                }
            }

            // Failure on any page hides the list and bottom bar and shows the empty layout.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ShowUtil.closeProgressDialog();
                Log.d(TAG, "onFailure: ?????");
                if (page < 2) {
                    xrecyclerview.refreshComplete();
                } else {
                    xrecyclerview.loadMoreComplete();
                }
                xrecyclerview.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    @OnClick({R.id.start_zb, R.id.zb_back, R.id.fab_city_change, R.id.middle_type,
            R.id.left_type, R.id.right_type, R.id.zb_search_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zb_back:
                finish();
                break;
            case R.id.start_zb:
                // 在这里增加下线上我的账号是否处于正在直播和正在申请状态的接口
                checkIsZhuBo();
                // checkIsZhuBo answers later and opens the create screen for a result, so
                // returning from it reloads through CREATEZB.
                break;
            // 针对左中右的dialog选择栏做出设置选项
            case R.id.middle_type:   // 同城
                // isTeacher comes from checkIsTeacher's asynchronous reply.
                if (isTeacher) { // 是老师的话
                    startZb.setVisibility(View.VISIBLE);
                }
                indictor01.setVisibility(View.INVISIBLE);
                indictor02.setVisibility(View.VISIBLE);
                indictor03.setVisibility(View.INVISIBLE);
                //加载数据的同城类型
                zbType = "1"; // 同城
                // The city is then taken from the label, so a city that came from a location fix
                // or a saved preference becomes the request parameter.
                page = 1;

                // 每次点击进来都保留当前城市
                city = fabCityChange.getText().toString();

                PreferenceUtil pu = new PreferenceUtil(this);
                // Saving lets initMap show this city on the next launch, unless the label still
                // holds the placeholder, which initMap ignores.
                pu.savePreference("city_change",city);

                // Hidden until getData's callback makes the list visible again.
                xrecyclerview.setVisibility(View.INVISIBLE);
                fabCityChange.setVisibility(View.VISIBLE);
                getData();
                // The layout manager is set again because an empty first page may have left a
                // LinearLayoutManager in place.
                if (AppUtils.isPad(ZbActivity.this)) {
                    xrecyclerview.setLayoutManager(new GridLayoutManager(ZbActivity.this, 3));
                }else {
                    xrecyclerview.setLayoutManager(new GridLayoutManager(ZbActivity.this, 2));
                }
                break;
            case R.id.left_type:
                startZb.setVisibility(View.GONE);
                fabCityChange.setVisibility(View.GONE);
                indictor01.setVisibility(View.VISIBLE);
                indictor02.setVisibility(View.INVISIBLE);
                indictor03.setVisibility(View.INVISIBLE);
                //加载热门数据
                zbType = "2";
                // Kind "2" is also the value zbType starts with, so this restores the startup
                // list; the start button and city label are hidden.
                page = 1;
                getData();
                if (AppUtils.isPad(ZbActivity.this)) {
                    xrecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
                }else {
                    xrecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
                }
                xrecyclerview.setVisibility(View.INVISIBLE);
                break;
            case R.id.right_type:
                startZb.setVisibility(View.GONE);
                indictor01.setVisibility(View.INVISIBLE);
                indictor02.setVisibility(View.INVISIBLE);
                indictor03.setVisibility(View.VISIBLE);
                //加载精选数据
                zbType = "0";
                // Kind "0" uses two columns on tablets and a single-column list on phones.
                page = 1;
                getData();
                if (AppUtils.isPad(ZbActivity.this)) {
                    xrecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
                } else {
                    xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
                }
                xrecyclerview.setVisibility(View.INVISIBLE);
                fabCityChange.setVisibility(View.GONE);
                break;
            // Request code 3 matches the literal case in onActivityResult.
            case R.id.fab_city_change: // 点击切换城市
                Intent intent = new Intent(context, CityChangeActivity.class);
                startActivityForResult(intent, 3);
                break;
            // Opened without a request code, so returning from search does not reload this list.
            case R.id.zb_search_img:
                startActivity(new Intent(this,SearchZbActivity.class));
                break;

        }
    }


    /**
     * 判断当前用户是否正在开播或者申请开播的接口
     */
    private void checkIsZhuBo() {
        // The user id goes under the key "id" here, while the other requests use "userid".
        AjaxParams params = new AjaxParams();
        params.put("id", userid);

        HttpUtil.isZhuBo(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean t, String strMsg, JSONObject obj) {

                try {

                    // Outcomes: status "true" with the first-use flag false opens the agreement
                    // screen; "true" with the flag true opens the create screen for a CREATEZB
                    // result; "false" opens StartZbActivity; a null object or any other status
                    // opens nothing.
                    if (obj != null && obj.getString("status").equals("true")) {
                        isFirstZhiBo = PreferenceUtil.isFirstZhiBo(getApplicationContext());
                        if (!isFirstZhiBo) {
                            startActivity(new Intent(ZbActivity.this, ZbProtrolActivity.class).putExtra("zbtype", zbType));
                            // Only the field is set; the next call reads the flag from
                            // PreferenceUtil again, so this does not change which screen the next
                            // check opens.
                            isFirstZhiBo = true;
                        } else {
                            Intent it2 = new Intent(ZbActivity.this, CreateZbActivity.class);
                            it2.putExtra("zbtype", zbType);
                            startActivityForResult(it2, CREATEZB);
                        }
                    } else if (obj != null && obj.getString("status").equals("false")) {
                        startActivity(StartZbActivity.class);
                    }
                } catch (JSONException e) {
                    // A reply without a "status" key lands here and opens nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Shows the failure message from the callback as a short toast.
                ToastUtils.showShort(strMsg);
            }
        });
    }

    /**
     * 查询当前个人是否是老师,如果是老师,开启直播按钮就可以点击,否则无法点击
     */
    private void checkIsTeacher() {

        // The kind is fixed at "1" whatever tab is selected.
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        // 默认为1就可以了
        params.put("kind", "1");

        // No failure handler is given, so a failed request leaves isTeacher unchanged.
        HttpUtil.lookZhuBo(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean t, String strMsg, JSONObject obj) {
                // The reply's status tells whether this user is a teacher.
                isTeacher = t;
            }
        });
    }


    /**
     * resultCode is not checked, so leaving the create screen in any way still reloads page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CREATEZB:
            case ZBPAGE:
                page = 1;
                getData();
                break;
            // 从切换城市页面回来
            case 3:
                // When the picker returns no Intent, nothing changes.
                if (data != null) {
                    page = 1;
                    // Expects a bundle extra "data" holding a "cityname" string.
                    city = data.getBundleExtra("data").getString("cityname");
                    fabCityChange.setText(city);

                    PreferenceUtil pu = new PreferenceUtil(ZbActivity.this);
                    pu.savePreference("city_change",city);

                    xrecyclerview.setVisibility(View.INVISIBLE);
                    if (AppUtils.isPad(ZbActivity.this)) {
                        xrecyclerview.setLayoutManager(new GridLayoutManager(ZbActivity.this, 3));
                    }else {
                        xrecyclerview.setLayoutManager(new GridLayoutManager(ZbActivity.this, 2));
                    }
                    // Reloads the current zbType; because only kind "1" sends city, on the other
                    // tabs this fetches the same list again.
                    getData();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending banner posts are cleared first and then the thread is closed; its loop ends at
        // its next check of mRunning.
        super.onDestroy();
        // 释放所有消息
        mHandler.removeCallbacksAndMessages(null);

        if (thread != null) {
            thread.close();
            thread = null;
        }
    }

    // 获取直播列表的轮播图
    private void getBanners() {

        // The banner request sends no parameters.
        AjaxParams params = new AjaxParams();
        HttpUtil.getZbBanner(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean t, String strMsg, JSONObject obj) {

                try {

                    // The network check runs inside the success callback, and when it fails only a
                    // toast is shown and the reply is ignored.
                    if (!NetWorkUtil.isNetworkAvailable(ZbActivity.this)) {
                        ShowUtil.showToastNetWork(ZbActivity.this);
                    } else {
                        if (obj != null && obj.getString("status").equals("true")) {
                            ZbLunBoEntity zbEntity = GsonUtils.toObject(obj.toString(), ZbLunBoEntity.class);
                            // Appends rather than replaces, so bList holds one copy per reply;
                            // getBanners is called once, from onCreate.
                            bList.addAll(zbEntity.getData());
                            if (bannerAdapter == null) {
                                bannerAdapter = new ZbBannerAdapter(ZbActivity.this, bList);
                                viewpager.setAdapter(bannerAdapter);
                            } else {
                                bannerAdapter.notifyDataSetChanged();
                            }
                            // Moves the carousel back to the same starting page that onCreate
                            // uses.
                            viewpager.setCurrentItem(5000);
                        } else if (obj != null && obj.getString("status").equals("false")) {
                        } else {
                            // A null object or an unknown status returns before the thread check,
                            // while "false" falls through to it.
                            return;
                        }
                        // 如果图片小于等于一张的情况下,不进行切换图片
                        if (bList.size() <= 1 && thread != null) {
                            // With zero or one banner the auto-advance thread stops, and nothing
                            // shown restarts it.
                            thread.close();
                        }
                    }
                } catch (JSONException e) {
                    // A reply without a "status" key leaves the banners unchanged.
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity alive.
     */
    private static class BannerHandler extends Handler {

        private WeakReference<ZbActivity> weakReference;

        public BannerHandler(ZbActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity has been collected is dropped.
            ZbActivity activity = weakReference.get();
            if (activity != null) {
                // arg1 carries the page number BannerThread read from currentItem.
                activity.viewpager.setCurrentItem(msg.arg1);
            }
        }
    }

    // 用于轮播图的线程(切换viewpager)
    private static class BannerThread extends Thread {

        /**
         * Per thread, so close() stops only this BannerThread and run() sets it true only for
         * this one.
         */
        private volatile boolean mRunning = false;

        /**
         * Weak, so the thread object does not keep the activity reachable.
         */
        private final WeakReference<ZbActivity> zbActivityWeakReference;

        public BannerThread(ZbActivity zbActivity) {
            zbActivityWeakReference = new WeakReference<ZbActivity>(zbActivity);
        }

        /**
         * While isContinue is true, each pass posts currentItem, increments it and sleeps for one
         * second; while it is false the loop keeps checking without posting.
         */
        @Override
        public void run() {
            mRunning = true;
            ZbActivity activity = zbActivityWeakReference.get();
            if (activity != null) {
                while (mRunning) {
                    if (activity.isContinue) {
                        Message msg = Message.obtain();
                        msg.arg1 = activity.currentItem;
                        // Posting through mHandler keeps the setCurrentItem call off this
                        // background thread.
                        activity.mHandler.sendMessage(msg);
                        activity.currentItem++;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt only cuts the pause short; the loop keeps running until
                            // mRunning is false.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * Takes effect at the loop's next check of mRunning, not immediately.
         */
        public void close() {
            mRunning = false;
        }
    }
}
