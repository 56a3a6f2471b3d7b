/*
 * Runs one live-streaming room screen for either the host or a guest. It initialises the iLive SDK
 * and logs in; a guest then joins the numeric room and a host creates it. The render view is split
 * from the measured layout size. Chat lines, join and leave notices, gifts, likes, kicks, mutes
 * and income updates all travel as custom group commands with a JSON param. sendMessage,
 * sendGiftMessage, sendBanMessage and sendShouruMessage build these, and MyILVLiveMsgListener
 * decodes incoming ones into the shared messageChats list, the income label and the viewer strip.
 * HttpUtil calls keep the server's balance, income, viewers, mute, kick and end-of-broadcast state
 * in step. Leaving runs exitZb, then the leave command, then guestExit or SendExitMessage, which
 * quit the room before the screen closes; onDestroy then releases timers, the receiver and the SDK
 * sessions.
 */
package com.altavik.live;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.entity.AppMsg;
import com.entity.ConversationBean;
import com.entity.ShowGuanZhong;
import com.lorraro.RefreshMoney;
import com.lorraro.ZbEndMessageEvent;
import com.glide.GlideUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.av.TIMAvManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRecordOption;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.livesdk.ILVChangeRoleRes;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;
import com.tencent.livesdk.ILVText;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.MessageAdapter;
import com.altavik.adapter.UserSayAdapter;
import com.altavik.adapter.ZbFansAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.live.base.RewardLayout;
import com.altavik.live.model.Gift;
import com.altavik.live.model.ShowUser;
import com.altavik.live.report.ReportActivity;
import com.altavik.message.ChatActivity;
import com.altavik.mine.ReChargeMoneyActivity;
import com.altavik.mine.zb.model.MyzbMessage;
import com.altavik.net.HttpUtil;
import com.altavik.utils.DateUtils;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.MyUtils;
import com.altavik.utils.RelativeDateFormat;
import com.altavik.utils.ScreenUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.CircleImageView;
import com.altavik.widget.CustomDialog;
import com.altavik.widget.HorizontalListView;
import com.altavik.widget.SettingZbRoomPopuWin;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on userid, token, mActivity, preferenceUtil and the Toast(String) helper, which it reads
 * but does not declare, so BaseActivity must supply them before onCreate reaches the login code.
 */
public class ZbPageActivity extends BaseActivity {
    private static final int REFRESH_LISTVIEW = 5;
    private static final int MINFRESHINTERVAL = 500;

    /** iLive SDK 的 appId 与 accountType（占位值） */
    private static final int SDK_APP_ID = 0;
    private static final int SDK_ACCOUNT_TYPE = 0;

    /**
     * Request code for the recharge screen; onActivityResult only reads the returned balance when
     * this code comes back with RESULT_OK.
     */
    public static final int RECHARGECODE = 101;
    /** 礼物图片 **/
    public static final int giftsImg01[][] = {
            {R.drawable.gift_ordi_applause, R.drawable.gift_acc_microphone, R.drawable.gift_acc_violin,
                    R.drawable.gift_acc_symphony, R.drawable.gift_piano_william, R.drawable.gift_piano_crystal,
                    R.drawable.gift_luxury_starroad, R.drawable.gift_luxury_theater},
            {R.drawable.gift_ordi_rose, R.drawable.gift_ordi_applause, R.drawable.gift_ordi_comeon,
                    R.drawable.gift_ordi_again, R.drawable.gift_ordi_flower, R.drawable.gift_ordi_good,
                    R.drawable.gift_ordi_dress, R.drawable.gift_acc_microphone},
            {R.drawable.gift_acc_trumpet, R.drawable.gift_acct_flute, R.drawable.gift_acc_drum,
                    R.drawable.gift_acc_gita, R.drawable.gift_acc_guzheng, R.drawable.gift_acc_violin,
                    R.drawable.gift_acc_cello, R.drawable.gift_acc_symphony},
            {R.drawable.gift_piano_crown, R.drawable.gift_piano_count, R.drawable.gift_piano_doctor,
                    R.drawable.gift_piano_baolan, R.drawable.gift_piano_william, R.drawable.gift_piano_crystal,
                    R.drawable.gift_piano_platinum, R.drawable.gift_piano_gold},
            {R.drawable.gift_luxury_starroad, R.drawable.gift_luxury_carriage, R.drawable.gift_luxury_lamborghini,
                    R.drawable.gift_luxury_meteor, R.drawable.gift_luxury_theater, R.drawable.gift_luxury_castle,
                    R.drawable.gift_luxury_ship, R.drawable.gift_luxury_rocket},
    };
    /** 礼物名称 **/
    public static final String[][] giftsName01 = {
            { "掌声", "金麦克风", "小提琴", "交响乐团", "威廉钢琴", "水晶钢琴", "星光大道", "大剧院" },
            { "玫瑰", "掌声", "加油", "再来一首", "花束", "你最棒", "礼服", "金麦克风" },
            { "小号", "长笛", "鼓", "吉他", "古筝", "小提琴", "大提琴", "交响乐团" },
            { "皇冠钢琴", "伯爵钢琴", "博士钢琴", "堡兰迪斯智能钢琴", "威廉钢琴", "水晶钢琴", "铂金钢琴", "黄金钢琴" },
            { "星光大道 ", "黄金马车", "兰博基尼", "流行雨", "大剧院", "梦幻城堡", "皇家游轮", "爱的火箭" } };
    /**
     * giftsImg01, giftsName01 and giftsPrice01 are parallel 5×8 tables indexed [ViewPager
     * page][selected cell]. For example, page 1 cell 3 gives the drawable gift_ordi_again, the
     * name "再来一首" and the price 10f, which goes to the server as the string "10.0".
     */
    public static final Float[][] giftsPrice01 = {
            { 5f, 50f, 100f, 500f, 2000f, 2500f, 5000f, 10000f },
            { 5f, 5f, 5f, 10f, 10f, 20f, 25f, 50f },
            { 20f, 30f, 50f, 60f, 70f, 100f, 150f, 500f },
            { 500f, 750f, 900f, 1500f, 2000f, 2500f, 2500f, 4500f },
            { 5000f, 5000f, 8000f, 10000f, 10000f, 15000f, 20000f, 25000f }};

    private final int    REQUEST_PHONE_PERMISSIONS = 0;// 使用照相机权限请求CODE
    private static final String TAG = "ZbPageActivity";

    private static final int GETPROFILE_JOIN = 0x200;
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 0x1;
    private static final int TIMEOUT_INVITE = 2;
    /**
     * Filled in onCreate from the system inflater service and later used to inflate the host's
     * mini card, so it must be set before any zb_heads click.
     */
    LayoutInflater inflater = null;
    boolean isCleanScreen = false;

    /**
     * Exactly "guest" selects the viewer path in onCreate; any other value, including a
     * differently cased one, takes the host path.
     */
    String role;
    String headerImg;
    private String nickName;
    /**
     * Initial income text for moneyTV; refreshMoney and type-11 broadcasts overwrite it later.
     */
    String money;
    /**
     * Trimmed in onCreate and passed through Integer.parseInt for both join and create, so it must
     * be a plain decimal number.
     */
    String room_id;
    String zhubo_id;
    /**
     * Only "1" and "2" are tested. "1" halves the main video view and sends guests up as video
     * members. "2" turns on recording at creation and stopRecordVideo at exit.
     */
    String zbType = "";// 视频直播类型
    /**
     * A non-empty value switches type to "1"; both values are copied into the share payload.
     */
    String pswd ="";
    String type ="0";
    String zbTitle ="";

    /**
     * Passed as the signature argument to iLiveLogin for both the guest join and the host login.
     */
    String usersing;
    String sign;
    String kid;

    /**
     * Field initialisers run before the constructor body, so this is already the activity when the
     * constructor hands it to MessageChatAdapter.
     */
    Context mcontext = this;
    /**
     * Heartbeat task and its timer are created only after a host's createRoom succeeds; onDestroy
     * cancels both if present.
     */
    HeartBeatTask heartBeatTask;
    Timer timer;
    /**
     * Daemon timer that drives MyTimeTask every two seconds for the floating heart animation.
     */
    Timer timer1;
    UserSayAdapter userSayAdapter;
    /**
     * Holds whichever CustomDialog was shown last (exit confirm, share tip, delete conversation);
     * the exit paths and onDestroy dismiss whatever is here.
     */
    private CustomDialog dialog;
    /**
     * Handed to rewardLayout in initView before any gift arrives.
     */
    List<Gift> allGifts = new ArrayList<>();

    PopupWindow saySomethingWin;
    /**
     * Inline input row and edit box read by the zb_msg_send click case, separate from the popup
     * input built in initSaySomethingPopWin.
     */
    @ViewInject(R.id.zb_say_linear)
    LinearLayout zbSayLinear;
    @ViewInject(R.id.user_say_edit)
    EditText zbSayEdit;

    /**
     * Room chat list bound to messageAdapter; clearScreen also uses its visibility as the on/off
     * state of the cleared screen.
     */
    @ViewInject(R.id.public_text_sv)
    ListView publicTextSV;
    /**
     * Index of the chosen cell on the current gift page, or -1 for none. It is set on each send
     * click and read again inside sendGiftMessage's success callback to pick the gift image.
     */
    private int lastposition = -1;

    /**
     * Header panels; authorInfoRL is hidden and restored by clearScreen.
     */
    @ViewInject(R.id.first_layout)
    ViewGroup firstLayout;
    @ViewInject(R.id.second_layout)
    RelativeLayout authorInfoRL;
    /**
     * Injected from the activity layout, then reassigned to the grid inside the gift popup by
     * initGiftPopupWindow.
     */
    @ViewInject(R.id.gift_grid)
    GridView giftGrid;// 礼物的GridView

    /**
     * Like giftGrid, these five tab labels are replaced with views from the gift popup layout, and
     * those popup views are what giftTextViewArray colours.
     */
    @ViewInject(R.id.gift_type01_text)
    TextView giftType01Text;
    @ViewInject(R.id.gift_type02_text)
    TextView giftType02Text;
    @ViewInject(R.id.gift_type03_text)
    TextView giftType03Text;
    @ViewInject(R.id.gift_type04_text)
    TextView giftType04Text;
    @ViewInject(R.id.gift_type05_text)
    TextView giftType05Text;
    /**
     * Container whose measured width and height become avRoomWidth and avRoomHeight in
     * avRootListener.
     */
    @ViewInject(R.id.av_main_layout)
    ViewGroup avMainLayout;

    /**
     * SDK render surface; index 0 is the main video and indices 1 and 2 are the extra sub-views
     * made draggable in onCreate.
     */
    @ViewInject(R.id.av_root_view)
    AVRootView avRootView;
    @ViewInject(R.id.change_camera)
    ImageView changeCamera;

    /*弹出礼物窗口*/
    @ViewInject(R.id.send_gift_view)
    ImageView sendGiftView;
    /**
     * Built only on the guest path by initGiftPopupWindow; the send_gift_view click sizes and
     * shows it.
     */
    PopupWindow giftWinPopUp;
    private ViewGroup giftType1, giftType2, giftType3, giftType4, giftType5;
    /**
     * Tab labels in page order, so index i matches ViewPager page i and the first index of the
     * gift tables.
     */
    private TextView[] giftTextViewArray;// 礼物分类标题
    ViewPager giftViewPager;
    /** 礼物适配器 */
    private GiftPagerAdapter giftPageAdapter;

    @ViewInject(R.id.llgiftcontent)
    RewardLayout rewardLayout;
    /**
     * Room income label, updated from the intent, refreshMoney, refreshMeMoney and incoming
     * type-11 commands.
     */
    @ViewInject(R.id.money)
    TextView moneyTV;

    @ViewInject(R.id.guangzhu_layout)
    ViewGroup guangZhuLayout;

    /**
     * Horizontal strip of viewer avatars; refreshGuanZhong fills it and hides it when the server
     * returns no viewers.
     */
    @ViewInject(R.id.zb_fanslistview)
    HorizontalListView horizontalListView;

    //发送消息
    private EditText user_say_edit;
    /**
     * chongZhi shows the user's own balance as "充值：N币"; it is written by my_money_new,
     * refreshMeMoney, onActivityResult and the RefreshMoney event.
     */
    private TextView send,chongZhi;

    /**
     * Created lazily on the first non-empty viewer list, then only notified, because it keeps the
     * same guanZhongs list instance.
     */
    ZbFansAdapter fansAdapter;

    /**
     * Bottom toolbar, made invisible while the input popup is open and visible again when it
     * closes.
     */
    @ViewInject(R.id.five_layout)
    RelativeLayout lastLayout;

    /*动态的小红心效果*/
    @ViewInject(R.id.heart_layout)
    HeartLayout mHeartLayout;
    /**
     * Static main-thread handler that MyTimeTask recreates on each tick to post heart animations
     * from the timer thread.
     */
    private static Handler heartHandler;

    //发言图标视图
    @ViewInject(R.id.zb_message)
    ImageView zbMessageImageView;

    //主播头像视图
    @ViewInject(R.id.zb_heads)
    ImageView zbHeads;

