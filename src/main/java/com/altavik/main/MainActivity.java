/*
 * Runs the main screen: a radio group whose buttons swap fragments in one container, with five
 * phone tabs built in isPhone and seven tablet tabs built in isTablet. isAllDevice registers for
 * EventBus, routes deep links and notification extras to other screens, starts an app-update check
 * and a sound-resource check, and may show an ad dialog. An available update leads to a forced or
 * optional dialog. That dialog installs a saved APK, queues a patch or full APK with
 * DownloadManager, or reports an earlier download; the "app_requestid" and "version" preferences
 * carry that state between launches. Push alias and tag calls retry through a Handler.
 */
package com.altavik.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.base.view.activity.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.entity.SdkVersion;
import com.entity.SongLoadFinish;
import com.entity.Version;
import com.velmetia.EventData;
import com.glide.GlideUtil;
import com.home.view.dialog.AdDialog;
import com.hyphenate.chat.EMClient;
import com.youth.xframe.utils.XNetworkUtils;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.forum.ForumFragment;
import com.altavik.home.HomeFragmentLand;
import com.altavik.home.HomeFragmentPort;
import com.altavik.home.JobActivity;
import com.altavik.home.NewsActivity;
import com.altavik.login.LoginTouristActivity;
import com.altavik.message.MessageFragment;
import com.altavik.mine.MyFragment;
import com.altavik.mine.ShopActivity;
import com.altavik.mine.setting.SettingFragment;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.model.WithPatchVersion;
import com.altavik.net.HttpUtil;
import com.altavik.quku.activity.MixDetailActivity;
import com.altavik.quku.fragment.QuKuFragment;
import com.altavik.qupu.ui.activity.AccompanimentDetailActivity;
import com.altavik.qupu.ui.activity.VideoDetailActivity;
import com.altavik.search.SearchFragment;
import com.altavik.utils.DataCleanManager;
import com.altavik.utils.DownLoaderTask;
import com.altavik.utils.FileUtils;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.MTDownloadManager;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.StringUtils;
import com.altavik.utils.TextUtil;
import com.altavik.utils.VersionUtil;
import com.altavik.utils.ZipExtractorTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity {
    // 极光推送

    private static final String TAG = "MainActivity";
    /**
     * Message codes handled by mHandler: one re-sends a push alias, the other a set of push tags.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;


    /**
     * Extra name that the autowiring injector reads into enterWhere; a value of 1 makes onStart
     * switch a phone to the library tab.
     */
    public static final String KEY_ENTER_WHERE = "key_enter_where";
    /**
     * Event code that event() checks for a message-count update.
     */
    public static final String KEY_SHOW_NUM = "key_show_num";
    /**
     * Package-private so the injector class in the same package can assign it; onStart resets it
     * to 0 so the tab switch happens once per delivered value.
     */
    int enterWhere;

    public FragmentManager fragmentManager;
    /**
     * Last update reply parsed in checkVersion; the dialogs and download helpers read app_num and
     * app_url from it, so they can only run after a successful reply.
     */
    Version version;
    String verName;
    private String m_newVerName;
    private String m_newContent;
    private ProgressDialog m_progressDlg;

    /**
     * Set in handleNotify from the launching intent and cleared right after navigating, so they
     * carry state only within that call.
     */
    boolean isNotification = false;
    boolean isSysMsg = false;

    /**
     * Same object as the activity, kept so anonymous listeners can reach a Context without
     * qualifying this.
     */
    Context context = this;
    @BindView(R.id.rg)
    RadioGroup rg;
    /**
     * Phone-only view looked up in isPhone; onStart touches it only when the device is not a
     * tablet.
     */
    RadioButton tabQuku;
    /**
     * Tablet-only avatar view; it stays null on phones, so the avatar event has nothing to update
     * there.
     */
    private ImageView rbAvatar;

    @Override
    public int getLayout() {
        return R.layout.activity_main_new;
    }


    @Override
    public void isAllDevice(Bundle savedInstanceState) {
        // Registering first lets sticky events that were already posted reach event(). Deep links
        // and notification extras are handled next, then the version checks start and the ad
        // dialog is offered.
        EventBus.getDefault().register(this);

        //处理启动,链接信息
        handleActionView();

        handleNotify();         //通知栏事件跳转

        checkVersion();
        showAdDialog();
    }

    /**
     * The ad dialog is shown, non-cancelable, only when isOpenAd() returns false; otherwise
     * nothing happens.
     */
    private void showAdDialog() {
        AdDialog adDialog = new AdDialog();
        boolean openAd = adDialog.isOpenAd();
        //判断广告开启开关
        if (!openAd) {
            adDialog.setCancelable(false);
            //显示广告dialog
            adDialog.show(getSupportFragmentManager(), "dialog");
        }
    }


    @Override
    public void isPhone(Bundle savedInstanceState) {
        // Builds the five phone tabs in list order; setIndexSelected works on list positions, not
        // button ids, so the switch below must stay in step with this order.
        tabQuku = findViewById(R.id.tabBtn1);
        phoneFragments.add(new QuKuFragment());
        phoneFragments.add(new ForumFragment());
        phoneFragments.add(new HomeFragmentPort());
        phoneFragments.add(new MessageFragment());
        phoneFragments.add(new MyFragment());

        // Starts on the third fragment, HomeFragmentPort, which matches tabBtn3 as the home tab.
        setIndexSelected(phoneFragments, 2);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tabBtn1:
                        setIndexSelected(phoneFragments, 0);
                        break;
                    case R.id.tabBtn2:
                        setIndexSelected(phoneFragments, 1);
                        break;
                    case R.id.tabBtn3:
                        setIndexSelected(phoneFragments, 2);
                        break;
                    case R.id.tabBtn4:
                        setIndexSelected(phoneFragments, 3);
                        break;
                    case R.id.tabBtn5:
                        // The fifth tab needs a stored user id; with none, it opens the login
                        // screen and moves the selection back to the home tab so the radio group
                        // and the shown fragment agree.
                        if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid")))
                        {
                            ActivityUtils.startActivity(LoginTouristActivity.class);
                            rg.check(R.id.tabBtn3);
                            setIndexSelected(phoneFragments, 2);
                        }
                        else {
                            setIndexSelected(phoneFragments, 4);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void isTablet(Bundle savedInstanceState) {

        // The avatar is loaded from the stored URL before the tabs exist; index 0,
        // HomeFragmentLand, is shown first.
        rbAvatar = findViewById(R.id.rb_avatar);
        GlideUtil.loadAvatarUrl(SPStaticUtils.getString("mine_key_avatar"), rbAvatar);
        padFragments.add(new HomeFragmentLand());
        padFragments.add(new QuKuFragment());
        padFragments.add(new ForumFragment());
        padFragments.add(new MessageFragment());
        padFragments.add(new MyFragment());
        padFragments.add(new SearchFragment());
        padFragments.add(new SettingFragment());

        setIndexSelected(padFragments, 0);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Read on every change so that a login made after creation is seen by the guarded
                // tabs.
                String uid = SPStaticUtils.getString("mine_uid");
                switch (checkedId) {
                    case R.id.rb_home:
                        //首页
                        setIndexSelected(padFragments, 0);
                        break;
                    case R.id.rb_quku:
                        //曲库
                        setIndexSelected(padFragments, 1);
                        break;
                    case R.id.rb_circle:
                        //圈子
                        setIndexSelected(padFragments, 2);
                        break;
                    case R.id.rb_im:
                        //消息
                        setIndexSelected(padFragments, 3);
                        break;
                    case R.id.rb_mine:
                        //个人中心
                        if (TextUtil.isEmpty(uid)) {
                            rg.check(R.id.rb_home);
                            ActivityUtils.startActivity(LoginTouristActivity.class);
                            break;
                        }else{
                            setIndexSelected(padFragments, 4);
                            break;
                        }
                    case R.id.rb_search:
                        //搜索
                        setIndexSelected(padFragments, 5);
                        break;
                    case R.id.rb_settings:
                        //设置
                        if (TextUtil.isEmpty(uid)) {
                            rg.check(R.id.rb_home);
                            ActivityUtils.startActivity(LoginTouristActivity.class);
                            break;
                        }
                        setIndexSelected(padFragments, 6);
                        break;
                }
            }
        });
    }




    @Override
    protected void onStart() {
        super.onStart();
        // An enterWhere of 1 checks the library button, which fires the phone listener and shows
        // index 0; tablets skip this because tabQuku is only found in isPhone.
        if (enterWhere == 1 && !DeviceUtils.isTablet()) {
            //切换到曲库
            tabQuku.setChecked(true);
        }
        // Cleared so that a later onStart, such as after returning from another screen, does not
        // force the tab again.
        enterWhere = 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without extras, or without a non-empty "key_setting_enter_home" string, leave
        // the current tab unchanged.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        //从设置返回,切换到首页
        String keySettingEnterHome = extras.getString("key_setting_enter_home");
        if (TextUtils.isEmpty(keySettingEnterHome)) {
            return;
        }
        // Only "value_setting_enter_home" is acted on: it shows phone index 2 and checks tabBtn3.
        switch (keySettingEnterHome) {
            case "value_setting_enter_home":
                setIndexSelected(phoneFragments, 2);
                rg.check(R.id.tabBtn3);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //修复键盘 InputMethodManager 内存泄漏
        AppUtils.fixInputMethodManagerLeak(context);
        //IM
        EMClient.getInstance().logout(true);

        unregisterJMessage.run();
        // register() in isAllDevice keeps a reference to this activity, so unregistering here
        // stops events from reaching it after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收EventBus消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(EventData<Integer> message) {
        Object code = message.getCode();
        if (message.getCode() == KEY_SHOW_NUM) {
            int data = message.getData();
            RadioButton radioButton = (RadioButton) findViewById(R.id.tabBtn4);
        } else if (code == "code_homecircleFragment") {
            // Tablets check rb_circle, whose listener also shows index 2; phones show index 1, the
            // forum fragment, and check tabBtn2.
            if (DeviceUtils.isTablet()) {
                rg.check(R.id.rb_circle);
                setIndexSelected(padFragments, 2);
            }else{
                setIndexSelected(phoneFragments, 1);
                rg.check(R.id.tabBtn2);
            }
        }
        // The string form of the code lets the switch match by content; only the avatar-update
        // value is handled, and its data string is the new avatar URL for rbAvatar.
        String code1 = message.getCode().toString();

        switch (code1) {
            case "code_minecode_update_home_avatar":
                GlideUtil.loadAvatarUrl(message.getData().toString(),rbAvatar);
                break;

        }
        // Removing the handled event stops EventBus from handing the same sticky event again to a
        // later registration.
        EventBus.getDefault().removeStickyEvent(message);
    }





    /**
     * Fragment lists for the two layouts; only the list built by isPhone or isTablet is filled.
     */
    private List<Fragment> phoneFragments = new ArrayList<>();
    private ArrayList<Fragment> padFragments = new ArrayList<>();
    /**
     * Index of the fragment now shown, shared by both lists; it starts at 0 and only
     * setIndexSelected changes it.
     */
    private int currentIndex = 0;

    /**
     * Hides the fragment at currentIndex, adds the target to R.id.content the first time it is
     * chosen, shows it, then records the new index. For example, going from tab 2 to tab 4 on a
     * phone hides phoneFragments[2] and adds and shows phoneFragments[4]; later visits to tab 4
     * only show it again. An index past the list's end throws from get().
     */
    private void setIndexSelected(List<Fragment> fragmentList, int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragmentList.get(currentIndex));
        if (!fragmentList.get(index).isAdded()) {
            ft.add(R.id.content, fragmentList.get(index)).show(fragmentList.get(index));
        } else {
            ft.show(fragmentList.get(index));
        }
        // Applies the transaction at once rather than queuing it, and does not throw when state
        // has already been saved, so calls from onNewIntent or events after onSaveInstanceState
        // still take effect.
        ft.commitNowAllowingStateLoss();
        currentIndex = index;
    }


    private void handleActionView() {
        // Only ACTION_VIEW intents that carry a data URI are routed, by the URI host; unknown
        // hosts are ignored. Login state comes from the stored "mine_uid" and "mine_key_token".
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            String uId = SPStaticUtils.getString("mine_uid");
            String token = SPStaticUtils.getString("mine_key_token");

            if (uri != null) {
                Intent intent;
                switch (uri.getHost()) {
                    case "job":
                        // The job page needs a logged-in user; without one, the login screen opens
                        // instead.
                        if (!StringUtils.isEmpty(uId)) {
                            intent = new Intent(context, JobActivity.class);
                            intent.putExtra("url", appendSession(uri.getQueryParameter("url"), uId, token));
                            startActivity(intent);
                        } else {
                            intent = new Intent(context, LoginTouristActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "news":
                        // News opens even when logged out; appendSession then adds whatever user
                        // id and token are stored.
                        intent = new Intent(context, NewsActivity.class);
                        intent.putExtra("url", appendSession(uri.getQueryParameter("url"), uId, token));
                        startActivity(intent);
                        break;
                    case "vip":
                        // The vip, shop, album, video and accompaniment cases pass their query
                        // parameters through as read; a missing parameter arrives as null.
                        intent = new Intent(context, MyVipActivity.class);
                        intent.putExtra("concessionCode", uri.getQueryParameter("concessionCode"));
                        startActivity(intent);
                        break;
                    case "shop":
                        intent = new Intent(context, ShopActivity.class);
                        intent.putExtra("url", uri.getQueryParameter("url"));
                        startActivity(intent);
                        break;
                    case "AlbumInfo":
                        String albumId = uri.getQueryParameter("sid");
                        Bundle bundle = new Bundle();
                        bundle.putString("albumId", albumId);
                        ActivityUtils.startActivity(bundle, MixDetailActivity.class);
                        break;
                    case "videoPage":
                        String videoId = uri.getQueryParameter("id");
                        startActivity(VideoDetailActivity.Companion.makeIntent(this, videoId));
                        break;
                    case "accompaniment":
                        String accompanimentId = uri.getQueryParameter("id");
                        startActivity(AccompanimentDetailActivity.Companion.makeIntent(this, accompanimentId));
                        break;
                }
            }
        }
    }

    /**
     * Returns null for a null URL, and returns the URL untouched unless its host matches the app
     * server's host, compared ignoring case. For a match it appends userid, token and fixed device
     * and type parameters, joined with '?' or '&' depending on whether a '?' is already present. A
     * URL ending in "/page" gains "?userid=…", while one ending in "/page?a=1" gains "&userid=…".
     */
    private String appendSession(String url, String uId, String token) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        if (host != null && host.equalsIgnoreCase(Uri.parse("http://app.example/").getHost())) {
            return url + (url.contains("?") ? "&" : "?") + "userid=" + uId + "&token=" + token + "&t_shebei=21d7d74cfbc6f454&t_leixin=1";
        }
        return url;
    }

    /**
     * Reads chat and system-message extras from the launching intent. A non-null chatUserid wins
     * and opens the chat route; otherwise a non-null msgUserid opens the message route. Both flags
     * are cleared right after, so a later call depends only on the intent.
     */
    private void handleNotify() {
        Intent intent = getIntent();
        String chatPhoto = intent.getStringExtra("chatPhoto");
        String chatUserid = intent.getStringExtra("chatUserid");
        String chatUserName = intent.getStringExtra("chatUserName");
        String msgUserid = intent.getStringExtra("msgUserid");

        if (chatUserid != null) {
            isNotification = true;
        }
        if (msgUserid != null) {
            isSysMsg = true;
        }
        if (isNotification) {
            //通知栏消息
            Bundle arguments = new Bundle();
            arguments.putString("toChatId", chatUserid);
            arguments.putString("toChatNickname", chatUserName);
            arguments.putString("toChatPhoto", chatPhoto);
            arguments.putInt("chatType", 1);
            arguments.putString("userId", chatUserid);

            // The chat screen is reached by router path with type 2, and the peer's id, nickname
            // and photo travel in the "chat" bundle.
            ARouter.getInstance().build("/app/HomeFragmentActivity").withInt("type", 2).withBundle("chat", arguments).navigation();

            isNotification = false;
        } else if (isSysMsg) {
            isSysMsg = false;
            ARouter.getInstance().build("/message/main").navigation();
        }
    }




    private void checkVersion() {
        // Starts two independent checks at once: the app version through an AjaxCallBack, and the
        // sound-resource package through an Rx observable delivered on the main thread. Neither
        // waits for the other.
        SharedPreferences sp = context.getSharedPreferences("sdk", Context.MODE_PRIVATE);

        AjaxParams params = new AjaxParams();
        params.put("kind", "2");
        // The update query sends the installed version code and the Android ID.
        params.put("app_num", "" + com.blankj.utilcode.util.AppUtils.getAppVersionCode());
        params.put("shebei", DeviceUtils.getAndroidID());

        HttpUtil.updateVersion(params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String version) {
                // A reply whose status is false only logs its error message; when status is true
                // but is_update is false, nothing is shown.
                MainActivity.this.version = GsonUtils.toObject(version, Version.class);
                if (MainActivity.this.version.isStatus()) {
                    if (MainActivity.this.version.getData().isIs_update()) {
                        //进行提示
                        m_newContent = MainActivity.this.version.getData().getApp_info();
                        m_newVerName = MainActivity.this.version.getData().getApp_name();
                        verName = VersionUtil.getVersionName(context);
                        //软件更新分为：强制，可选更新
                        doNewVersionUpdate(MainActivity.this.version.getData().getApp_type());
                    }
                } else {
                    LogUtils.e(MainActivity.this.version.getError_msg());
                }
            }
        });

        //获取app内置sdk版本,获取app最新sdk版本,判断是否需要更新

        String filePath = getExternalFilesDir(null) + "/" + "TimGM6mb.sf2";
        // The stored SDK version defaults to "0", and it is also forced to "0" when the sound font
        // file is missing, so a removed file is reported as version 0 rather than the stored
        // value.
        String sdkVersion = sp.getString("sdkVersion", "0");
        if (!FileUtils.isExists(filePath)) {
            //如果已经被卸载了,那这里sdk version相应的要置0
            sdkVersion = "0";
        }
        // Sends the app version code, the effective SDK version and a fixed flag; results are
        // observed on the main thread so the listeners below can touch preferences and the UI
        // directly.
        HttpUtil.getInstance().newInstence().check_sdk("App", "check_sdk", "" + com.blankj.utilcode.util.AppUtils.getAppVersionCode(), sdkVersion, "1")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<SdkVersion>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<SdkVersion> value) {
                if (value.data.isIs_update()) {
                    sp.edit().putString("onlineVersion", value.data.getSdk_num()).commit();
                    DataCleanManager.deleteDir(MTDownloadManager.getDiskFileDir(context, "/www/webscore/scores"));
                    DownLoaderTask task = new DownLoaderTask("http://app.example/" + value.data.getSdk_url(),
                            MTDownloadManager.getDiskFileDir(context, ""),
                            context, "www.zip");
                    // Registers the download task as an observer of this activity's lifecycle.
                    getLifecycle().addObserver(task);
                    task.setListener(new DownLoaderTask.FinishListener() {
                        @Override
                        public void finish() {
                            ZipExtractorTask task1 = new ZipExtractorTask(MTDownloadManager.getDiskFileDir(context, "") + "/www.zip",
                                    MTDownloadManager.getDiskFileDir(context, ""),
                                    context,
                                    true);
                            task1.setListener(new ZipExtractorTask.FinishListener() {
                                @Override
                                public void finish() {
                                    // commit() writes before returning, so the new version is
                                    // persisted before SongLoadFinish is posted.
                                    sp.edit().putString("sdkVersion", value.data.getSdk_num()).commit();
                                    //通知资源加载完成
                                    EventBus.getDefault().post(new SongLoadFinish());

                                    // The zip is removed once extracted, and any ShowUtil progress
                                    // dialog is closed.
                                    File file = new File(MTDownloadManager.getDiskFileDir(context, "") + "/" + "www.zip");
                                    if (file.exists()) {
                                        file.delete();
                                    }

                                    ShowUtil.closeProgressDialog();
                                }
                            });
                            task1.execute();
                        }
                    });
                    task.execute();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Picks the dialog by the server's app_type: "1" is a forced update, "2" an optional one, and
     * any other value shows nothing. On Wi-Fi the dialog opens at once. Otherwise the APK size is
     * fetched first and put in the title, and the dialog is built inside runOnUiThread so it is
     * created on the main thread whatever thread the size listener calls back on.
     */
    public void doNewVersionUpdate(String is_force) {
        LogUtils.eTag("HLP", "APP更新类型" + is_force);
        m_progressDlg = new ProgressDialog(MainActivity.this);
        m_progressDlg.setCancelable(false);

        m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_progressDlg.setIndeterminate(false);


        // Dialog body: current version name, new version name, then the server's release notes.
        final String str = "当前版本：示例应用" + verName +
                "\n新  版  本：示例应用" + m_newVerName + "\n" + m_newContent;
        switch (is_force) {
            case "1":
                if (XNetworkUtils.isWifiConnected()) {

                    foreceUpdateAppDownloadDialog(str, "软件强制更新");

                } else {
                    // The size lookup uses the server base address plus app_url, the same address
                    // the full download later uses.
                    FileUtils.getFileSizeByUrl("http://app.example/" + version.getData().getApp_url(), new FileUtils.UrlFileSizeListener() {
                        @Override
                        public void push(String urlFilesize) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    foreceUpdateAppDownloadDialog(str, "使用流量，软件更新大小:" + urlFilesize);
                                }
                            });
                        }
                    });
                }
                break;
            case "2":
                if (XNetworkUtils.isWifiConnected()) {
                    appDownloadDialog(str, "软件更新");
                } else {
                    FileUtils.getFileSizeByUrl("http://app.example/" + version.getData().getApp_url(), new FileUtils.UrlFileSizeListener() {
                        @Override
                        public void push(String urlFilesize) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    appDownloadDialog(str, "使用流量，软件更新大小:" + urlFilesize);
                                }
                            });
                        }
                    });
                }
                break;
        }

    }

    private void foreceUpdateAppDownloadDialog(String str, String title) {
        // Not cancelable. The positive button's listener is attached after show() because
        // getButton only returns the button once the dialog is shown. Replacing the listener this
        // way also stops the button from dismissing the dialog, so the user cannot get past it.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(str)
                .setPositiveButton("更新", null)
                .create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched on each click and stored in the shared field that downloadApk,
                // patchDownload and appDownloadWork rely on.
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                // A stored "app_requestid" of 0 means no download is recorded, so a saved APK or a
                // fresh download is used; any other value is looked up in DownloadManager to
                // report or restart that download.
                if (getPreferenceUtil().getPreference("app_requestid") == 0) {
                    //已有该版本安装包,则不下载,直接安装

                    if (Integer.parseInt(version.getData().getApp_num()) == getPreferenceUtil().getversion() && new File(getPreferenceUtil().getapk_Path()).exists()) {
                        // Reached when the stored version equals the server's app_num and the
                        // saved APK file exists; this activity finishes after starting the
                        // install.
                        VersionUtil.installAPK(context, getPreferenceUtil().getapk_Path(), getPreferenceUtil().getversion());
                        finish();
                    } else {
                        // The button is made unclickable while the server is asked about a patch,
                        // and made clickable again only if that request fails.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(false);
                        //apk是否存在
                        if (FileUtils.isExists(MTDownloadManager.getDiskFileDir(context, "/Download") + "/LeLeGo.apk")) {
                            //查询是否存在差分包
                            HttpUtil.getInstance().newInstence().versionCompare("App", "versionCompare", VersionUtil.getVersionCodeFromApk(context, MTDownloadManager.getDiskFileDir(context, "/Download") + "/LeLeGo.apk"))
                                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<WithPatchVersion>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Response<WithPatchVersion> value) {
                                    // An empty bsdiff path means no patch exists for the installed
                                    // APK's version code, so the full APK is downloaded; otherwise
                                    // only the patch is fetched.
                                    if (TextUtil.isEmpty(value.data.getBsdiff())) {
                                        downloadApk();
                                    } else {
                                        patchDownload(value.data.getBsdiff());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        } else {
                            // With no earlier APK to patch against, the full package is
                            // downloaded.
                            downloadApk();
                        }
                    }

                } else {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(getPreferenceUtil().getPreference("app_requestid"));
                    // The query filters on the single stored id; an empty cursor means the
                    // download record is gone, so a new one is started.
                    Cursor cursor = downloadManager.query(query);
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        // Pending and running downloads only get a toast; paused and failed ones
                        // are restarted by appDownloadWork. A successful one installs from its
                        // local URI, or restarts when that URI is null.
                        switch (status) {
                            case DownloadManager.STATUS_PENDING:
                                XToast.info("新版本下载延迟，请稍后！");
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                XToast.info("版本正在下载，请稍后！");
                                break;
                            case DownloadManager.STATUS_PAUSED:
                                appDownloadWork();
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                if (cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) != (null)) {
                                    VersionUtil.installAPK(context, Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath(), getPreferenceUtil().getversion());
                                } else {
                                    appDownloadWork();
                                }

                                break;
                            case DownloadManager.STATUS_FAILED:
                                appDownloadWork();
                                break;
                        }
                    } else {
                        appDownloadWork();
                    }
                    // Reached on every path once the status has been handled, so the cursor is
                    // always closed.
                    cursor.close();
                }


            }

            // Deletes any old LeLeGo.apk and records the target version. It then enqueues a
            // request, allowed over mobile or Wi-Fi, into the app's external Downloads dir, and
            // saves the returned id as "app_requestid" so the next click can check its status.
            // Unlike appDownloadWork, it does not remove an earlier request first.
            private void downloadApk() {
                if (FileUtils.isExists(MTDownloadManager.getDiskFileDir(context, "/Download") + "/LeLeGo.apk")) {
                    FileUtils.deleteFile(MTDownloadManager.getDiskFileDir(context, "/Download") + "/LeLeGo.apk");
                }
                ToastUtils.showShort("正在后台下载，可以在通知栏查看进度……请耐心等待！");
                // parseInt throws NumberFormatException when app_num is not a plain integer,
                // before any request is queued.
                getPreferenceUtil().savePreference("version", Integer.parseInt(version.getData().getApp_num()));
                request = new DownloadManager.Request(Uri.parse("http://app.example/" + version.getData().getApp_url()));
                request.setTitle("示例应用" + ".apk");
                request.setDescription("正在下载,点击取消下载");
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "LeLeGo.apk");
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                requestId = downloadManager.enqueue(request);
                getPreferenceUtil().savePreference("app_requestid", requestId);
            }
        });
    }


    /**
     * Same flow as the full download but for the patch. Any old patch in the apk folder is
     * deleted, the version and new request id are saved, and the file lands at apk/LeLeGo.patch
     * under the app's external files dir.
     */
    private void patchDownload(String bsdiff) {
        if (FileUtils.isExists(MTDownloadManager.getDiskFileDir(context, "/apk") + "/LeLeGo.patch")) {
            FileUtils.deleteFile(MTDownloadManager.getDiskFileDir(context, "/apk") + "/LeLeGo.patch");
        }

        ToastUtils.showShort("正在后台下载，可以在通知栏查看进度……请耐心等待！");
        getPreferenceUtil().savePreference("version", Integer.parseInt(version.getData().getApp_num()));
        request = new DownloadManager.Request(Uri.parse("http://app.example/" + bsdiff));
        request.setTitle("示例应用" + "补丁.patch");
        request.setDescription("正在下载,点击取消下载");
        request.setDestinationInExternalFilesDir(context, "", "/apk/LeLeGo.patch");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        requestId = downloadManager.enqueue(request);
        getPreferenceUtil().savePreference("app_requestid", requestId);
    }


    private void appDownloadDialog(String str, String title) {
        // Follows the same decision tree as the forced dialog, with a few differences: either
        // button dismisses the dialog, and a saved APK is installed without finishing this
        // activity. Also, a missing patch and the no-old-APK case both go to appDownloadWork. The
        // negative button only closes the dialog.
        final Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(str)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                        // A zero "app_requestid" has the same meaning here as in the forced
                        // dialog.
                        if (getPreferenceUtil().getPreference("app_requestid") == 0) {
                            //已有该版本安装包,则不下载,直接安装
                            if (Integer.parseInt(version.getData().getApp_num()) == getPreferenceUtil().getversion() && new File(getPreferenceUtil().getapk_Path()).exists()) {
                                VersionUtil.installAPK(context, getPreferenceUtil().getapk_Path(), getPreferenceUtil().getversion());
                            } else {
                                //apk是否存在
                                if (FileUtils.isExists(MTDownloadManager.getDiskFileDir(context, "/Download") + "/LeLeGo.apk")) {
                                    //查询是否存在差分包
                                    HttpUtil.getInstance().newInstence().versionCompare("App", "versionCompare", VersionUtil.getVersionCodeFromApk(context, MTDownloadManager.getDiskFileDir(context, "/Download") + "/LeLeGo.apk"))
                                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<WithPatchVersion>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Response<WithPatchVersion> value) {
                                            if (TextUtil.isEmpty(value.data.getBsdiff())) {
                                                appDownloadWork();
                                            } else {
                                                patchDownload(value.data.getBsdiff());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                } else {

                                    appDownloadWork();
                                }
                            }

                        } else {
                            DownloadManager.Query query = new DownloadManager.Query();
                            query.setFilterById(getPreferenceUtil().getPreference("app_requestid"));
                            // The status handling below matches the forced dialog's query,
                            // including the restart when no row is found.
                            Cursor cursor = downloadManager.query(query);
                            if (cursor.moveToFirst()) {
                                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                switch (status) {
                                    case DownloadManager.STATUS_PENDING:
                                        XToast.info("新版本下载延迟，请稍后！");
                                        break;
                                    case DownloadManager.STATUS_RUNNING:
                                        XToast.info("版本正在下载，请稍后！");
                                        break;
                                    case DownloadManager.STATUS_PAUSED:
                                        appDownloadWork();
                                        break;
                                    case DownloadManager.STATUS_SUCCESSFUL:
                                        if (cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) != (null)) {
                                            VersionUtil.installAPK(context, Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath(), getPreferenceUtil().getversion());
                                        } else {
                                            appDownloadWork();
                                        }

                                        break;
                                    case DownloadManager.STATUS_FAILED:
                                        appDownloadWork();
                                        break;
                                }
                            } else {
                                appDownloadWork();
                            }
                            cursor.close();
                        }

                    }

                })
                .setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Not cancelable, so only its two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Restarts the full APK download. It deletes any existing LeLeGo.apk, records the target
     * version, and removes the download recorded under "app_requestid" so an older request for the
     * same file is dropped. It then enqueues a new request and stores its id.
     */
    private void appDownloadWork() {
        //已存在旧安装包则先删除
        if (FileUtils.isExists(MTDownloadManager.getDiskFileDir(context, "/Download") + "/LeLeGo.apk")) {
            FileUtils.deleteFile(MTDownloadManager.getDiskFileDir(context, "/Download") + "/LeLeGo.apk");
        }

        ToastUtils.showShort("正在后台下载……稍等！");

        getPreferenceUtil().savePreference("version", Integer.parseInt(version.getData().getApp_num()));

        downloadManager.remove(getPreferenceUtil().getPreference("app_requestid"));
        request = new DownloadManager.Request(Uri.parse("http://app.example/" + version.getData().getApp_url()));
        request.setTitle("示例应用" + ".apk");
        request.setDescription("正在下载，点击取消下载");
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "LeLeGo.apk");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        requestId = downloadManager.enqueue(request);
        getPreferenceUtil().savePreference("app_requestid", requestId);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to XPermission before the base class handles it.
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shared by both update dialogs and the three download helpers; requestId holds the last id
     * that was also saved as "app_requestid".
     */
    DownloadManager downloadManager;
    long requestId;
    DownloadManager.Request request;


    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at 10000 ms with exitTime 0 shows
        // the hint and stores 10000; a press at 11500 ms is 1500 ms later and falls through to
        // super, while one at 12500 ms would show the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showShort("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }


    private Runnable unregisterJMessage = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Handles the delayed retries the two callbacks post. MSG_SET_ALIAS carries a String alias and
     * sets it with null tags; MSG_SET_TAGS carries a Set of tags and sets them with a null alias.
     * Other codes are only logged.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Code 0 is success. On 6002, the timeout the log names, the same alias is re-sent through
     * MSG_SET_ALIAS after 1000 * 60 = 60000 ms, but only while the network is connected. Other
     * codes are logged as errors.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (NetworkUtils.isConnected()) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }
    };

    /**
     * Works like the alias callback, but retries with the tag set through MSG_SET_TAGS; codes
     * other than 0 and 6002 are not logged.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (NetworkUtils.isConnected()) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
            }

        }

    };
}
