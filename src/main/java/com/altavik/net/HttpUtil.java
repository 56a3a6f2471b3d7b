/*
 * Wraps two HTTP stacks for the app's server calls. Most members are static one-line endpoint
 * methods that hand form parameters and a callback to a single shared FinalHttp client, configured
 * once by the static block, so every such request shares its timeout, charset and any headers
 * added to it. Separately, the singleton instance builds Retrofit ApiService proxies backed by a
 * fresh OkHttpClient that adds TokenInterceptord and keeps cookies in a PersistentCookieStore.
 * That interceptor and cookie jar apply only to the Retrofit path, never to the FinalHttp endpoint
 * methods. Callers receive results through AjaxCallBack or JsonCallBack, not through return
 * values.
 */
package com.altavik.net;

import android.util.Log;

import com.BaseApplication;
import com.net.NetConstant;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.PersistentCookieStore;
import com.altavik.utils.TokenInterceptord;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求封装类
 */
@Deprecated
public class HttpUtil {

    /**
     * Single FinalHttp client used by every static endpoint method through post. It is created
     * when the class loads, before the static block below configures it, because static
     * initializers run in textual order and this field comes first.
     */
    private static FinalHttp finalHttp = new FinalHttp();

    /**
     * Cached ApiService, filled on the first call to newInstence() and reused afterwards.
     * newInstence(host) never reads or writes it.
     */
    private static ApiService apiService;

    /**
     * volatile so that a thread which sees a non-null value in the unlocked check of getInstance
     * also sees the fully constructed object.
     */
    private static volatile HttpUtil instance;

    /**
     * Private so getInstance is the only way to obtain an instance. The instance holds no fields
     * of its own and is the receiver for the non-static Retrofit factory methods.
     */
    private HttpUtil() {

    }