    //主播昵称视图
    @ViewInject(R.id.nick_name)
    TextView nickNameTV;
    //房间号
    @ViewInject(R.id.room_id)
    TextView roomIdTV;
    @ViewInject(R.id.zb_view_share)
    LinearLayout zbShareView;
    //消息
    @ViewInject(R.id.message_popwin)
    FrameLayout messageFrameLayout;
    @ViewInject(R.id.message_inner_layout)
    ViewGroup messageInnerLayout;
    ListView messageList;
    ViewGroup emptyView;// 存放空界面
    TextView ignoreNews;// 全部已读
    MessageAdapter messageAdapterP;// 消息适配器
    @ViewInject(R.id.message_sys_num)
    ImageView messageSysNum;
    @ViewInject(R.id.zb_main_layout)
    RelativeLayout zbMainLayout;//底部弹起键盘背景相
    //个人信息弹窗
    SettingZbRoomPopuWin popuWin;
    //直播间消息适配器
    MessageChatAdapter messageAdapter;
    /**
     * Shared by showUnintallTips and the host card; each use inflates a fresh layout into it.
     */
    View contentView;

    //清屏视图
    @ViewInject(R.id.zb_qp)
    ImageView zbQp;

    @ViewInject(R.id.zb_share)
    ImageView zbShareImage;

    //适配器的内容条目
    List<MessageChat> messageChats = new ArrayList<>();
    /**
     * Cleared and refilled in place on every viewer refresh, so fansAdapter and the item click
     * handler always see the current list.
     */
    List<ShowGuanZhong.DataBean> guanZhongs = new ArrayList<>();
    List<String> useridList = new ArrayList<>();
    /**
     * Userids seen joining during this room; the return value of put tells the join handler
     * whether an id is new.
     */
    HashMap<String, String> useridMap = new HashMap<>();
    private FragmentManager manager;
    private FragmentTransaction ft;
    //观众总数
    private static int totalGuangzhong;

    /**
     * Runs before onCreate, so the chat adapter exists before any SDK callback can append to
     * messageChats.
     */
    public ZbPageActivity() {
        messageAdapter = new MessageChatAdapter(mcontext, messageChats);
    }

    /**
     * 「是否禁言」
     */
    private static boolean jinYanStatus = false;

    /** 禁言消息的目标用户 */
    private String banTargetId = "";

    /**
     * Zero until the first global layout measures avMainLayout. Because the field is static, a
     * later room screen starts with the earlier size and skips adding the layout listener.
     */
    private static int avRoomWidth ;
    private static int avRoomHeight ;

    /**
     * True when the logged-in userid equals zhubo_id; clearScreen uses it to decide which buttons
     * to hide.
     */
    private boolean isZhubo = false;

