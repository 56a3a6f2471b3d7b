/*
 * Shows the score centre as tabs, one page per category fetched from the server. onCreate
 * registers with EventBus, opens a progress dialog, picks a tablet or phone layout and injects
 * views. Every onResume refetches the categories; on completion, handler message 100 rebuilds one
 * QupucenterItemFragment per category, a new pager adapter and the tab strip, then reselects
 * localPosition. The dialog closes on a fetch error, or on a SongLoadFinish event when the stored
 * sdkVersion is not "0".
 */
package com.altavik.qupucenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.entity.QpType;
import com.entity.Response4List;
import com.entity.SongLoadFinish;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.net.HttpUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.PagerSlidingTabStrip;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 曲谱中心
 */
public class QupuCenterActivity extends BaseActivity {
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.tabs)
    PagerSlidingTabStrip tabLayout;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    private FragmentManager ft;
    private FragmentPagerAdapter adapter;
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    private boolean isPad;
    private SharedPreferences spSdk;
    int qpNum = 0;
    List<QpType> beanlist = new ArrayList<QpType>();
    private Context context = this;
    private long startTime = 0;
    /**
     * Index of the last selected page, set by the pager listener and applied again after each
     * rebuild so a return to this screen keeps the same tab.
     */
    private int localPosition = 0;

    /**
     * Runs on the main thread for each SongLoadFinish post; the dialog stays open if sdkVersion is
     * missing from the "sdk" preferences (default "0") or equals "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventBusMessage(SongLoadFinish songLoadFinish) {
        spSdk = context.getSharedPreferences("sdk", Context.MODE_PRIVATE);
        if (!spSdk.getString("sdkVersion", "0").equals("0")) {
            ShowUtil.closeProgressDialog();
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, tying event delivery to this
        // activity's lifetime.
        EventBus.getDefault().register(this);
        ShowUtil.showProgressDialog(this,"正在加载中");
        // Both layouts are injected by the same ids, so each must contain head_middle_text, tabs
        // and view_pager.
        isPad = AppUtils.isPad(context);
        if (isPad){
            setContentView(R.layout.qu_pu_center_hd);
        }else{
            setContentView(R.layout.qu_pu_center);
        }
        ViewUtils.inject(this);
        initView();
    }

    /**
     * Runs on every resume, including the first after onCreate, so each return to the screen
     * refetches the categories and rebuilds the pages.
     */
    @Override
    protected void onResume() {
        //获取曲谱中心的类型
        getQpCenterType();

        super.onResume();
    }

    private void initView() {
        middleText.setText("曲谱中心");
        ft = getSupportFragmentManager();


        // On tablets the tabs are stretched to fill the strip's width.
        if (AppUtils.isPad(context)) {
            tabLayout.setShouldExpand(true);
        } else if (beanlist.size() >= 3) {
            tabLayout.setShouldExpand(false);
        }
    }
    @Override
    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT);
                onKeyDown(KeyEvent.KEYCODE_BACK, event);
                break;
        }
    }

    //获取曲谱中心的类型
    private void getQpCenterType() {
        // Category request with argument 1; onNext stores the list and its size, and onComplete
        // hands the UI rebuild to the handler.
        HttpUtil.getInstance().newInstence().get_category("Home", "Songs", "get_category",1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response4List<QpType>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<QpType> qpTypeResponse4List) {
                        beanlist = qpTypeResponse4List.data;
                        qpNum = beanlist.size();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ShowUtil.closeProgressDialog();
                        Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        handler.sendEmptyMessage(100);

                    }
                });
    }

    /**
     * Acts only on what == 100. It clears fragmentList and adds one fragment per category, built
     * from userid and cid, so the fragment index, category index and page title index all match.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                int i = 0;
                fragmentList.clear();
                for (; i < beanlist.size(); i++) {
                    fragmentList.add(QupucenterItemFragment.newInstance(userid, beanlist.get(i).getCid()));
                }
                // A new adapter is made on each rebuild over the shared fragmentList; getPageTitle
                // reads beanlist at the same position.
                adapter = new FragmentPagerAdapter(ft) {
                    @Override
                    public Fragment getItem(int position) {

                        return fragmentList.get(position);
                    }

                    @Override
                    public int getCount() {

                        return fragmentList.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return beanlist.get(position).getName();

                    }
                };
                viewPager.setOffscreenPageLimit(0);
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        localPosition =position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                tabLayout.setViewPager(viewPager);
                // Example: the user is on page 2, leaves and returns; onResume refetches, and the
                // rebuild selects index 2 again.
                viewPager.setCurrentItem(localPosition);
            }
        }
    };

}