    /**
     * Double-checked lazy creation: the first null test skips locking once the instance exists,
     * and the second test inside the class lock stops two threads that both passed the first test
     * from each creating an instance.
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    //设置超时时间和字符串编码
    static {
        // 30 * 1000 gives 30000 milliseconds, that is 30 seconds, the same length as the read and
        // write timeouts of the OkHttp client below. It is set once per class load and shared by
        // every post.
        finalHttp.configTimeout(30 * 1000);//毫秒
        finalHttp.configCharset("UTF-8");
    }

    /**
     * Common path for all endpoint methods. It logs the URL, then passes the URL, the form
     * parameters and the callback to the shared FinalHttp client, which reports the outcome to the
     * callback rather than returning it. Callers may pass null params, as the ranking methods
     * further down do.
     */
    private static void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        Log.i("接口", "接口:" + url);
        finalHttp.post(url, params, callBack);
        // These headers are added to the shared client object rather than passed as arguments of
        // this call, and they are added again on every post.
        finalHttp.addHeader("Accept-Charset", "utf-8");
        finalHttp.addHeader("Content-Type", "application/x-www-form-urlencoded");
    }


    /**
     * Returns the cached ApiService, building it through getApiService on first use. As a result,
     * every caller shares the fixed base URL, the new-thread scheduler and the OkHttp client
     * chosen there.
     */
    public ApiService newInstence() {
        Object o = new Object();
        // After the first successful build this test is false for the rest of the process. The
        // same proxy is then returned every time, so later changes to the Retrofit setup do not
        // reach it.
        if (apiService == null) {
            synchronized (o) {
                if (apiService == null) {
                    apiService = getApiService(ApiService.class);
                }
            }
        }
        return apiService;
    }

    //使用指定的域名创建 ApiService
    public ApiService newInstence(String host) {
        // Builds a new, uncached ApiService for the given host on each call. host must be an
        // absolute URL ending in '/', or Retrofit's baseUrl throws IllegalArgumentException.
        // RxJava2CallAdapterFactory.create() sets no scheduler, so unlike getApiService the
        // resulting calls run on whatever thread subscribes unless the caller adds subscribeOn.
        return new Retrofit.Builder()
                .baseUrl(host)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkhttpClient())
                .build()
                .create(ApiService.class);
    }

    /**
     * Creates a Retrofit proxy for any service interface against the fixed base URL shown, with a
     * new OkHttpClient each time. createWithScheduler(Schedulers.newThread()) makes each returned
     * Observable subscribe on a fresh thread. Results therefore arrive off the calling thread, and
     * callers must switch to the main thread themselves before touching views. Response bodies are
     * parsed from JSON by Gson.
     */
    public <T> T getApiService(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl("http://app.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.newThread()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkhttpClient())
                .build()
                .create(service);
    }

    /**
     * Builds a new client on every call, so each ApiService gets its own interceptor, connection
     * pool and cookie-store object. Connection setup is capped at 10 seconds and each read or
     * write at 30. retryOnConnectionFailure lets OkHttp silently repeat a request after certain
     * connection problems.
     */
    private static OkHttpClient getOkhttpClient() {
        return new OkHttpClient.Builder()

                .addInterceptor(new TokenInterceptord())
                .cookieJar(new CookieJar() {
                    // One store per built client, constructed with the context that
                    // BaseApplication holds at the moment getOkhttpClient runs.
                    private final PersistentCookieStore cookieStore = new PersistentCookieStore(BaseApplication.Companion.getMContext());

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // OkHttp calls this after each response with the cookies it parsed. A null
                        // or empty list is skipped; otherwise each cookie is stored against the
                        // response URL, e.g. a response with two Set-Cookie headers leads to two
                        // add calls.
                        if (cookies != null && cookies.size() > 0) {
                            for (Cookie item : cookies) {
                                cookieStore.add(url, item);
                            }
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // The store's list is returned unchanged, so which cookies are sent with a
                        // request, and how they are matched to this URL, is decided entirely by
                        // PersistentCookieStore.get.
                        List<Cookie> cookies = cookieStore.get(url);
                        return cookies;

                    }
                })
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

    }

    //**********************************分割线请求接口，添加需要的请求***********************************************

    //注册请求
    public static void register(AjaxParams params, AjaxCallBack<String> callBack) {
        // Each method from here on is a thin alias. It picks the endpoint URL and forwards params
        // and callBack unchanged to post, so changing timeouts, headers or logging for all of them
        // means changing post or the static block.
        post(NetConstant.REGISTER, params, callBack);
    }

    //登录
    public static void login(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.LOGIN, params, callBack);
    }

    //直播置顶
    public static void getZbBanner(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.ZBBANNER, params, callBack);
    }

    //收藏或者取消
    public static void qpSaveOrCancel(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.QPSAVEORCANCEL, params, callBack);
    }

    //上传琴谱作业
    public static void submitqprecord(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.SUMMITQPRECORD, params, callBack);
    }

    //基础乐理
    public static void basicYueLi(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.BASICYUELI, params, callBack);
    }

    //乐理简介
    public static void yueLiJianJie(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.YUELIJIANJIE, params, callBack);
    }

    //乐理关注
    public static void addGzTeacher(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.YUELIJIANJIEADDGZ, params, callBack);
    }

    //乐理教学内容
    public static void jiaoXueContent(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.YUELIJIAOXUE, params, callBack);
    }

    //上传个人信息
    public static void upPersonData(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.UPDATEPERSONDATA, params, callBack);
    }

    //我的曲谱收藏
    public static void myQpSave(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.MYQPSAVE, params, callBack);
    }

    //上传营业执照
    public static void uploadZhiZhao(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.CONFIRMZHIZHAO, params, callBack);
    }

    //上传个人身份证证明
    public static void uploadIdCard(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.CONFIRMIDCARD, params, callBack);
    }

    //提交调律师信息
    public static void sumbitTiaoluShi(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.COMFRIMTIAOLUSHI, params, callBack);
    }

    //调律师详情
    public static void tiaoluShiInfo(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.TIAOLUSHIINFO, params, callBack);
    }

    //提交商家设备信息
    public static void getEquipComfirmMsg(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.COMFRIMEQUIPMSG, params, callBack);
    }

    //学生列表
    public static void getStudentList(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.STUDENTLIST, params, callBack);
    }

    //通讯录
    public static void getAddressBook(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.ADDRESSBOOK, params, callBack);
    }

    //添加好友
    public static void addFriends(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.ADDFRIEND, params, callBack);
    }

    //系统消息
    public static void getSysMsg(AjaxParams params, JsonCallBack callBack) {
        // getSysMsg takes a JsonCallBack and passes it where post expects AjaxCallBack<String>.
        // This compiles only because JsonCallBack is assignable to that type, and the same holds
        // for every other JsonCallBack method below.
        post(NetConstant.SYSTEMMSGLIST, params, callBack);
    }

    //同意添加好友接口
    public static void agreeBeFriend(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.ADDGOODFRIEND, params, callBack);
    }

    //发布班级
    public static void TeaaddClass(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.ADDCLASS, params, callBack);
    }

    //老师班级表单
    public static void getClassFrom(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.CLASSFORM, params, callBack);
    }

    //老师点进去班级前请求乐谱列表和上课时间
    public static void getTeaClassPre(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.CLASSDETAILPRE, params, callBack);
    }

    //终止某个班级
    public static void stopOneClass(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.CLASSSTOPONE, params, callBack);
    }

    //删除班级
    public static void delClasses(AjaxParams params, AjaxCallBack<String> callBack) {
        // Posts to the DELETECLASS constant. del_class further down posts to BASE_URL +
        // "del_class" instead, and the two reach the same server path only if those strings match.
        post(NetConstant.DELETECLASS, params, callBack);
    }

    //班级记录列表
    public static void classHistory(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.CLASSRECORD, params, callBack);
    }

    //学生端今日日程列表
    public static void stuTodayClass(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.STUCLASSSFORM, params, callBack);
    }

    //学生端班级详情
    public static void stuClassDetails(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.STUDELETECLASS, params, callBack);
    }

    //切换到上课时间
    public static void SwitchTime(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.CLASSINTIME, params, callBack);
    }

    //上课视频上传
    public static void classVideo(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.CLASSUPLOADVIDEO, params, callBack);
    }

    //上课作业
    public static void classHomeWork(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.CLASSHOMEWORK, params, callBack);
    }

    //上传作业时，请求曲谱
    public static void getQp(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.GETWORKJIAOCAI, params, callBack);
    }

    //上传作业，点击曲谱后
    public static void getQm(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.GETWORKJIAOCAIQUMU, params, callBack);
    }

    //点击下课
    public static void clsOver(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.CLICKCLASSOVER, params, callBack);
    }

    //布置作业
    public static void addHomeWorks(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.ADDHOMEWORK, params, callBack);
    }

    //作业列表
    public static void homeWorkList(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.HOMEWORKLIST, params, callBack);
    }

    //学生给老师评分
    public static void StuPingfen(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.STUCLASSSCORE, params, callBack);
    }

    //删除好友
    public static void delfriends(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.CANCELGOODFRIEND, params, callBack);
    }

    //添加常用联系人
    public static void addConstants(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.ADDCONSTANTS, params, callBack);
    }

    //退出
    public static void logout(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.LOGOUT, params, callBack);
    }

    //上传器乐教学，音频视频
    public static void uploadQPZXVideoOrAudio(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.UPLOADQPZXVIDEOORAUDIO, params, callBack);
    }

    //上传曲谱讲解，音频视频
    public static void MyRecordOrVideo(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.MYRECORDORVIDEO, params, callBack);
    }

    //教师搜索记录
    public static void monthClsSearch(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.MONTHCLSSEARCH, params, callBack);
    }

    //学生搜索日程
    public static void monthStuClsSearch(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.MONTHSTUCLSSEARCH, params, callBack);
    }

    //我的订单列表
    public static void showOrder(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.MYORDER, params, callBack);
    }

    //我是否是主播
    public static void isZhuBo(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.ISZHIBO, params, callBack);
    }

    //发布直播
    public static void fabuZhiBo(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.FABUZHIBO, params, callBack);
    }

    //结束直播
    public static void finishZhiBo(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.FINISHZHIBO, params, callBack);
    }

    //直播列表
    public static void zhiboList(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.ZHIBOLIST, params, callBack);
    }

    //观看直播
    public static void lookZhuBo(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.LOOKZHIBO, params, callBack);
    }

    //删除作品
    public static void delMusicOrVideo(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.DELMUSICORVIDEO, params, callBack);
    }

    //获取报名活动是否开始中
    public static void activityTime(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.ACTIVITYTIME, params, callBack);
    }

    //添加关注
    public static void addGanZhong(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.AddGUANZHONG, params, callBack);
    }

    //取消关注
    public static void delGuanZhong(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.DELGUANZHONG, params, callBack);
    }

    //查询用户是否关注
    public static void showGuanZhong(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.ShowGuanZhong, params, callBack);
    }

    //更新安卓app
    public static void updateVersion(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.UPDATEVERSION, params, callBack);
    }

    //搜索首页
    public static void qpSearchHome(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.HOMEWORKSEARCH, params, callBack);
    }

    //我的预约直播列表
    public static void MyYuYueZbList(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.MYYUYUEZBLIST, params, callBack);
    }

    //话题模块  ！！！ 话题列表
    public static void topicList(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.TOPIC_LIST, params, callBack);
    }

    //话题模块  ！！！   收藏帖子
    public static void collectTopic(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.COLLECT_TOPIC, params, callBack);
    }

    //话题模块  ！！！   关注用户
    public static void focusAuther(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.FOCUS_AUTHER, params, callBack);
    }

    //话题模块  ！！！   帖子点赞
    public static void praiseTopic(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.PRAISE_TOPIC, params, callBack);
    }

    //话题模块  ！！！   帖子详情
    public static void topicDetail(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.TOPIC_DETAIL, params, callBack);
    }

    //话题模块  ！！！   话题活动参加
    public static void joinActivity(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.JOIN_ACTIVITY, params, callBack);
    }

    //话题模块  ！！！   发布话题
    public static void publishTopic(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.PUBLISH_TOPIC, params, callBack);
    }

    //话题模块  ！！！   回复话题
    public static void replayTopic(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.REPLY_TOPIC, params, callBack);
    }

    //话题模块  ！！！   上传图片
    public static void uploadImage(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.UPLOAD_IMAGE, params, callBack);
    }

    /**
     * 打赏接口
     */
    public static void daShang(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.DASHANG, params, callBack);
    }

    /**
     * 查看用户
     */
    public static void ShowUser(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.SHOWUSER, params, callBack);
    }

    /**
     * 举报接口
     */
    public static void JiuBao(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.JIUBAO, params, callBack);
    }

    /**
     * 禁言
     */
    public static void JinYan(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.JINYAN, params, callBack);
    }

    /**
     * 踢人
     */
    public static void tiRen(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.TIREN, params, callBack);
    }

    /**
     * 我的账户
     */
    public static void showShouRu(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.SHOWSHOURU, params, callBack);
    }

    /**
     * 热门收藏排行榜
     */
    public static void hot_shoucang(Object params, AjaxCallBack<String> callBack) {
        // The params argument is declared as Object and ignored: post always receives null for it.
        // These ranking requests therefore carry no form fields whatever the caller passes, e.g.
        // hot_shoucang(anyParams, cb) sends the same request as hot_shoucang(null, cb).
        post(NetConstant.HOTSHOUCANG, null, callBack);
    }

    /**
     * 热门视频排行榜
     */
    public static void hot_shipin(Object params, AjaxCallBack<String> callBack) {
        post(NetConstant.HOTSHIPIN, null, callBack);
    }

    /**
     * 热门活动
     */
    public static void hot_huodong(Object params, AjaxCallBack<String> callBack) {
        post(NetConstant.HOTHUODONG, null, callBack);
    }

    /**
     * 热门帖子排行榜
     */
    public static void hot_tiezi(Object params, AjaxCallBack<String> callBack) {
        post(NetConstant.HOTTIEZI, null, callBack);
    }

    /**
     * 金钱排行榜
     */
    public static void money_top10(Object params, AjaxCallBack<String> callBack) {
        post(NetConstant.MONEYTOP10, null, callBack);
    }

    /**
     * 人气榜
     */
    public static void fans_top10(Object params, AjaxCallBack<String> callBack) {
        post(NetConstant.FANSTOP10, null, callBack);
    }

    /**
     * 成果榜
     */
    public static void work_top10(Object params, AjaxCallBack<String> callBack) {
        post(NetConstant.WORKTOP1O, null, callBack);
    }

    /**
     * 点评排行榜
     */
    public static void dianpin_top10(Object params, AjaxCallBack<String> callBack) {
        post(NetConstant.DIANPINGTOP10, null, callBack);
    }

    /**
     * 全部成果
     */
    public static void full_work_top10(Object params, AjaxCallBack<String> callBack) {
        post(NetConstant.FULLWORKTOP10, null, callBack);
    }

    /**
     * 论坛排行榜
     */
    public static void luntan_top10(Object params, AjaxCallBack<String> callBack) {
        post(NetConstant.LUNTANTOP10, null, callBack);
    }

    /**
     * 我的账户
     */
    public static void my_money_new(AjaxParams params, JsonCallBack callBack) {
        // Although documented alike, my_money_new and showShouRu post to different constants,
        // MYMONEYNEW and SHOWSHOURU, so they are separate server calls.
        post(NetConstant.MYMONEYNEW, params, callBack);
    }

    /**
     * 充值
     */
    public static void chongzhi(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.CHONGZHI, params, callBack);
    }

    /**
     * 充值记录
     */
    public static void chongzhi_record(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.CHONGZHIRECORD, params, callBack);
    }

    /**
     * 提现记录
     */
    public static void tixian_record(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.TIXIANRECORD, params, callBack);
    }

    /**
     * 提现
     */
    public static void tiXian(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.TIXIAN, params, callBack);
    }

    /**
     * 明细列表
     */
    public static void show_convert(AjaxParams params, JsonCallBack callBack) {
        // From here most URLs are built by appending a literal path to NetConstant.BASE_URL with
        // no separator added. For example, a BASE_URL ending in '/' yields BASE_URL followed
        // directly by show_convert. A new endpoint of this kind only needs its path string.
        post(NetConstant.BASE_URL + "show_convert", params, callBack);
    }

    /**
     * 搜索直播间列表
     */
    public static void room_sou(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.BASE_URL + "room_list_sou", params, callBack);
    }

    /**
     * 我的收藏
     */
    public static void show_tiezi_shoucang(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.BASE_URL+"show_tiezi_shoucang",params,callBack);
    }

    /**
     * 渠道赚钱列表
     */
    public static void show_daili(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.BASE_URL+"show_daili",params,callBack);
    }

    /**
     * 老师的班
     */
    public static void show_my_class(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.BASE_URL+"show_my_class",params,callBack);

    }
    /**
     * 添加学生 获取学生列表
     */
    public static void getStudentListToClass(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.BASE_URL+"get_person",params,callBack);
    }
    /**
     * 添加学生
     */
    public static void add_students(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.BASE_URL+"add_students",params,callBack);
    }
    /**
     * 从班级中删除学生
     */
    public static void del_stu(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.BASE_URL+"del_stu",params,callBack);

    }
    /**
     * 删除班级
     */
    public static void del_class(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.BASE_URL+"del_class",params,callBack);
    }
    /**
     * 渠道认证
     */
    public static void daili_renzhen(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.BASE_URL + "daili_renzhen", params, callBack);
    }

    /**
     * 提交主播认证
     */
    public static void sumbitConfirmOther(AjaxParams params, JsonCallBack callBack) {
        // sumbitConfirmOther and getConfirmOther work as a pair: the first sends verification data
        // to zhubo_renzhen, and the second reads the stored data back from show_zhubo. Both report
        // through JsonCallBack.
        post(NetConstant.BASE_URL + "zhubo_renzhen", params, callBack);

    }

    /**
     * 获取主播认证信息
     */
    public static void getConfirmOther(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.BASE_URL + "show_zhubo", params, callBack);

    }

    /**
     * 预约主播
     */
    public static void comfirmZhuBo2(AjaxParams params, JsonCallBack callBack) {
        post(NetConstant.BASE_URL + "yuyue", params, callBack);
    }

    /**
     * 预约培训
     */
    public static void yuyue_peixun(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.BASE_URL + "yuyue_peixun", params, callBack);

    }

    /**
     * 直播间列表
     */
    public static void room_list1(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.BASE_URL + "room_list1", params, callBack);
    }

    /**
     * 培训班列表
     */
    public static void getPeixunList(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.BASE_URL + "peixun_list", params, callBack);
    }

    /**
     * 订单详情
     */
    public static void orderDetail(AjaxParams params, JsonCallBack callBack) {
        // orderDetail uses a NetConstant URL, ORDERDEATAIL, in the middle of the BASE_URL-built
        // methods. Whether it follows a change to BASE_URL depends on how NetConstant defines that
        // constant.
        post(NetConstant.ORDERDEATAIL, params, callBack);
    }

    /**
     * 乐器学员列表
     */
    public static void xueyuanList(AjaxParams params,JsonCallBack callBack) {
        post(NetConstant.BASE_URL+"show_group", params, callBack);
    }

    /**
     * 乐器学员添加课程
     */
    public static void addGoods(AjaxParams params,JsonCallBack callBack) {
        post(NetConstant.BASE_URL+"add_goods", params, callBack);
    }

    /**
     * 获取私聊消息
     */
    public static void get_news(AjaxParams params,JsonCallBack callBack) {
        post(NetConstant.BASE_URL+"get_news", params, callBack);
    }

    /**
     * 私聊条更新已读
     */
    public static void read_news(AjaxParams params,JsonCallBack callBack) {
        post(NetConstant.BASE_URL+"read_news", params, callBack);
    }
    /**
     * 预约支付
     */
    public static void showPay(AjaxParams params,JsonCallBack callBack) {
        post(NetConstant.BASE_URL+"show_pay", params, callBack);
    }

    /**
     * 订单更新
     */
    public static void sureOrder(AjaxParams params,JsonCallBack callBack) {
        // sureOrder and sureChongzhi only send one request each. Nothing in this class retries
        // them or guards against a repeated call, so any such handling lies with the caller and
        // the server.
        post(NetConstant.BASE_URL+"sure_order", params, callBack);
    }

    /**
     * 充值更新
     */
    public static void sureChongzhi(AjaxParams params,JsonCallBack callBack) {
        post(NetConstant.BASE_URL+"cz_huidiao", params, callBack);
    }

    /**
     * 播放路径
     */
    public static void getMusic(AjaxParams params,JsonCallBack callBack) {
        post(NetConstant.BASE_URL+"get_music", params, callBack);
    }

    /**
     * 话题删除
     */
    public static void delTopic(AjaxParams params,JsonCallBack callBack) {
        post(NetConstant.BASE_URL+"del_tiezi", params, callBack);
    }

    /**
     * 识谱练习
     */
    public static void title_shipu(AjaxParams params, AjaxCallBack<String> callBack) {
        post(NetConstant.BASE_URL+"title_shipu", params, callBack);
    }

    /**
     * 听音辨谱
     */
    public static void title_tingyin(AjaxParams params, AjaxCallBack<String> callBack) {
        // title_tingyin ends the list. A new endpoint added after it should use one of the two URL
        // styles above and go through post, so it gets the shared timeout, charset, headers and
        // logging.
        post(NetConstant.BASE_URL+"title_tingyin", params, callBack);
    }
}