    /**
     * Share panel callbacks. onError picks the "not installed" tip only from the platform and does
     * not look at the throwable, and platforms other than the three WeChat, QQ and Sina cases get
     * no tip.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(mcontext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The WeChat session and moments targets share one tip; the throwable is only logged.
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                showUnintallTips("您的设备没有安装微信");
            } else if (platform == SHARE_MEDIA.QQ) {
                showUnintallTips("您的设备没有安装QQ");
            } else if (platform == SHARE_MEDIA.SINA) {
                showUnintallTips("您的设备没有安装新浪微博");
            }
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mcontext, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Inflates the tip layout, sets its text and shows it through a new SettingZbRoomPopuWin that
     * replaces popuWin; its confirm button closes whatever popuWin then holds.
     */
    private void showUnintallTips(String tips){
         contentView = LayoutInflater.from(this).inflate(R.layout.share_install_tips,null);
        contentView.findViewById(R.id.zb_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popuWin!=null){
                    popuWin.dismiss();
                }
                //关闭窗体
            }
        });

        // Routes clicks on the tip's background to the activity's onClick; this id has no case
        // there, so it falls through to default and does nothing.
        contentView.findViewById(R.id.main_setting_pswd_bg).setOnClickListener(this);

        ((TextView)contentView.findViewById(R.id.title)).setText(tips);
        popuWin = new SettingZbRoomPopuWin(ZbPageActivity.this, contentView);
        popuWin.showZbRoomWin(contentView);
    }

    /**
     * Setup order matters. Static counters are reset, the window is kept on and fullscreen, and
     * the orientation is locked. The layout is inflated before ViewUtils.inject and before any
     * injected view is touched. Intent extras are read before the SDK login callbacks use them,
     * and the role branch starts the asynchronous join or create before initView wires the
     * remaining UI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These statics outlive any one activity, so a new room starts with a zero audience count
        // and no mute.
        totalGuangzhong = 0;
        jinYanStatus = false;
        // Registered here and unregistered at the end of onDestroy; this activity receives
        // RefreshMoney events through refreshZbMoney.
        EventBus.getDefault().register(this);
        // 保持屏幕常亮并全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Pads lock to landscape and show the two videos side by side; phones lock to portrait and
        // stack them.
        if(AppUtils.isPad(this)){
            ZbPageActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            ZbPageActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.zb_page);
        // Permission requests are asynchronous; onCreate continues to SDK setup without waiting
        // for the user's answer.
        checkPermission();
        // Must follow setContentView and precede any use of @ViewInject fields; it also binds the
        // @OnClick ids to onClick.
        ViewUtils.inject(this);
        // Only measures when a size is still unknown; once the statics are set, later instances
        // size sub-views from them directly.
        if(avRoomWidth == 0 || avRoomHeight == 0){
            avMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(avRootListener);
        }
        // role, room_id and zhubo_id are required: each is dereferenced below without a null
        // check.
        Intent intent = getIntent();
        role = intent.getStringExtra("role");
        headerImg = intent.getStringExtra("headerimg");
        nickName = intent.getStringExtra("nickname");
        money = intent.getStringExtra("money");
        // The trimmed id is reused for parseInt in join and create and for every HTTP request.
        room_id = intent.getStringExtra("room_id").trim();
        zhubo_id = intent.getStringExtra("zhubo_id");
        zbType = intent.getStringExtra("zbtype");
        zbTitle = intent.getStringExtra("zbTitle");

        pswd = intent.getStringExtra("pswd");

        usersing = intent.getStringExtra("usersing");
        sign = intent.getStringExtra("sign");
        kid = intent.getStringExtra("kid");

        // A password switches type from "0" to "1"; with no password it stays "0".
        if(!TextUtils.isEmpty(pswd)){
            type ="1";
        }

        // Host identity comes from comparing ids, not from role; clearScreen relies on this flag.
        if(zhubo_id.equals(userid)){
            isZhubo =true;
        }
        /**
         * 1、「AVROOMSDK初始化」
         * */
        ILiveSDK.getInstance().initSdk(getApplicationContext(), SDK_APP_ID, SDK_ACCOUNT_TYPE);
        //设置主摄像头播放view
        ILVLiveManager.getInstance().setAvVideoView(avRootView);
        //初始化直播配置
        ILVLiveConfig  config =new ILVLiveConfig();
        // Incoming room commands reach this activity through this listener, which keeps a direct
        // reference to it.
        config.setLiveMsgListener(new MyILVLiveMsgListener(this));
        ILVLiveManager.getInstance().init(config);
        // Before any measurement, sizes come from the screen minus a fixed margin. On a pad at
        // density 2, 40dp is 80px, so a 1280px-wide screen gives each side view (1280 - 80) / 2 =
        // 600px. On a phone at density 3, 130dp is 390px, so a 1920px-tall screen gives each
        // stacked view (1920 - 390) / 2 = 765px.
        if(AppUtils.isPad(this)){
            /**
             * 设置subview的排列方向
             */
            avRootView.setGravity(2);
            /**
             * 设置subview宽高
             */
            if(avRoomWidth == 0){
                avRootView.setSubHeight(ScreenUtils.getScreenHeight(mcontext));
                avRootView.setSubWidth((ScreenUtils.getScreenWidth(mcontext) - MyUtils.dip2px(context,40))/2);
            }else {
                avRootView.setSubHeight(avRoomHeight);
                avRootView.setSubWidth(avRoomWidth / 2);
            }
            avRootView.setSubMarginX(0);
            avRootView.setSubMarginY(0);
        }else {
            /**
             * 设置subview的排列方向
             */
            avRootView.setGravity(3);
            /**
             * 设置subview宽高
             */
            if(avRoomWidth == 0){
                avRootView.setSubWidth(ScreenUtils.getScreenWidth(mcontext));
                avRootView.setSubHeight((ScreenUtils.getScreenHeight(mcontext) - MyUtils.dip2px(context,130))/2);
            }else {
                avRootView.setSubWidth(avRoomWidth);
                avRootView.setSubHeight(avRoomHeight / 2);
            }
            avRootView.setSubMarginX(0);
            avRootView.setSubMarginY(0);
        }
        // The SDK creates sub-views asynchronously, so dragging can only be enabled from this
        // callback.
        avRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                // i runs over 1 and 2, the two secondary views; view 0, the main video, stays
                // fixed.
                for (int i = 1; i < 3; i++) {
                    avRootView.getViewByIndex(i).setDragable(true);
                }

            }
        });
        dialog = new CustomDialog(this);
        userSayAdapter = new UserSayAdapter(this);
        // Inflater kept for the host mini card built in onClick.
        inflater = (LayoutInflater) getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
        dialog = new CustomDialog(this);
        /*判断身份做修改*/
        if (role.equals("guest")) {//观众
            avRootView.setAutoOrientation(false);
            // In type "1" guests later go up as video members, so they get a camera switch button.
            if(zbType.equals("1")){
                changeCamera.setVisibility(View.VISIBLE);
            }
            try {
                /**
                 * 登录直播SDK，成功后加入房间
                 */
                ILiveLoginManager.getInstance().iLiveLogin(userid, usersing, new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Guests join with camera and mic off and the "Guest" control role;
                        // upMemberVideo can later raise the role.
                        ILVLiveRoomOption hostOption = new ILVLiveRoomOption(room_id)
                                .autoCamera(false)
                                .controlRole("Guest")
                                .exceptionListener(new ILiveRoomOption.onExceptionListener() {

                                    @Override
                                    public void onException(int errCode, int subErrCode, String errMsg) {
                                        Log.d(TAG, "onException: 用户进入失败");
                                    }
                                })
                                .roomDisconnectListener(new ILiveRoomOption.onRoomDisconnectListener() {
                                    @Override
                                    public void onRoomDisconnect(int errCode, String errMsg) {
                                        Log.d(TAG, "onRoomDisconnect: 用户进入失败"  );
                                    }
                                })
                                .authBits(170L)
                                .videoRecvMode(1)
                                .autoMic(false);

                        // joinRoom returns a code straight away, checked by checkEnterReturn
                        // below, while success or failure of the join itself arrives later through
                        // this callback.
                        int result = ILVLiveManager.getInstance().joinRoom(Integer.parseInt(room_id), hostOption, new ILiveCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                //设置角度旋转为正常方向，防止因帧中角度问题，导致视频显示异常
                                if(avRootView != null){
                                    avRootView.getViewByIndex(0).setRotate(false);
                                }
                                // Same resizing as createRoomN: the main view gets half the
                                // measured size, but only once avRoomWidth and avRoomHeight are
                                // known.
                                if (zbType.equals("1")) {
                                    if (AppUtils.isPad(context)){
                                        if(avRoomWidth !=0 && avRoomHeight != 0){
                                            avRootView.getViewByIndex(0).setPosWidth(avRoomWidth /2);
                                            avRootView.getViewByIndex(0).requestLayout();
                                        }
                                    }else {
                                        if(avRoomWidth !=0 && avRoomHeight != 0){
                                            avRootView.getViewByIndex(0).setPosHeight(avRoomHeight/2);
                                            avRootView.getViewByIndex(0).requestLayout();
                                        }
                                    }

                                }
                                // Announces the join with command 1793. Receivers count first-time
                                // ids toward totalGuangzhong, and sendMessage echoes the line
                                // locally at once.
                                sendMessage(1793, "  进来了");
                                refreshGuanZhong();
                                messageAdapter.notifyDataSetChanged();
                                publicTextSV.setSelection(publicTextSV.getBottom());

                                if (zbType.equals("1")) {
                                    // Type "1" guests request the video-member role right after
                                    // joining.
                                    upMemberVideo();
                                }
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                // Code 10010 gets the "host has left" toast; every join failure
                                // closes the screen.
                                if(errCode == 10010){
                                    ShowUtil.showToast(mcontext,"主播已退出，无法进入");
                                }
                                finish();
                            }
                        });
                        // A nonzero immediate code is logged, and 8010 also triggers a quitRoom.
                        checkEnterReturn(result);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.i(TAG, "onError: module:" + module + "errcode:" + errCode + "errMsg:" + errMsg);
                        // Login failure shows a retry toast and closes the screen, so no join is
                        // attempted.
                        Toast("直播登录失败，请重试");
                        finish();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Gift sending exists only for guests; the host never builds giftWinPopUp.
            sendGiftView.setVisibility(View.VISIBLE);
            initGiftPopupWindow();
        } else {//主播
            /**
             * 关闭渲染层随重力自动旋转
             */
            avRootView.setAutoOrientation(false);
            if(zbType.equals("2")){
                AppUtils.isPad(this);
            }
            // The host always gets the camera switch, whatever the broadcast type.
            changeCamera.setVisibility(View.VISIBLE);
            // Starts login, then room creation in LoginLive's success callback.
            enterZhiBo();
        }

        // Runs right after the branch; the login and join callbacks arrive through the SDK's
        // callbacks afterwards.
        initView();
    }

    /**
     * Builds the guest gift panel, a five-page ViewPager whose page index selects the row of the
     * gift tables. It loads the user's balance into chongZhi, and wires the send button to call
     * daShang and then broadcast a type-12 gift command.
     */
    private void initGiftPopupWindow() {
        View contentView = LayoutInflater.from(mcontext).inflate(R.layout.gift_giving, null);
        giftGrid = (GridView) contentView.findViewById(R.id.gift_grid);
        send = (TextView) contentView.findViewById(R.id.send);
        chongZhi = (TextView) contentView.findViewById(R.id.chong_zhi);

        giftType1 = (ViewGroup) contentView.findViewById(R.id.gift_type01);
        giftType2 = (ViewGroup) contentView.findViewById(R.id.gift_type02);
        giftType3 = (ViewGroup) contentView.findViewById(R.id.gift_type03);
        giftType4 = (ViewGroup) contentView.findViewById(R.id.gift_type04);
        giftType5 = (ViewGroup) contentView.findViewById(R.id.gift_type05);

        giftType01Text = (TextView) contentView.findViewById(R.id.gift_type01_text);
        giftType02Text = (TextView) contentView.findViewById(R.id.gift_type02_text);
        giftType03Text = (TextView) contentView.findViewById(R.id.gift_type03_text);
        giftType04Text = (TextView) contentView.findViewById(R.id.gift_type04_text);
        giftType05Text = (TextView) contentView.findViewById(R.id.gift_type05_text);

        giftTextViewArray = new TextView[] { giftType01Text, giftType02Text, giftType03Text, giftType04Text,
                giftType05Text };

        // The popup size set here is replaced by the send_gift_view click, which uses screen width
        // by half the screen height.
        giftWinPopUp = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ViewGroup popUpWinMain = (ViewGroup) contentView.findViewById(R.id.gift_view_main);

        giftViewPager = (ViewPager) contentView.findViewById(R.id.view_pager);

        giftPageAdapter = new GiftPagerAdapter(context);

        // Keeps one page on each side alive, so adapters in giftAdapters hold their state while
        // they are next to the current page.
        giftViewPager.setOffscreenPageLimit(1);
        giftViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recolours the tabs and calls clearToInit on the newly shown page's adapter;
                // giftAdapters is indexed by the same page number.
                setGiftTextBg(position);
                giftPageAdapter.giftAdapters.get(position).clearToInit();
                super.onPageSelected(position);
            }
        });

        giftViewPager.setAdapter(giftPageAdapter);
        // Back on the popup content closes the popup; returning false still lets the key event
        // carry on.
        popUpWinMain.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    Log.d(TAG, "onKey: ssssss");
                    if(giftWinPopUp!=null && giftWinPopUp.isShowing()){
                        giftWinPopUp.dismiss();
                    }
                }
                return false;
            }
        });
        // Focusable with outside touch and a background drawable, so taps outside and Back dismiss
        // the popup.
        giftWinPopUp.setFocusable(true);
        giftWinPopUp.setOutsideTouchable(true);
        giftWinPopUp.setBackgroundDrawable(new ColorDrawable());
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        // Fills the balance label only when status is true; other replies leave the label as it
        // was.
        HttpUtil.my_money_new(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean type, String error, JSONObject object) {
                try {
                    if (object.getBoolean("status")) {
                        chongZhi.setText("充值：" + object.getString("money") + "币");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        LinearLayout chongZhillLayout = (LinearLayout)contentView.findViewById(R.id.chong_zhi_ll);
        chongZhillLayout.setOnClickListener(new View.OnClickListener() {//充值跳转
            @Override
            public void onClick(View v) {
                // Uses RECHARGECODE so onActivityResult can update the balance label from the
                // "money_yue" extra.
                startActivityForResult(new Intent(context, ReChargeMoneyActivity.class),RECHARGECODE);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {//打赏
            @Override
            public void onClick(View v) {
                // Reads the chosen cell from the adapter of the page currently shown; -1 means
                // nothing is selected and only a toast is shown.
                lastposition = giftPageAdapter.giftAdapters.get(giftViewPager.getCurrentItem()).getCheckPosition();
                if(lastposition!=-1){//选中了礼物就发送
                    AjaxParams params = new AjaxParams();
                    params.put("userid",userid);
                    params.put("zhubo_id",zhubo_id);
                    params.put("room_id",room_id);
                    // Price by page and cell; for page 2 cell 1 this sends "30.0".
                    params.put("money_num",giftsPrice01[giftViewPager.getCurrentItem()][lastposition]+"");

                    HttpUtil.daShang(params, new JsonCallBack() {
                        @Override
                        public void onSuccess(boolean b, String s, JSONObject object) {
                            try {
                                if (object.getBoolean("status")){//网络请求成功

                                    // Broadcasts type 12 with the gift name, count 1, the price
                                    // and the drawable's entry name. getResourceName yields
                                    // "package:drawable/name", and split("/")[1] keeps just the
                                    // name, for example "gift_acct_flute", which receivers turn
                                    // back into an id with getIdentifier.
                                    sendGiftMessage(2304,"  赠送主播 "+giftsName01[giftViewPager.getCurrentItem()][lastposition],
                                            giftsName01[giftViewPager.getCurrentItem()][lastposition], 1, 12,
                                            giftsPrice01[giftViewPager.getCurrentItem()][lastposition], getResources().getResourceName(giftsImg01[giftViewPager.getCurrentItem()][lastposition]).split("/")[1]);
                                    // The reply's data.zhubo becomes the room income and data.user
                                    // becomes the user's own balance.
                                    refreshMeMoney(object.getJSONObject("data").getString("zhubo"),object.getJSONObject("data").getString("user"));
                                }else if (object.getInt("type") == 2) {
                                    Toast(object.getString("error"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }else {
                    Toast("您没选中礼物！");
                }
            }
        });

        giftType1.setOnClickListener(this);
        giftType2.setOnClickListener(this);
        giftType3.setOnClickListener(this);
        giftType4.setOnClickListener(this);
    }

    /**
     * 刷新自己显示的金额
     * @param zhubo_zhuan
     * @param my_money
     */
    private void refreshMeMoney(String zhubo_zhuan, String my_money){
        // zhubo_zhuan is the host's income for moneyTV and my_money is the user's balance for the
        // gift panel label.
        moneyTV.setText(zhubo_zhuan);
        chongZhi.setText("充值：" + my_money + "币");
    }



    //上麦，当前角色为Guest
    public void upMemberVideo() {
        // Only logs when not in a room; the role change below is still requested. On success the
        // shared MySelfInfo id status becomes 2.
        if (!ILiveRoomManager.getInstance().isEnterRoom()) {
            SxbLog.e(TAG, "upMemberVideo->with not in room");
        }
        ILVLiveManager.getInstance().upToVideoMember("LiveGuest", true, true, new ILiveCallBack<ILVChangeRoleRes>() {
            @Override
            public void onSuccess(ILVChangeRoleRes data) {
                SxbLog.d(TAG, "upToVideoMember->success");
                MySelfInfo.getInstance().setIdStatus(2);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                SxbLog.e(TAG, "upToVideoMember->failed:" + module + "|" + errCode + "|" + errMsg);

            }
        });
    }

    /*刷新直播间收入*/
    private void refreshMoney(){
        // Asks the server for this room's income and shows it in moneyTV only when status is true.
        AjaxParams params = new AjaxParams();
        params.put("room_id",room_id);
        HttpUtil.showShouRu(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean type, String msg, JSONObject object) {
                try {
                    if(object.getBoolean("status")){
                        moneyTV.setText(object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Fetches the room's viewers and swaps them into guanZhongs, then shows or hides the strip.
     * Each refresh also reinstalls the item click handler, which opens a mini card; for the host
     * that card has mute and kick actions.
     */
    private void refreshGuanZhong() {
        AjaxParams params = new AjaxParams();
        params.put("room_id", room_id);
        params.put("zhubo_id", zhubo_id);
        HttpUtil.showGuanZhong(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(final String t) {
                super.onSuccess(t);
                // The whole reply is parsed into ShowGuanZhong, and getData() is copied into the
                // existing list.
                ShowGuanZhong showGuanZhong = GsonUtils.toObject(t, ShowGuanZhong.class);
                guanZhongs.clear();
                guanZhongs.addAll(showGuanZhong.getData());

                // guanZhongs is a field and never null; only the size decides whether the strip is
                // shown.
                if(guanZhongs !=null && guanZhongs.size() > 0){
                    horizontalListView.setVisibility(View.VISIBLE);
                    if (fansAdapter == null) {
                        fansAdapter = new ZbFansAdapter(mcontext, guanZhongs);
                        Log.d(TAG, "onSuccess: 用户进入" );
                        horizontalListView.setAdapter(fansAdapter);
                    } else {
                        fansAdapter.notifyDataSetChanged();
                        Log.d(TAG, "onSuccess: 用户改变" );
                    }


                    // position is captured per click and read against the current guanZhongs,
                    // which may be refilled while the card is open.
                    horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            AjaxParams params = new AjaxParams();
                            params.put("userid", userid);
                            // The key is named zhubo_id, but it carries the clicked viewer's id,
                            // so ShowUser returns that viewer's profile.
                            params.put("zhubo_id", guanZhongs.get(position).getId());
                            params.put("room_id", room_id);
                            HttpUtil.ShowUser(params, new AjaxCallBack<String>() {
                                @Override
                                public void onSuccess(String t) {
                                    final ShowUser showUser = GsonUtils.toObject(t, ShowUser.class);
                                    final View contentView = LayoutInflater.from(mcontext).inflate(R.layout.mini_card, null);
                                    CircleImageView headView = (CircleImageView) contentView.findViewById(R.id.mini_head);
                                    GlideUtil.setImageWithPlaceholder(mcontext, showUser.getData().getHeaderimg(), headView, R.drawable.ic_default_avatar);

                                    ((TextView) contentView.findViewById(R.id.mini_name)).setText(showUser.getData().getNickname());
                                    ((TextView) contentView.findViewById(R.id.mini_id)).setText("ID: " + showUser.getData().getUserid());
                                    ((TextView) contentView.findViewById(R.id.mini_signal)).setText(showUser.getData().getSign());
                                    ((TextView) contentView.findViewById(R.id.attention)).setText(showUser.getData().getGuanzhu());
                                    ((TextView) contentView.findViewById(R.id.fans)).setText(showUser.getData().getFans());
                                    ((TextView) contentView.findViewById(R.id.send)).setText(showUser.getData().getSend() + "");
                                    ((TextView) contentView.findViewById(R.id.get)).setText(showUser.getData().getGet() + "");
                                    final TextView focus = ((TextView) contentView.findViewById(R.id.focus));
                                    ViewGroup group = (ViewGroup) contentView.findViewById(R.id.guangzhu_layout);
                                    // When the card shows the logged-in user, the follow section
                                    // is hidden.
                                    if (((BaseActivity) mActivity).userid.equals(showUser.getData().getUserid())) {//自己
                                        group.setVisibility(View.GONE);
                                    }

                                    // Mute and kick controls appear only when role is not "guest".
                                    if (!role.equals("guest")) {//只有主播才有禁言功能
                                        final TextView limit = ((TextView) contentView.findViewById(R.id.mini_lemit));
                                        // Server flag jinyan "0" means not muted; any other value
                                        // shows the muted label.
                                        if (showUser.getData().getJinyan().equals("0")) {
                                            limit.setText("禁言");
                                        } else {
                                            limit.setText("已禁言");
                                        }
                                        limit.setVisibility(View.VISIBLE);
                                        limit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AjaxParams params = new AjaxParams();
                                                params.put("userid", showUser.getData().getUserid());
                                                params.put("zhubo_id", zhubo_id);
                                                params.put("room_id", room_id);
                                                HttpUtil.JinYan(params, new JsonCallBack() {
                                                    @Override
                                                    public void onSuccess(boolean type, String msg, JSONObject object) {
                                                        try {
                                                            if (object.getBoolean("status")) {
                                                                Toast.makeText(mcontext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                                                // Reply type 0 means the user is now unmuted and
                                                                // anything else means muted. The broadcast then
                                                                // carries ban 0 or 1 so the target user updates
                                                                // jinYanStatus.
                                                                if (object.getInt("type") == 0) {
                                                                    limit.setText("禁言");
                                                                    // banTargetId must be set before sendBanMessage,
                                                                    // which reads the field instead of taking the id as
                                                                    // an argument.
                                                                    banTargetId = showUser.getData().getUserid();
                                                                    sendBanMessage(2304, " 解禁了" + showUser.getData().getNickname(), 0);
                                                                } else {
                                                                    limit.setText("已禁言");
                                                                    banTargetId = showUser.getData().getUserid();
                                                                    sendBanMessage(2304, " 禁言了" + showUser.getData().getNickname(), 1);
                                                                }
                                                            } else if (object.getString("type").equals("2")) {
                                                                Toast.makeText(mcontext, object.getString("error"), Toast.LENGTH_SHORT).show();
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        });

                                        final TextView getAway = (TextView) contentView.findViewById(R.id.mini_get_away);
                                        getAway.setVisibility(View.VISIBLE);
                                        getAway.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // If the viewer list shrank after the card opened,
                                                // the captured position may be out of range, so the
                                                // card just closes.
                                                if(position>=guanZhongs.size()){
                                                    if(popuWin !=null){
                                                        popuWin.dismiss();
                                                    }
                                                    return;
                                                }

                                                // 踢人
                                                AjaxParams params = new AjaxParams();
                                                params.put("userid", showUser.getData().getUserid());
                                                params.put("zhubo_id", zhubo_id);
                                                params.put("room_id", room_id);
                                                HttpUtil.tiRen(params, new JsonCallBack() {
                                                    @Override
                                                    public void onSuccess(boolean type, String msg, JSONObject object) {
                                                        try {
                                                            if (object.getBoolean("status")) {
                                                                // A kick is sent as type 3 through sendGiftMessage,
                                                                // with the kicked user's id in the img_url slot;
                                                                // that slot then becomes the command's userid.
                                                                sendGiftMessage(2304, " 踢了" + showUser.getData().getNickname(), "", 1, 3, 0, showUser.getData().getUserid());
                                                                // Reloads viewers so the kicked user leaves the
                                                                // strip once the server has dropped them.
                                                                refreshGuanZhong();
                                                                if(popuWin!=null){
                                                                    popuWin.dismiss();
                                                                }
                                                            } else{
                                                                ShowUtil.showToast(mActivity, "踢人失败，请检查网络");
                                                                if(popuWin!=null){
                                                                    popuWin.dismiss();
                                                                }
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                                                        super.onFailure(t, errorNo, strMsg);
                                                        ShowUtil.showToast(mActivity, "踢人失败，请检查网络");
                                                        if(popuWin!=null){
                                                            popuWin.dismiss();
                                                        }
                                                    }
                                                });


                                            }
                                        });
                                    }

                                    // gzzb "1" means the current user already follows this person.
                                    if (showUser.getData().getGzzb().equals("1")) {
                                        focus.setText("已关注");
                                    } else {
                                        focus.setText("关注");
                                    }
                                    //隐藏举报功能
                                    TextView jubao = (TextView) contentView.findViewById(R.id.mini_jubao);
                                    // Reporting is hidden on viewer cards; only the host card
                                    // offers it.
                                    jubao.setVisibility(View.GONE);
                                    contentView.findViewById(R.id.mini_del).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(popuWin!=null){
                                                popuWin.dismiss();
                                            }

                                        }
                                    });
                                    contentView.findViewById(R.id.send_message).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(popuWin!=null){
                                                popuWin.dismiss();
                                            }

                                            // Opening a chat with oneself is refused with a toast.
                                            if (((BaseActivity) mActivity).userid.equals(showUser.getData().getUserid())) {
                                                ShowUtil.showToast(mActivity, "自己不能给自己发消息");
                                            } else {
                                                Intent intent = new Intent(ZbPageActivity.this, ChatActivity.class);
                                                intent.putExtra("toChatId", showUser.getData().getUserid());
                                                intent.putExtra("toChatNickname", showUser.getData().getNickname());
                                                intent.putExtra("toChatPhoto", showUser.getData().getHeaderimg());
                                                intent.putExtra("chatType", 1);
                                                intent.putExtra("userId", showUser.getData().getUserid());
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    focus.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 关注作者
                                            AjaxParams params = new AjaxParams();
                                            params.put("userid", userid);
                                            params.put("token", token);
                                            params.put("tid", showUser.getData().getUserid());
                                            HttpUtil.focusAuther(params, new JsonCallBack() {
                                                @Override
                                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                                    super.onFailure(t, errorNo, strMsg);
                                                }

                                                @Override
                                                public void onSuccess(boolean type, String msg, JSONObject object) {
                                                    try {
                                                        if (object.getBoolean("status")) {
                                                            Toast.makeText(mcontext, object.getString("msg"), Toast.LENGTH_SHORT).show();

                                                            // The reply's f_status 1 means followed after the
                                                            // toggle; any other value means not followed.
                                                            if (object.getInt("f_status") == 1) {
                                                                focus.setText("已关注");
                                                            } else {
                                                                focus.setText("关注");
                                                            }

                                                        } else if (object.getString("type").equals("2")) {
                                                            Toast.makeText(mcontext, object.getString("error"), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                        }
                                    });
                                    popuWin = new SettingZbRoomPopuWin(mcontext, contentView);
                                    popuWin.showZbRoomWin(contentView);
                                }
                            });


                        }
                    });
                }else{
                    horizontalListView.setVisibility(View.GONE);
                }
            }
        });


    }
    /**
     * Registers the conversation receiver and fills the header from intent values. It then starts
     * the heart timer, binds the chat list and configures the gift banner callbacks, and builds
     * the DM panel and input popup, which must exist before their buttons are tapped.
     */
    private void initView() {

        // Registered here and unregistered in onDestroy.
        registerBoradcastReceiver();
        Log.d(TAG, "initView: "+headerImg);

        TextUtils.isEmpty(headerImg);
        /*主播信息*/
        nickNameTV.setText(nickName);
        moneyTV.setText(money);
        roomIdTV.setText("房间ID："+room_id);
        //定时添加点赞动画
      timer1 =new Timer(true);
        // First run at once, then every 2000 ms on the timer thread; MyTimeTask hops to the main
        // thread before touching views.
        timer1.schedule(new MyTimeTask(this),0,2000);

        // The adapter was built in the constructor, so messages echoed before this line are
        // already in the list.
        publicTextSV.setAdapter(messageAdapter);
        setGiftBeans();
        // Row layout the banner inflates per gift, whose views onInit and onUpdate look up by id.
        rewardLayout.setGiftItemRes(R.layout.gift_animation_item);
        rewardLayout.setGiftBeans(allGifts);
        // onInit fills a new banner row, and onUpdate bumps the combo count on a row already
        // showing the same gift. addAnim and numAnim run the slide-in and the count pop.
        rewardLayout.setInitListener(new RewardLayout.GiftListener() {
            @Override
            public View onInit(View rootView, Gift gift) {
                /*礼物信息内容标题*/
                CircleImageView riv_gift_my_avatar = (CircleImageView) rootView.findViewById(R.id.riv_gift_my_avatar);
                ImageView giftImage = (ImageView) rootView.findViewById(R.id.iv_gift_img);
                TextView giftNumText = (TextView) rootView.findViewById(R.id.tv_gift_amount);
                TextView giftUserNameText = (TextView) rootView.findViewById(R.id.tv_user_name);
                TextView giftNameText = (TextView) rootView.findViewById(R.id.tv_gift_name);
                if (gift.getUserHead() != null && !gift.getUserHead().equals("")) {
                    GlideUtil.setImageWithPlaceholder(mcontext,gift.getUserHead(), riv_gift_my_avatar, R.drawable.ic_default_avatar);
                }
                giftNumText.setText("x1");
                giftImage.setImageResource(gift.getImage());
                giftUserNameText.setText(gift.getUserName());
                giftNameText.setText("送出 "+gift.getName());
                return rootView;
            }

            @Override
            public View onUpdate(View rootView, Gift gift) {
                ImageView giftImage = (ImageView) rootView.findViewById(R.id.iv_gift_img);
                TextView giftNumText = (TextView) rootView.findViewById(R.id.tv_gift_amount);
                // Count 2 becomes 3: the label reads "x3" and 3 is stored back on the gift.
                int nextCount = gift.getGiftCount() + 1;
                giftNumText.setText("x" + nextCount);
                giftImage.setImageResource(gift.getImage());
                // The count, refresh time and tag are written on the gift object and the row, so
                // the next onUpdate starts from the new count.
                gift.setGiftCount(nextCount);
                gift.setLatestRefreshTime(System.currentTimeMillis());
                rootView.setTag(gift);
                return rootView;
            }

            @Override
            public void addAnim(View rootView) {
                final TextView giftNumText = (TextView) rootView.findViewById(R.id.tv_gift_amount);
                ImageView giftImage = (ImageView) rootView.findViewById(R.id.iv_gift_img);
                Animation inAnim = rewardLayout.getInAnimation();
                Animation iconAnim = rewardLayout.getInAnimation();
                final RewardLayout.NumAnim comboAnim = new RewardLayout.NumAnim();
                iconAnim.setStartTime(500);
                inAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                iconAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The count label stays hidden while the icon animates and reappears with
                        // the number animation when the icon finishes.
                        giftNumText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        giftNumText.setVisibility(View.VISIBLE);
                        comboAnim.start(giftNumText);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rootView.startAnimation(inAnim);
                giftImage.startAnimation(iconAnim);
            }

            @Override
            public void numAnim(View rootView) {
                // Replays only the number pop on the count label.
                new RewardLayout.NumAnim().start(rootView.findViewById(R.id.tv_gift_amount));
            }
        });

        initMessage();

        initSaySomethingPopWin();
    }

    private void initMessage() {
        ((ViewGroup) findViewById(R.id.message_popwin)).setOnClickListener(new View.OnClickListener() {// 消息布局
            @Override
            public void onClick(View v) {
                // Tapping the panel's backdrop hides the whole DM panel.
                messageFrameLayout.setVisibility(View.GONE);
            }
        });

        messageList = (ListView) findViewById(R.id.message_listView);
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        ignoreNews = (TextView) findViewById(R.id.ignore_news);

        // The adapter starts empty here; getAllConversation fills it when a "Msg" broadcast
        // arrives.
        messageAdapterP = new MessageAdapter(mcontext);
        messageList.setAdapter(messageAdapterP);
        // The empty view or the list is chosen once at setup; getAllConversation makes the same
        // choice again on each rebuild.
        if (messageAdapterP.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
        }

        ignoreNews.setOnClickListener(new View.OnClickListener() {// 全部已读
            @Override
            public void onClick(View v) {
                // Marks every chat SDK conversation as read, then clears the adapter's unread
                // counts and the badge.
                EMClient.getInstance().chatManager().markAllConversationsAsRead();
                if (messageAdapterP != null) {
                    messageAdapterP.setIgnoreAll(true);
                    messageAdapterP.clearUnRead();
                    messageSysNum.setVisibility(View.GONE);
                    messageAdapterP.notifyDataSetChanged();
                }
            }
        });
        messageAdapterP.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {// 消息列表点击事件

            @Override
            public void onItemLongClick(final int position) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mcontext);
                builder.setTitle("提示").setMessage("删除该会话？").setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the chosen conversation by peer id and rebuilds the whole list
                        // from the SDK.
                        EMClient.getInstance().chatManager().deleteConversation(messageAdapterP.getData(position).userid, false);
                        getAllConversation();
                        dialog.dismiss();
                    }
                });
                dialog = builder.create();
                dialog.show();
            }

            @Override
            public void onItemClick(int position) {
                ConversationBean conversationBean = messageAdapterP.getData(position);
                Bundle bundle = new Bundle();
                bundle.putString("toChatId", conversationBean.userid);
                bundle.putString("toChatNickname", conversationBean.nickName);
                bundle.putString("toChatPhoto", conversationBean.photo);
                bundle.putInt("chatType", 1);
                bundle.putString("userId",conversationBean.userid);
                ZBExtendEMChatFragment chatFragment = new ZBExtendEMChatFragment();
                chatFragment.setArguments(bundle);
                // The chat fragment goes on the back stack, so onKeyDown pops it on Back before
                // any exit logic runs.
                getSupportFragmentManager().beginTransaction().replace(R.id.popwin_main_content, chatFragment).addToBackStack(null).commit();
                // Posts an AppMsg after opening a chat.
                EventBus.getDefault().post(new AppMsg());
            }
        });
    }

    /**
     * Builds the chat input popup. It is created full size, then set to 45dp tall with
     * resize-on-keyboard. Closing it by any route restores the bottom bar and hides the keyboard
     * through the dismiss listener.
     */
    private void initSaySomethingPopWin() {// 发言输入弹窗
        View contentView = LayoutInflater.from(mcontext).inflate(R.layout.popwin_saysomething, null);
        user_say_edit = (EditText) contentView.findViewById(R.id.user_say_edit);
        TextView zb_msg_send = (TextView) contentView.findViewById(R.id.zb_msg_send);
        // Focusable so the edit box can take the keyboard; the width and height given here are
        // overridden below.
        saySomethingWin = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        saySomethingWin.setFocusable(true);
        saySomethingWin.setBackgroundDrawable(new ColorDrawable());
        // Back while typing closes the popup, clears the text and hides the keyboard; returning
        // false lets the event continue.
        user_say_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "onKey: sss");
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    Log.d(TAG, "onKey: ssssss");
                    if (saySomethingWin != null && saySomethingWin.isShowing()) {

                        saySomethingWin.dismiss();
                        lastLayout.setVisibility(View.VISIBLE);
                        user_say_edit.setText("");
                        ShowUtil.hideSoftInput(mcontext, user_say_edit.getWindowToken());
                    }
                }
                return false;
            }
        });
        zb_msg_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, so the dismiss listener restores the bar even when the
                // message is refused as empty.
                saySomethingWin.dismiss();
                // Only a zero-length string is refused; whitespace-only text is still sent.
                if(TextUtils.isEmpty(user_say_edit.getText().toString())){
                    ShowUtil.showToast(mActivity, "不能发送空白消息");
                }else {
                    lastLayout.setVisibility(View.VISIBLE);
                    // Sends with command 2304 and the text prefixed by ": "; sendMessage echoes it
                    // locally at once.
                    sendMessage(2304, ": " + user_say_edit.getText().toString());
                    user_say_edit.setText("");
                    ShowUtil.hideSoftInput(mcontext, user_say_edit.getWindowToken());
                }
            }

        });

        saySomethingWin.setWidth(LayoutParams.MATCH_PARENT);
        // 45dp tall: at density 3 that is 135px, just enough for the input row.
        saySomethingWin.setHeight(MyUtils.dip2px(this, 45));
        saySomethingWin.setOutsideTouchable(true);
        saySomethingWin.setContentView(contentView);
        // Resize mode makes the popup sit above the soft keyboard instead of being covered.
        saySomethingWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every close path, including the send button and outside taps.
        saySomethingWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lastLayout.setVisibility(View.VISIBLE);
                ShowUtil.hideSoftInput(mcontext, user_say_edit.getWindowToken());
            }
        });
    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "Msg" action is registered, so every broadcast received here rebuilds the
            // conversation list.
            if (action.equals("Msg")) {
                getAllConversation();
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("Msg");
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Rebuilds the DM list from scratch. It clears the adapter, reads every chat SDK conversation,
     * and adds only one-to-one Chat conversations through singleConversation, switching to the
     * empty view when the SDK has none.
     */
    private void getAllConversation() {
        // Cleared first so a rebuild never doubles rows from the previous pass.
        messageAdapterP.clearData();
        messageAdapterP.notifyDataSetChanged();
        Map<String, EMConversation> listMap = EMClient.getInstance().chatManager().getAllConversations();
        if (listMap.size() == 0) {
            Log.d(TAG, "getAllConversation: 2");
            messageAdapterP.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
            // The map's iteration order sets the order of rows.
            for (String key : listMap.keySet()) {
                EMConversation conversation = listMap.get(key);
                // Group and other conversation kinds are skipped.
                if (EMConversation.EMConversationType.Chat.equals(conversation.getType())) {
                    singleConversation(conversation);
                }
            }
            messageAdapterP.notifyDataSetChanged();
        }
    }
    private void singleConversation(EMConversation conversation) {
        int unreadMsgCount = 0;
        if (conversation != null) {
            unreadMsgCount = conversation.getUnreadMsgCount();
        }
        EMMessage lastMessage = conversation.getLastMessage();
        String displayTime = "";
        if (lastMessage != null) {
            // Any conversation with a last message turns on the unread badge, even one with no
            // unread messages.
            messageSysNum.setVisibility(View.VISIBLE);
            if (lastMessage.getMsgTime() != 0) {
                // A 13-digit millisecond value keeps its first 10 digits, which are whole seconds,
                // before DateUtils turns it into a "yyyy-MM-dd HH:mm:ss" string.
                String msgDate = String.valueOf(lastMessage.getMsgTime()).substring(0, 10);
                String relativeTime = "";
                if (!msgDate.equals("")) {
                    relativeTime = DateUtils.timeRelative(msgDate);
                }
                // The string from DateUtils is parsed back with the same pattern and handed to
                // RelativeDateFormat; a parse failure leaves displayTime empty.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    if (!relativeTime.equals("")) {
                        displayTime = RelativeDateFormat.format(format.parse(relativeTime));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Text rows show the message body; voice and image rows show a bracketed placeholder in
        // place of content.
        if (lastMessage != null) {
            if (lastMessage.getType() == EMMessage.Type.TXT) {
                EMTextMessageBody body = (EMTextMessageBody) lastMessage.getBody();// 文本消息内容
                ConversationBean conversationBean = addMessageListData(lastMessage);
                // The body cast is valid only because the type was checked as TXT just above.
                conversationBean.msg = body.getMessage();
                conversationBean.chatTime = displayTime;
                conversationBean.sysNumber = unreadMsgCount;
                messageAdapterP.setData(conversationBean);
            } else if (lastMessage.getType() == EMMessage.Type.VOICE) {// 声音
                ConversationBean conversationBean = addMessageListData(lastMessage);
                conversationBean.chatTime = displayTime;
                conversationBean.sysNumber = unreadMsgCount;
                conversationBean.msg = "[语音]";
                messageAdapterP.setData(conversationBean);
            } else if (lastMessage.getType() == EMMessage.Type.IMAGE) {// 图片
                ConversationBean conversationBean = addMessageListData(lastMessage);
                conversationBean.chatTime = displayTime;
                conversationBean.sysNumber = unreadMsgCount;
                conversationBean.msg = "[图片]";
                messageAdapterP.setData(conversationBean);
            } else if (lastMessage.getType() == EMMessage.Type.VIDEO) {// 视频
                ConversationBean conversationBean = addMessageListData(lastMessage);
                conversationBean.chatTime = displayTime;
                conversationBean.sysNumber = unreadMsgCount;
                conversationBean.msg = "[视频]";
            }
        }
    }
    private ConversationBean addMessageListData(EMMessage lastMessage) {
        ConversationBean conversationBean = new ConversationBean();
        conversationBean.chatType = "chat";
        // For a received message the peer's id, photo and nickname come from the sender's
        // attributes. For a sent message they come from the "to_" attributes, and missing
        // attributes become empty strings.
        if (lastMessage.direct() == EMMessage.Direct.RECEIVE) {
            conversationBean.userid = lastMessage.getStringAttribute("userid", "");
            conversationBean.photo = lastMessage.getStringAttribute("photo", "");
            conversationBean.nickName = lastMessage.getStringAttribute("nickname", "");
        } else {
            conversationBean.userid = lastMessage.getStringAttribute("to_userid", "");
            conversationBean.photo = lastMessage.getStringAttribute("to_photo", "");
            conversationBean.nickName = lastMessage.getStringAttribute("to_nickname", "");
        }
        return conversationBean;
    }

    /**
     * The SDK is told of pause and resume so it can manage capture and playback with the activity
     * lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ILVLiveManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ILVLiveManager.getInstance().onResume();
    }

    /**
     * Tears down in a set order: the dialog, posted runnables, the timers and the receiver, then
     * the gift banner timer. The SDK then quits the room, is destroyed and logs out, and EventBus
     * registration is dropped last.
     */
    @Override
    protected void onDestroy() {
        ShowUtil.closeProgressDialog();
        // The dialog is dismissed only when the activity is not finishing.
        if (dialog != null && !isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
        // Removes the layout listener so it stops writing the static sizes.
        avRootView.getViewTreeObserver().removeOnGlobalLayoutListener(avRootListener);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Stops MyTimeTask; without this the timer thread would keep posting heart animations.
        if(timer1 != null){
            timer1.cancel();
        }
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Matches registerBoradcastReceiver in initView.
        if(mBroadcastReceiver !=null){
            unregisterReceiver(mBroadcastReceiver);
        }
        if (rewardLayout != null) {
            rewardLayout.cancelRewardLayoutTimer();
            rewardLayout = null;
        }
        context = null;
        mHeartLayout.release();
        // Quits the room and releases the SDK even if an exit flow already did so, covering a
        // screen closed by the system.
        ILVLiveManager.getInstance().quitRoom(null);
        ILVLiveManager.getInstance().onDestory();
        ILiveRoomManager.getInstance().onDestory();
        ILiveLoginManager.getInstance().iLiveLogout(null);
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @OnClick({ R.id.change_camera, R.id.gift_type01, R.id.gift_type02, R.id.gift_type03, R.id.gift_type04,
            R.id.gift_type05, R.id.heart_layout, R.id.zb_heads, R.id.mini_del, R.id.chong_zhi_ll, R.id.zb_del,R.id.zb_message,R.id.send_gift_view,R.id.chong_zhi,R.id.zb_msg_send,R.id.zb_sixin,R.id.zb_qp,R.id.zb_share,R.id.weixin_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_camera:
                // Toggles between camera 0 and 1: (0 + 1) % 2 = 1 and (1 + 1) % 2 = 0.
                ILiveRoomManager.getInstance().enableCamera((ILiveRoomManager.getInstance().getCurCameraId() + 1) % 2,true);
                break;
            case R.id.gift_type01:
                setGiftTextBg(0);
                giftViewPager.setCurrentItem(0);
                break;
            case R.id.gift_type02:
                setGiftTextBg(1);
                giftViewPager.setCurrentItem(1);
                break;
            case R.id.gift_type03:
                setGiftTextBg(2);
                giftViewPager.setCurrentItem(2);
                break;
            case R.id.gift_type04:
                setGiftTextBg(3);
                giftViewPager.setCurrentItem(3);
                break;
            case R.id.gift_type05:
                setGiftTextBg(4);
                giftViewPager.setCurrentItem(4);
                break;
            // The heart shows locally right away. Guests also broadcast type 10, which makes
            // receivers add a heart, while sendGiftMessage skips the sender's own chat echo for
            // this type.
            case R.id.heart_layout:
                mHeartLayout.addFavor();
                if(role.equals("guest")){
                    sendGiftMessage(2304,"给主播点了赞！", "", 1, 10,0, "");
                }
                break;
            // Loads the host's profile into a mini card with follow, message and report actions;
            // the host viewing their own card gets no follow or report.
            case R.id.zb_heads://点击主播，返回关于主播的介绍：包括说明，赠送礼物和收到的礼物，以及关注
                AjaxParams params = new AjaxParams();
                params.put("userid", userid);
                params.put("zhubo_id", zhubo_id);
                HttpUtil.ShowUser(params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        final ShowUser showUser = GsonUtils.toObject(t, ShowUser.class);
                        contentView = inflater.inflate(R.layout.mini_card, null);
                        CircleImageView headView = (CircleImageView) contentView.findViewById(R.id.mini_head);
                        if (showUser.getData().getHeaderimg() != null && !showUser.getData().getHeaderimg().equals("")) {
                            GlideUtil.setImageWithPlaceholder(context, showUser.getData().getHeaderimg(), headView, R.drawable.ic_default_avatar);
                        }
                        ((TextView) contentView.findViewById(R.id.mini_name)).setText(showUser.getData().getNickname());
                        ((TextView) contentView.findViewById(R.id.mini_id)).setText("ID：" + showUser.getData().getUserid());
                        ((TextView) contentView.findViewById(R.id.mini_signal)).setText(showUser.getData().getSign());
                        ((TextView) contentView.findViewById(R.id.attention)).setText(showUser.getData().getGuanzhu());// 关注
                        ((TextView) contentView.findViewById(R.id.fans)).setText(showUser.getData().getFans());// 粉丝
                        ((TextView) contentView.findViewById(R.id.send)).setText(showUser.getData().getSend() + "");// 赠送
                        ((TextView) contentView.findViewById(R.id.get)).setText(showUser.getData().getGet() + "");// 收到

                        ViewGroup group = (ViewGroup) contentView.findViewById(R.id.guangzhu_layout);
                        TextView mini_jubao = ((TextView) contentView.findViewById(R.id.mini_jubao));
                        // The logged-in user is the host, so the follow section and the report
                        // button are hidden.
                        if (userid.equals(zhubo_id)) {//自己是主播
                            group.setVisibility(View.GONE);
                            mini_jubao.setVisibility(View.GONE);
                        }
                        final TextView focus = ((TextView) contentView.findViewById(R.id.focus));
                        if (showUser.getData().getGzzb().equals("1")) {
                            focus.setText("已关注");
                        } else {
                            focus.setText("关注");
                        }
                        mini_jubao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mcontext, ReportActivity.class);
                                intent.putExtra("room_id", room_id);
                                intent.putExtra("zhubo_id", zhubo_id);
                                intent.putExtra("userid", userid);
                                startActivity(intent);
                            }
                        });
                        contentView.findViewById(R.id.mini_del).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popuWin != null) {
                                    popuWin.dismiss();
                                }

                            }
                        });
                        contentView.findViewById(R.id.send_message).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Guests open a chat with the host; the host gets a toast because
                                // this card shows their own profile.
                                if (role.equals("guest")) {
                                    popuWin.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("toChatId", showUser.getData().getUserid());
                                    bundle.putString("toChatNickname", showUser.getData().getNickname());
                                    bundle.putString("toChatPhoto", showUser.getData().getHeaderimg());
                                    bundle.putInt("chatType", 1);
                                    bundle.putString("userId",showUser.getData().getUserid());
                                    Intent intent = new Intent(ZbPageActivity.this, ChatActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Toast("自己不能给自己发消息！");
                                }

                            }
                        });
                        focus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 关注作者
                                AjaxParams params = new AjaxParams();
                                params.put("userid", userid);
                                params.put("token", token);
                                params.put("tid", showUser.getData().getUserid());
                                HttpUtil.focusAuther(params, new JsonCallBack() {
                                    @Override
                                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                                        super.onFailure(t, errorNo, strMsg);
                                    }

                                    @Override
                                    public void onSuccess(boolean type, String msg, JSONObject object) {
                                        try {
                                            if (object.getBoolean("status")) {
                                                Toast(object.getString("msg"));

                                                if (object.getInt("f_status") == 1) {// 1为已关注
                                                    focus.setText("已关注");
                                                } else {
                                                    focus.setText("关注");
                                                }
                                            } else if (object.getString("type").equals("2")) {
                                                Toast(object.getString("error"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });

                        popuWin = new SettingZbRoomPopuWin(mcontext, contentView);
                        popuWin.showZbRoomWin(contentView);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                    }
                });
                break;
            case R.id.zb_message://发言
                // The static mute flag is set by incoming type-4 commands; while it is true the
                // input popup is not shown.
                if(jinYanStatus){
                    ShowUtil.showToast(mActivity, "您已被禁言");
                }else {
                    // Shows the input at the bottom. The keyboard opens 400 ms later through
                    // popupInputMethdWindow, and the bottom bar hides meanwhile.
                    saySomethingWin.showAtLocation(zbMainLayout, Gravity.BOTTOM, 0, 0);
                    popupInputMethdWindow();
                    lastLayout.setVisibility(View.INVISIBLE);
                }
                break;

            // Sends from the inline input row with command 2304. This path checks neither the mute
            // flag nor empty text.
            case R.id.zb_msg_send:
                Log.d(TAG, "onClick: "+jinYanStatus);
                zbSayLinear.setVisibility(View.GONE);
                lastLayout.setVisibility(View.VISIBLE);
                sendMessage(2304, ": " + zbSayEdit.getText().toString());
                zbSayEdit.setText("");
                ShowUtil.hideSoftInput(mcontext, zbSayEdit.getWindowToken());
                publicTextSV.setVisibility(View.VISIBLE);
                break;
            case R.id.zb_sixin:
                // The DM panel opens only on API 19 and later, and opening it clears the unread
                // badge.
                if(Build.VERSION.SDK_INT >= 19) {
                    if(messageSysNum.getVisibility() == View.VISIBLE){
                        messageSysNum.setVisibility(View.INVISIBLE);
                    }
                    messageFrameLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.zb_qp://清屏
                clearScreen(isZhubo);
                break;
            case R.id.zb_share: {//分享直播间
                // The share link carries the URL-encoded JSON from toJson as its params value;
                // results come back through umShareListener.
                String json = toJson();
                UMWeb web = new UMWeb("http://share.example/index.php?m=Home&c=Piano&a=roomxiang&params=" + json);
                web.setTitle("学琴易");
                web.setThumb(new UMImage(this, R.mipmap.ic_logo));
                new ShareAction(this)
                        .withText(nickNameTV.getText() + "老师的《" + zbTitle + "》培训课程，欢迎观看!")
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .open();
                break;
            }
            case R.id.weixin_share://分享给微信
                shareWeiXin();
                break;
            //关闭直播
            case R.id.zb_del:
                exitZb();
                break;
            case R.id.send_gift_view:
                //处理送礼物的窗口显示
                giftWinPopUp.setWidth(ScreenUtils.getScreenWidth(context));
                giftWinPopUp.setHeight(ScreenUtils.getScreenHeight(context) / 2);
                // Anchored at the bottom-left of the video container with a 15dp lift.
                if(AppUtils.isPad(this)){
                    giftWinPopUp.showAtLocation(avMainLayout, Gravity.BOTTOM | Gravity.LEFT, MyUtils.dip2px(this,20),
                            MyUtils.dip2px(this,15));
                }else {
                    giftWinPopUp.showAtLocation(avMainLayout, Gravity.BOTTOM | Gravity.LEFT, MyUtils.dip2px(this,10),
                            MyUtils.dip2px(this,15));
                }
                break;
            case R.id.chong_zhi:
                // Started without a request code, so the balance label is not updated from this
                // path.
                startActivity(new Intent(context,ReChargeMoneyActivity.class));
                break;
            case R.id.chong_zhi_ll:
                startActivity(new Intent(context,ReChargeMoneyActivity.class));
                break;
            case R.id.mini_del:
                if(popuWin !=null){
                    popuWin.dismiss();
                }

                break;
            default:
                break;

        }
    }
    /**判断当前是主播还是观众，对直播间的UI界面进行整理*/
    private void clearScreen(boolean zhubo) {

            // The chat list's visibility is the toggle state. When it is visible, the chat, gift
            // banner, header, DM entry, message and share buttons are hidden; otherwise they are
            // shown.
            if (publicTextSV.getVisibility() == View.VISIBLE) {// 显示全屏
                publicTextSV.setVisibility(View.GONE);
                rewardLayout.setVisibility(View.GONE);
                authorInfoRL.setVisibility(View.GONE);
                messageInnerLayout.setVisibility(View.GONE);
                zbMessageImageView.setVisibility(View.GONE);
                zbShareImage.setVisibility(View.GONE);
                // On hide, the host loses the camera button; guests lose the gift button and, in
                // type "1", the camera button.
                if (zhubo) {
                    changeCamera.setVisibility(View.GONE);
                } else {
                    if (zbType.equals("1")) {
                        changeCamera.setVisibility(View.GONE);
                    }
                    sendGiftView.setVisibility(View.GONE);
                }
            } else {
                publicTextSV.setVisibility(View.VISIBLE);
                rewardLayout.setVisibility(View.VISIBLE);
                authorInfoRL.setVisibility(View.VISIBLE);
                messageInnerLayout.setVisibility(View.VISIBLE);
                zbMessageImageView.setVisibility(View.VISIBLE);
                zbShareImage.setVisibility(View.VISIBLE);
                if (zhubo) {
                    changeCamera.setVisibility(View.VISIBLE);
                } else {
                    sendGiftView.setVisibility(View.VISIBLE);
                }
            }

    }


    /**
     * Sends one custom group command whose JSON holds sender fields plus gift data. type selects
     * how receivers react: 3 kick, 10 like, 12 gift. The chat echo is added only after the send
     * succeeds, except for type 10, which has none.
     */
    private void sendGiftMessage(final int command, String str, final String gitName, final int num, final int type, float giftMoney,String img_url){
        ILVCustomCmd customCmd = new ILVCustomCmd(ILVText.ILVTextType.eGroupMsg, ILiveRoomManager.getInstance().getIMGroupId(), str, command);
        JSONObject obj = new JSONObject();
        try {
            // For a kick, the userid field names the target so the target can recognise itself;
            // otherwise it is the sender.
            if(type==3){//踢人操作
                //img_url中存的是被踢人的userId
                obj.put("userid", img_url);
            }else {
                obj.put("userid", userid);
            }
            // Nickname, avatar and level come from local preferences, not from the server profile.
            obj.put("nickname", SPStaticUtils.getString("mine_key_nick_name"));
            obj.put("photo", SPStaticUtils.getString("mine_key_avatar"));
            obj.put("content", str);
            obj.put("level", preferenceUtil.getLevel());
            obj.put("giftname", gitName);
            obj.put("count", num);
            obj.put("type", type);
            // The key is named giftCount but holds the gift price, for example 50.0 for the "金麦克风"
            // cell on page 0.
            obj.put("giftCount", giftMoney);
            obj.put("giftImg", img_url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "sendGiftMessage:踢人 "+obj.toString());
        customCmd.setParam(obj.toString());
        ILVLiveManager.getInstance().sendCustomCmd(customCmd, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Likes carry no chat line, so the sender returns before echoing, as receivers
                // also skip type 10.
                if(type==10){
                    return;
                }
                messageChats.add(new MessageChat(userid, SPStaticUtils.getString("mine_key_nick_name"),SPStaticUtils.getString("mine_key_avatar"),
                        str,preferenceUtil.getLevel()));
                messageAdapter.notifyDataSetChanged();
                publicTextSV.setSelection(publicTextSV.getBottom());

                // The image is chosen from the page and lastposition as they are when this
                // callback runs. Income is refreshed for the local gift animation.
                if (type==12){
                    rewardLayout.showGift(giftsImg01[giftViewPager.getCurrentItem()][lastposition], SPStaticUtils.getString("mine_key_nick_name"), SPStaticUtils.getString("mine_key_avatar"),"");
                    refreshMoney();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.i(module, errMsg);
            }
        });
    }

    /**禁言发送消息*/
    private void sendBanMessage(final int command, String str, int ban){
        // Sends a type-4 command with ban 1 (mute) or 0 (unmute). Receivers act on it only when
        // the sender is the host and userid matches their own id.
        ILVCustomCmd customCmd = new ILVCustomCmd(ILVText.ILVTextType.eGroupMsg, ILiveRoomManager.getInstance().getIMGroupId(), str, command);
        JSONObject obj = new JSONObject();
                try {
                    // Reads the field set just before the call, so the target must be stored in
                    // banTargetId first.
                    obj.put("userid", banTargetId);
                    obj.put("nickname", SPStaticUtils.getString("mine_key_nick_name"));
                    obj.put("photo", SPStaticUtils.getString("mine_key_avatar"));
                    obj.put("content", str);
                    obj.put("level", preferenceUtil.getLevel());
                    obj.put("ban", ban);
                    obj.put("type",4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            customCmd.setParam(obj.toString());
        ILVLiveManager.getInstance().sendCustomCmd(customCmd, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                messageChats.add(new MessageChat(userid, SPStaticUtils.getString("mine_key_nick_name"),SPStaticUtils.getString("mine_key_avatar"),
                        str,preferenceUtil.getLevel()));
                messageAdapter.notifyDataSetChanged();
                publicTextSV.setSelection(publicTextSV.getBottom());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    /**
     * Builds the basic chat command with the sender's id, name, avatar and level. A guest's leave
     * command, 1794, goes to guestExit. Every other command is sent directly, and a host's 1794
     * continues to SendExitMessage after the send succeeds.
     */
    private void sendMessage(int command, String str) {
        ILVCustomCmd customCmd = new ILVCustomCmd(ILVText.ILVTextType.eGroupMsg, ILiveRoomManager.getInstance().getIMGroupId(), str, command);
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userid);
            obj.put("nickname", SPStaticUtils.getString("mine_key_nick_name"));
            obj.put("photo", SPStaticUtils.getString("mine_key_avatar"));
            obj.put("content", str);
            obj.put("level", preferenceUtil.getLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        customCmd.setParam(obj.toString());
        // For a guest leaving, the server's viewer record is removed before the leave command is
        // sent.
        if (role.equals("guest") && command == 1794) {//观众的退出
            //先给后台发送请求
            guestExit(customCmd);
        } else {
            // A failed send is only logged; a host whose leave command fails does not reach
            // SendExitMessage.
            ILVLiveManager.getInstance().sendCustomCmd(customCmd, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.d(TAG, "onSuccess: 发送消息成功");
                    // Only here, after a successful send, does a host's exit continue.
                    if (command == 1794) {//主播的退出
                        SendExitMessage();
                    }

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.i(module, errMsg);
                    Log.d(TAG, "onSuccess: 发送消息失败");
                }
            });
        }


        // The local echo is added right away, before the send result, so a failed send still shows
        // the line.
        messageChats.add(new MessageChat(userid, SPStaticUtils.getString("mine_key_nick_name"),SPStaticUtils.getString("mine_key_avatar"),
                str,preferenceUtil.getLevel()));
        messageAdapter.notifyDataSetChanged();
        publicTextSV.setSelection(publicTextSV.getBottom());
    }

    /**游客退出*/
    private void guestExit(final ILVCustomCmd customCmd){
        // Removes the guest from the server's viewer list, then sends the leave command and quits
        // the room; every outcome of the send and the quit ends in finish().
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("zhubo_id", zhubo_id);
        params.put("room_id", room_id);
        // The leave command is sent only from the HTTP success callback.
        HttpUtil.delGuanZhong(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean type, String msg, JSONObject object) {
                // After a successful send the room is quit; the user views are cleared and the
                // preprocess callback and request count reset before closing.
                ILVLiveManager.getInstance().sendCustomCmd(customCmd, new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        //退出房间
                        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                if(avRootView !=null){
                                    avRootView.clearUserView();
                                }

                                ILiveSDK.getInstance().getAvVideoCtrl().setLocalVideoPreProcessCallback(null);
                                CurLiveInfo.setCurrentRequestCount(0);
                                ShowUtil.closeProgressDialog();
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                finish();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                ShowUtil.closeProgressDialog();
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // Even if the leave command fails, the room is still quit and the screen
                        // closed.
                        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                if(avRootView !=null){
                                    avRootView.clearUserView();
                                }

                                ILiveSDK.getInstance().getAvVideoCtrl().setLocalVideoPreProcessCallback(null);
                                CurLiveInfo.setCurrentRequestCount(0);
                                ShowUtil.closeProgressDialog();
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                finish();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                ShowUtil.closeProgressDialog();
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                finish();
                            }
                        });
                    }
                });

            }
        });


    }

    /**主播退出直播，录制的直播需先停止录制*/
    private void SendExitMessage() {
        // 视频直播需要多传一个VID
        if (zbType.equals("2")) {
            // Host exit. For type "2" it stops recording, sends the first returned file id as vid
            // to finishZhiBo, and quits the room only when status is "true". Other types call
            // finishZhiBo without waiting and quit the room at once; both quit outcomes open the
            // summary screen.
            ILiveRoomManager.getInstance().stopRecordVideo(new ILiveCallBack<List<String>>() {

                @Override
                public void onSuccess(List<String> data) {
                    AjaxParams params = new AjaxParams();
                    params.put("zhubo_id", zhubo_id);
                    params.put("room_id", room_id);
                    // Only the first entry of the returned list is sent as vid.
                    params.put("vid", data.get(0));
                    HttpUtil.finishZhiBo(params, new JsonCallBack() {

                        @Override
                        public void onSuccess(boolean type, String msg, JSONObject object) {
                            try {
                                // org.json's getString turns a boolean true into "true", so this
                                // accepts the status as a string or a boolean.
                                if (object != null && object.getString("status").equals("true")) {
                                    ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            if(avRootView !=null){
                                                avRootView.clearUserView();
                                            }

                                            ILiveSDK.getInstance().getAvVideoCtrl().setLocalVideoPreProcessCallback(null);

                                            CurLiveInfo.setCurrentRequestCount(0);
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            if (dialog != null && !isFinishing()) {
                                                dialog.dismiss();
                                            }
                                            ShowUtil.closeProgressDialog();
                                            EventBus.getDefault().post(new MyzbMessage());
                                            // Posted sticky so a subscriber registered after this
                                            // screen closes still receives the end notice.
                                            EventBus.getDefault().postSticky(new ZbEndMessageEvent("直播结束"));
                                            finishZb();
                                        }

                                        @Override
                                        public void onError(String module, int errCode, String errMsg) {
                                            if (dialog != null && !isFinishing()) {
                                                dialog.dismiss();
                                            }
                                            ShowUtil.closeProgressDialog();
                                            ShowUtil.showToast(mcontext, "退出房间失败，请重试");
                                        }
                                    });
                                } else {
                                    ShowUtil.closeProgressDialog();
                                    ShowUtil.showToast(mcontext, "退出房间失败，请重试");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // If stopping the recording fails, only the progress dialog closes and the
                    // host stays in the room.
                    ShowUtil.closeProgressDialog();
                }
            });
        } else {// 视屏直播 不传VID
            // Without recording there is no vid; the server call is not awaited before quitting.
            AjaxParams params = new AjaxParams();
            params.put("zhubo_id", zhubo_id);
            params.put("room_id", room_id);
            HttpUtil.finishZhiBo(params, new JsonCallBack() {
                @Override
                public void onSuccess(boolean type, String msg, JSONObject object) {

                }
            });

            // Both outcomes clear the views and go to finishZb, so a failed quit still shows the
            // summary screen.
            ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if(avRootView !=null){
                        avRootView.clearUserView();
                    }

                    ILiveSDK.getInstance().getAvVideoCtrl().setLocalVideoPreProcessCallback(null);

                    CurLiveInfo.setCurrentRequestCount(0);
                    if (dialog != null && !isFinishing()) {
                        dialog.dismiss();
                    }
                    ShowUtil.closeProgressDialog();

                    EventBus.getDefault().post(new MyzbMessage());
                    finishZb();

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    if(avRootView !=null){
                        avRootView.clearUserView();
                    }

                    if (dialog != null && !isFinishing()) {
                        dialog.dismiss();
                    }
                    ShowUtil.closeProgressDialog();
                    finishZb();
                }
            });
        }
    }

    /*把当前收入通知给直播间*/
    private void sendShouruMessage(int command, String str) {
        // Broadcasts the host's current income as type 11 with command 2304. Receivers copy
        // update_money into moneyTV and add no chat line.
        ILVCustomCmd customCmd = new ILVCustomCmd(ILVText.ILVTextType.eGroupMsg, ILiveRoomManager.getInstance().getIMGroupId(), str, command);
        // Nothing is sent while the income label is empty.
        if (TextUtils.isEmpty(moneyTV.getText())) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            // Type 11 makes receivers return early after updating the label.
            obj.put("type", 11);
            obj.put("update_money", moneyTV.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        customCmd.setParam(obj.toString());
        ILVLiveManager.getInstance().sendCustomCmd(customCmd, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    //退出直播确认
    private void exitZb() {
        // Confirmation before leaving. Confirm sends command 1794, which sendMessage routes to
        // guestExit for guests, or to SendExitMessage once a host's send succeeds.
        CustomDialog.Builder builder=new CustomDialog.Builder(this);
        builder.setTitle("")
                .setMessage("您确定退出直播？")
                .setTitleVisible(false)
                .setPositiveBtnColor(R.color.colorPrimary)
                .setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                dialog.dismiss();
                                // The dialog closes before the leave command, so the exit
                                // callbacks can show their own dialogs.
                                sendMessage(1794,"  退出房间");
                            }
                        });
        dialog = builder.create();
        dialog.show();

    }

    /*弹出共享到微信的窗口*/
    private void shareWeiXin() {
        // Shows only a fixed "WeChat not installed" dialog; both buttons just close it.
        CustomDialog.Builder builder=new CustomDialog.Builder(this);
        builder.setTitle("温馨提示")
                .setMessage("您的设备没有安装微信")
                .setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                dialog.dismiss();
                            }
                        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Host login with the stored signature; success goes on to createRoomN and failure closes the
     * screen.
     */
    private void LoginLive(){
        ILiveLoginManager.getInstance().iLiveLogin(userid, usersing, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                System.out.println("登录成功");
                createRoomN();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.showShort("进入失败，请重试");
                finish();
            }
        });
    }

    /**私信返回按钮点击监听*/
    public void dismissMessagePopWin() {
        // Public hook that hides the DM panel.
        messageFrameLayout.setVisibility(View.GONE);
    }
    //主播开通直播
    private void enterZhiBo() {
        // Host entry point: login, then room creation inside the login callback.
        LoginLive();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Log.d(TAG, "onKeyDown: "+getSupportFragmentManager().getBackStackEntryCount());
        getSupportFragmentManager().getBackStackEntryCount();
        // With no fragment on the back stack, a first Back press hides the DM panel if open;
        // otherwise it closes the input popup, or else asks to leave.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (getSupportFragmentManager().getBackStackEntryCount() == 0) && (event.getRepeatCount() == 0)) {
            // Hiding the panel consumes the press without touching the back stack.
            if (messageFrameLayout.getVisibility() != View.GONE) {
                messageFrameLayout.setVisibility(View.GONE);
                return true;
            }
            if (saySomethingWin != null && saySomethingWin.isShowing()) {
                saySomethingWin.dismiss();
            }else {
                exitZb();
            }

        }
        // Pops a chat fragment when one is stacked; with an empty stack this does nothing. Back is
        // always consumed, so the activity never finishes on Back alone.
        getSupportFragmentManager().popBackStack();
        return true;
    }
    private void popupInputMethdWindow() {
        // The 400 ms delay lets the popup attach before the keyboard is toggled. The runnable goes
        // through handler, whose callbacks onDestroy removes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                user_say_edit.setFocusable(true);
            }
        }, 400);
    }

    /**
     * Builds the room description for a share link. Unused fields are sent as empty strings, and
     * the whole JSON is URL-encoded as UTF-8 because it is placed in a query parameter.
     */
    private String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("shareType", "1");
            obj.put("zhubo_id", zhubo_id);
            obj.put("room_id", room_id);
            obj.put("kind", zbType);
            obj.put("nickname", nickName);
            obj.put("zhubo_truename", nickName);
            obj.put("headerimg", headerImg);
            obj.put("title_name", zbTitle);
            obj.put("type", type);
            obj.put("pwd", pswd);
            obj.put("jinyan", "");
            obj.put("status", "1");
            obj.put("shoufei", "");
            obj.put("kid", kid);
            obj.put("sign", sign);
            obj.put("live_shoufei", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = obj.toString();
        try {
            // If encoding fails, the raw JSON string is returned unchanged.
            json = URLEncoder.encode(json, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds a share link with the same fields as separate query parameters, inserted without
     * encoding.
     */
    private String getTargetUrl() {
        return "http://share.example/index.php?m=Home&c=Piano&a=roomxiang&shareType=1&zhubo_id=" + zhubo_id
                + "&room_id=" + room_id + "&kind=" + zbType + "&nickname=" + nickName + "&zhubo_truename=" + nickName
                + "&headerimg=" + headerImg + "&title_name=" + zbTitle + "&jinyan=&shoufei=&live_shoufei=&type=" + type
                + "&pwd=" + pswd + "&status=1&kid=" + kid + "&sign=" + sign;
    }

    private void setGiftBeans() {


    }

    /**
     * Created while the activity is constructed on the main thread, so its runnables run there.
     */
    private Handler handler = new Handler();

    /**
     * Set to null in onDestroy, after which callbacks that read it see null.
     */
    private Context context = this;

    /**
     * Records the container size in the static fields and resizes sub-views to half of it: side by
     * side on pads, stacked on phones. It stays registered until onDestroy, so it runs again on
     * each global layout.
     */
    private ViewTreeObserver.OnGlobalLayoutListener avRootListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //这里进行roomview宽和高的获取
            avRoomWidth = avMainLayout.getWidth();
            // A 1080×1920 phone container gives sub-views 1080×960, and in type "1" the main view
            // is also held to 960px tall.
            avRoomHeight = avMainLayout.getHeight();
            // The size is stored even when the render view is missing; only the resizing needs it.
            if(avRootView != null){
                if(AppUtils.isPad(context)){
                    avRootView.setSubHeight(avRoomHeight);
                    avRootView.setSubWidth(avRoomWidth / 2);
                    avRootView.requestLayout();

                }else {
                    avRootView.setSubWidth(avRoomWidth);
                    avRootView.setSubHeight(avRoomHeight / 2);
                    avRootView.requestLayout();
                }
                // Type "1" also halves the main view so it matches the sub-view layout.
                if(zbType.equals("1") && AppUtils.isPad(context)){
                    avRootView.getViewByIndex(0).setPosWidth(avRoomWidth /2);
                    avRootView.getViewByIndex(0).requestLayout();
                }else if(zbType.equals("1") && !AppUtils.isPad(context)){
                    avRootView.getViewByIndex(0).setPosHeight(avRoomHeight/2);
                    avRootView.getViewByIndex(0).requestLayout();
                }

            }
        }
    };

    /**
     * 直播间自定义消息监听
     */
    private static class MyILVLiveMsgListener implements ILVLiveConfig.ILVLiveMsgListener {
        /**
         * The weak reference is read once into the strong zbPageActivity field, and every handler
         * below uses that field.
         */
        private WeakReference<ZbPageActivity> weakReference;
        private ZbPageActivity zbPageActivity;
        public MyILVLiveMsgListener(ZbPageActivity zbPageActivity) {
            weakReference = new WeakReference<ZbPageActivity>(zbPageActivity);
            this.zbPageActivity = weakReference.get();
        }
        @Override
        public void onNewTextMsg(ILVText text, String SenderId, TIMUserProfile userProfile) {
            Log.i("","");
        }
        /**
         * Dispatches on the command code. 2304 covers chat, income, kick, mute, gift and like by
         * JSON type; 1793 is the join notice, 1794 the leave notice, and 1797 a request to drop to
         * the Guest role.
         */
        @Override
        public void onNewCustomMsg(ILVCustomCmd cmd, String senderId, TIMUserProfile userProfile) {
            // Guards only the case where a null activity was passed to the constructor.
            if (zbPageActivity == null) return;
            switch (cmd.getCmd()) {
                case 2304: {
                    Log.d(TAG, "onNewCustomMsg: 收到自定义消息");
                    Log.d(TAG, "onNewCustomMsg: ILVLIVE_CMD_CUSTOM_UP_LIMIT\n"+cmd.getParam());
                    // The whole param JSON maps onto MessageChat, so field names must match the
                    // keys the senders write.
                    final MessageChat messageChat = GsonUtils.toObject(cmd.getParam(), MessageChat.class);
                    Log.d(TAG, "onNewCustomMsg: "+messageChat.toString()+messageChat.getUserid()+" "+messageChat.getContent());
                    // Income updates change the label and return before any chat or scroll work.
                    if (messageChat.getType() == 11 && !TextUtils.isEmpty(messageChat.getUpdate_money())) {
                        //收入的数据
                        zbPageActivity.moneyTV.setText(messageChat.getUpdate_money());
                        return;
                    }
                    // Likes (10) and income (11) are never added as chat lines.
                    if (messageChat != null && messageChat.getType() != 10 && messageChat.getType() != 11) {
                        zbPageActivity.messageChats.add(messageChat);
                    }
                    zbPageActivity.messageAdapter.notifyDataSetChanged();
                    zbPageActivity.publicTextSV.setSelection(zbPageActivity.publicTextSV.getBottom());

                    // A kick applies only when the host sent it and it names this user; tiExitZb
                    // then leaves the room.
                    if (messageChat.getType() == 3) {// 被踢出
                        // Commands from anyone other than the host are ignored, as are kicks
                        // naming another user.
                        if (zbPageActivity.zhubo_id.equals(senderId) && zbPageActivity.userid.equals(messageChat.getUserid())) {
                            zbPageActivity.tiExitZb();
                            Log.d(TAG, "onNewCustomMsg: 退出直播");
                        }

                    } else if (messageChat.getType() == 4) {// 禁言，1 为禁言，0 为解禁
                        if (zbPageActivity.zhubo_id.equals(senderId) && zbPageActivity.userid.equals(messageChat.getUserid())) {
                            // ban 1 mutes and any other value unmutes; the flag is static and
                            // reset in onCreate.
                            jinYanStatus = messageChat.getBan() == 1 ? true : false;
                        }
                    } else if (messageChat.getType() == 12) {// 收到礼物
                        Log.d(TAG, "onNewCustomMsg2: "+messageChat.toString()+messageChat.getUserid()+" "+messageChat.getContent());
                        try {
                            Log.d(TAG, "onNewCustomMsg: "+zbPageActivity.getResources().getIdentifier(messageChat.getGiftImg(),"drawable",zbPageActivity.getBaseContext().getPackageName())+"TTT\n"+messageChat.getGiftImg());
                            // The drawable name from the sender is turned back into a resource id;
                            // getIdentifier returns 0 for an unknown name, and any exception here
                            // is only printed.
                            zbPageActivity.rewardLayout.showGift(zbPageActivity.getResources().getIdentifier(messageChat.getGiftImg(),"drawable",zbPageActivity.getBaseContext().getPackageName()),
                                    messageChat.getNickname(), messageChat.getPhoto(),messageChat.getGiftname());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        messageChat.getGiftCount();
                        // Each received gift reloads the income label from the server.
                        zbPageActivity.refreshMoney();
                    }else if(messageChat.getType() == 10 ){
                        //点赞的动画
                        zbPageActivity.mHeartLayout.addFavor();
                    }
                }
                break;

                case 1793: {
                    if (zbPageActivity == null) return;
                    MessageChat messageChat = GsonUtils.toObject(cmd.getParam(), MessageChat.class);
                    // 首次进入的观众计入观众总数
                    if (TextUtils.isEmpty(zbPageActivity.useridMap.put(messageChat.getUserid(), messageChat.getUserid()))) {
                        // put returns the previous value for the id, so only a first join counts:
                        // a first join returns null and counts 1, while a second join by the same
                        // id returns that id and is not counted.
                        totalGuangzhong++;
                    }
                    if (messageChat != null) {
                        zbPageActivity.messageChats.add(messageChat);
                    }
                    zbPageActivity.refreshGuanZhong();
                    zbPageActivity.messageAdapter.notifyDataSetChanged();
                    zbPageActivity.publicTextSV.setSelection(zbPageActivity.publicTextSV.getBottom());
                    // The host reloads income and broadcasts it so the newcomer sees the current
                    // figure.
                    if (zbPageActivity.userid.equals(zbPageActivity.zhubo_id)) {
                        zbPageActivity.refreshMoney();
                        zbPageActivity.sendShouruMessage(2304, "");
                    }
                }
                break;

                // The leave notice is shown as a chat line. If the host sent it, this client quits
                // the room and opens the summary screen; otherwise it reloads the viewer strip.
                case 1794: {
                    Log.d(TAG, "onNewCustomMsg: 收到离开消息");
                    if (zbPageActivity == null) return;
                    Log.d(TAG, "onNewCustomMsg: ILVLIVE_CMD_LEAVE");
                    MessageChat messageChat = GsonUtils.toObject(cmd.getParam(), MessageChat.class);
                    if (messageChat != null) {
                        zbPageActivity.messageChats.add(messageChat);
                    }
                    // 判断是否是主播发出的消息
                    if (zbPageActivity.zhubo_id.equals(senderId)) {// 退出房间
                        // Quitting can fail; the error path still closes the screen, but without
                        // the summary.
                        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                if (zbPageActivity.avRootView != null) {
                                    zbPageActivity.avRootView.clearUserView();
                                }

                                zbPageActivity.finishZb();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                if (zbPageActivity.dialog != null && !zbPageActivity.isFinishing()) {
                                    zbPageActivity.dialog.dismiss();
                                }
                                zbPageActivity.finish();
                            }
                        });

                    } else {
                        // A guest leaving only refreshes viewers; the audience total is not
                        // decreased.
                        zbPageActivity.refreshGuanZhong();
                        zbPageActivity.messageAdapter.notifyDataSetChanged();
                        zbPageActivity.publicTextSV.setSelection(zbPageActivity.publicTextSV.getBottom());
                    }

                }
                break;
                // Drops this client back to the "Guest" role; both results are ignored.
                case 1797:
                    ILVLiveManager.getInstance().downToNorMember("Guest", new ILiveCallBack() {
                                @Override
                                public void onSuccess(Object data) {

                                }
                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                }
                            });
                    break;
                default:
                    break;
            }
        }

        /**
         * Other message kinds are only logged.
         */
        @Override
        public void onNewOtherMsg(TIMMessage timMessage) {
            Log.i("", "");
        }
    }

    /*设置礼物分类标题颜色*/
    private void setGiftTextBg(int id) {
        // The tab at index id turns red and all others white; an id outside 0 to 4 leaves every
        // tab white.
        for (int i = 0; i < giftTextViewArray.length; i++) {
            if (i == id) {
                giftTextViewArray[i].setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                giftTextViewArray[i].setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recharge started with RECHARGECODE updates the label, and the result
        // must carry a data Intent.
        if(requestCode ==RECHARGECODE && resultCode == RESULT_OK){

            String money_yu = data.getStringExtra("money_yue");
            chongZhi.setText("充值：" +money_yu + "币");
        }
    }

    /**
     * Runs on the main thread whenever a RefreshMoney event is posted while this screen is
     * registered, updating the balance label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshZbMoney(RefreshMoney refreshMoney){
        if(refreshMoney!=null){
            chongZhi.setText("充值：" + refreshMoney.getMoney() + "币");
        }
    }
    /**
     * Leaves after being kicked: calls finishZhiBo without waiting, then quits the room and closes
     * without the summary screen; both quit outcomes clear the views and finish.
     */
    private void tiExitZb(){
        AjaxParams params = new AjaxParams();
        params.put("zhubo_id", zhubo_id);
        params.put("room_id", room_id);
        HttpUtil.finishZhiBo(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean type, String msg, JSONObject object) {

            }
        });

        // On success MyzbMessage is posted before closing; the error path skips that post.
        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if(avRootView !=null){
                    avRootView.clearUserView();
                }

                ILiveSDK.getInstance().getAvVideoCtrl().setLocalVideoPreProcessCallback(null);

                CurLiveInfo.setCurrentRequestCount(0);
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                ShowUtil.closeProgressDialog();

                EventBus.getDefault().post(new MyzbMessage());
                finish();

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if(avRootView !=null){
                    avRootView.clearUserView();
                }

                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                ShowUtil.closeProgressDialog();
                finish();
            }
        });
    }
    //关闭直播
    private void finishZb() {
        // Opens the summary screen with the audience total counted from join notices, plus kid,
        // title and type, then closes this screen.
        Intent intent = new Intent(this, FinishZbActivity.class);
        intent.putExtra("totalaudience", totalGuangzhong);
        intent.putExtra("kid", kid);
        intent.putExtra("zbTitle",zbTitle);
        intent.putExtra("zbType",zbType);
        startActivity(intent);
        finish();
    }

	/**
	 * On API 23 and later, collects whichever of the four permissions are not yet granted and asks
	 * for them in one request; older versions request nothing here.
	 */
	void checkPermission() {
		final List<String> permissionsList = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
				permissionsList.add(Manifest.permission.CAMERA);
			if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
				permissionsList.add(Manifest.permission.RECORD_AUDIO);
			if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED)
				permissionsList.add(Manifest.permission.WAKE_LOCK);
			if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED)
				permissionsList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
			// The request is skipped when nothing is missing, and the result is not awaited.
			if (permissionsList.size() != 0) {
				requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
						REQUEST_PHONE_PERMISSIONS);
			}
		}
	}


    /**
     * Adds one floating heart on the main thread, doing nothing once the activity has been
     * collected.
     */
    private static class HeartRunnable implements Runnable {
        private final WeakReference<ZbPageActivity> zbPageActivityWeakReference;

        public HeartRunnable(ZbPageActivity zbPageActivity) {
            zbPageActivityWeakReference = new WeakReference<ZbPageActivity>(zbPageActivity);
        }

        @Override
        public void run() {
            // The weak reference lets a queued runnable outlive the activity without holding it.
            ZbPageActivity zbPageActivity = zbPageActivityWeakReference.get();
				if (zbPageActivity == null) return;
				zbPageActivity.mHeartLayout.addFavor();
        }
    }

    /*定时在主线程添加点赞动画*/
    private static class MyTimeTask extends TimerTask {
        /**
         * Runs on the Timer thread, which cannot touch views, so each tick posts a HeartRunnable
         * to a main-looper Handler.
         */
        private WeakReference<ZbPageActivity> zbPageActivityWeakReference;

        public MyTimeTask(ZbPageActivity zbPageActivity) {
            zbPageActivityWeakReference = new WeakReference<ZbPageActivity>(zbPageActivity);
        }
        @Override
        public void run() {

            ZbPageActivity zbPageActivity = zbPageActivityWeakReference.get();
            if (zbPageActivity == null) return;
            // A fresh main-looper handler is made on each tick and stored in the static field.
            heartHandler = new Handler(Looper.getMainLooper());
            heartHandler.post(new HeartRunnable(zbPageActivity));
        }
    }

    /**
     * Host heartbeat: every 30 seconds it tells the server that this room is still live.
     */
    private class HeartBeatTask extends TimerTask {
        @Override
        public void run() {
            // 使用定时器向服务器发送心跳包
            AjaxParams params = new AjaxParams();
            // The zhubo_id key carries the logged-in userid, which is the host because only
            // createRoomN schedules this task.
            params.put("zhubo_id", userid);
            params.put("room_id", room_id);
            HttpUtil.activityTime(params, new JsonCallBack() {
                @Override
                public void onSuccess(boolean type, String msg, JSONObject object) {
                }
            });
        }
    }

    /**
     * Creates the room as host: it starts the camera and the heartbeat, reloads viewers and, for
     * type "2", starts recording. On failure it shows a network toast and passes the error code to
     * checkEnterReturn.
     */
    private void createRoomN() {


        // The host id is the SDK's own logged-in user id, with the "LiveMaster" control role and
        // camera 0.
        ILVLiveRoomOption roomOption = new ILVLiveRoomOption(ILiveLoginManager.getInstance().getMyUserId())
                .controlRole("LiveMaster")
                .autoFocus(true)
                .authBits(-1L)
                .cameraId(0)
                .videoMode(0);

        // A disconnect during the broadcast only shows the SDK's message.
        roomOption.roomDisconnectListener(new ILiveRoomOption.onRoomDisconnectListener() {
            @Override
            public void onRoomDisconnect(int errCode, String errMsg) {
                ToastUtils.showShort(errMsg);
            }
        }).videoRecvMode(1);


        // The room number is the numeric room_id from the intent, so the guest's joinRoom lands in
        // the same room.
        ILVLiveManager.getInstance().createRoom(Integer.parseInt(room_id), roomOption, new ILiveCallBack() {

            @Override
            public void onSuccess(Object data) {
                if (zbType.equals("1")) {
                    if (AppUtils.isPad(context)){
                        if(avRoomWidth !=0 && avRoomHeight != 0){
                            avRootView.getViewByIndex(0).setPosWidth(avRoomWidth /2);
                            avRootView.getViewByIndex(0).requestLayout();
                        }
                    }else {
                        if(avRoomWidth !=0 && avRoomHeight != 0){
                            avRootView.getViewByIndex(0).setPosHeight(avRoomHeight/2);
                            avRootView.getViewByIndex(0).requestLayout();
                        }
                    }

                }
                // The heartbeat starts only after a successful create, so the server only gets
                // heartbeats for a room that exists.
                heartBeatTask = new HeartBeatTask();
                timer = new Timer(true);
                // First heartbeat at once, then every 30 × 1000 = 30000 ms, on a daemon timer
                // thread.
                timer.schedule(heartBeatTask, 0, 30 * 1000);
                refreshGuanZhong();

                //开始录制
                final ILiveRecordOption option = new ILiveRecordOption();
                option.getParam().setFilename(userid);
                option.getParam().setClassId(1111);
                option.getParam().setTransCode(true);
                option.getParam().setSreenShot(true);
                option.getParam().setWaterMark(false);
                option.getParam().setRecordType(TIMAvManager.RecordType.VIDEO);//指定录制视频信息

                // Rotation is set to 0 before recording starts; the toasts report the start
                // result.
                if (zbType.equals("2")) {// 录制
                    ILiveSDK.getInstance().getAvVideoCtrl().setRotation(0);
                    ILiveRoomManager.getInstance().startRecordVideo(option, new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            Toast("培训课程开始录制！");
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Toast("培训课程录制失败，请重新开始直播！");
                        }
                    });
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ShowUtil.showToast(mActivity, "当前网络不是太好，请退出后重新开播！");

                Log.d(TAG, "onSuccess: 创建房间失败");
                // The callback's error code is passed as the result, so the 8010 case also applies
                // to a failed create.
                checkEnterReturn(errCode);
            }
        });


    }

    /**
     * A nonzero code is logged; 8010 also quits the room, with both callbacks left empty.
     */
    private void checkEnterReturn(int result) {
        if (result != 0) {
            ILiveLog.d(TAG, "ILVB-Suixinbo|checkEnterReturn->enter room failed:" + result);
            if (8010 == result) {
                ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });


            }
        }
    }
    /**
     * Clears the local video preprocess callback, quits the room, and on success resets the shared
     * request count in CurLiveInfo.
     */
    private void quitLiveRoom() {


        ILiveSDK.getInstance().getAvVideoCtrl().setLocalVideoPreProcessCallback(null);
        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                ILiveLog.d(TAG, "ILVB-SXB|quitRoom->success");
                CurLiveInfo.setCurrentRequestCount(0);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveLog.d(TAG, "ILVB-SXB|quitRoom->failed:" + module + "|" + errCode + "|" + errMsg);
            }
        });
    }


    /**
     * Joins as a Guest from the host id and room number held in CurLiveInfo, with camera and mic
     * off, then checks the immediate return code.
     */
    private void joinRoom() {
        ILVLiveRoomOption hostOption = new ILVLiveRoomOption(CurLiveInfo.getHostID())
                .autoCamera(false)
                .roomDisconnectListener(new ILiveRoomOption.onRoomDisconnectListener() {
                    @Override
                    public void onRoomDisconnect(int errCode, String errMsg) {
                    }
                })
                .videoMode(0).controlRole("Guest")
                .authBits(170L)
                .videoRecvMode(1)
                .autoMic(false);

        // The immediate code goes to checkEnterReturn; the callback only logs the outcome.
        int result = ILVLiveManager.getInstance().joinRoom(CurLiveInfo.getRoomNum(), hostOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {

                ILiveLog.d(TAG, "ILVB-Suixinbo|startEnterRoom->join room sucess");

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveLog.d(TAG, "ILVB-Suixinbo|startEnterRoom->join room failed:" + module + "|" + errCode + "|" + errMsg);

                ILiveLog.d(TAG, "ILVB-SXB|createRoom->create room failed:" + module + "|" + errCode + "|" + errMsg);

            }
        });
        checkEnterReturn(result);
        SxbLog.i(TAG, "joinLiveRoom startEnterRoom ");
    }

    /**
     * Starts recording with the given options and only logs the outcome.
     */
    public void startRecord(ILiveRecordOption option) {
        ILiveRoomManager.getInstance().startRecordVideo(option, new ILiveCallBack() {

            @Override
            public void onSuccess(Object data) {
                SxbLog.i(TAG, "start record success ");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                SxbLog.e(TAG, "start record error " + errCode + "  " + errMsg);
            }
        });
    }

    /**
     * Stops recording and logs each returned recording address.
     */
    public void stopRecord() {
        //停止录像，返回录像地址
        ILiveRoomManager.getInstance().stopRecordVideo(new ILiveCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                SxbLog.d(TAG, "stopRecord->success");
                for (String url : data)
                    SxbLog.d(TAG, "stopRecord->url:" + url);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                SxbLog.e(TAG, "stopRecord->failed:" + module + "|" + errCode + "|" + errMsg);
            }
        });
    }
}
