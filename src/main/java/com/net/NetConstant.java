/*
 * Holds server base addresses and the full request URLs for the platform's API. Each endpoint
 * string is built once, at class initialization, by appending an action name to BASE_URL. BASE_URL
 * is BASE_FORMAL_URL plus a query whose last parameter, a, is left open. The endpoint fields are
 * plain static strings, not final, so reassigning BASE_URL later changes none of the endpoints
 * already built, and each one would have to be reassigned on its own.
 */
package com.net;

public class NetConstant {
    /**
     * These three server roots stand alone: none of the endpoints in this class is built from
     * them.
     */
    public static final String JOBSERVER = "http://203.0.113.10:8054/";//招聘服务器
    public static final String SHOPSERVER = "http://mall.example/";//商城服务器
    public static final String YUANCHAOSERVER = "http://platform.example/";//平台服务器
    /**
     * Root of BASE_URL, and through it of every endpoint in this class.
     */
    public static final String BASE_FORMAL_URL = "http://app.example/";//新平台正式服务器
    //平台服务器
    public static String BASE_URL = BASE_FORMAL_URL + "index.php?m=Home&c=Piano&a=";

    /**
     * The action name becomes the value of the a parameter, so LOGIN ends in
     * index.php?m=Home&c=Piano&a=login under BASE_FORMAL_URL. Static fields initialize in text
     * order, so BASE_URL must stay declared above all of these.
     */
    public static String CHECK_PHONE = BASE_URL + "check_phone";
    public static String REGISTER = BASE_URL + "register";
    public static String LOGIN = BASE_URL + "login";
    public static String ZBBANNER = BASE_URL + "zhibo_lubotu";
    public static String QPSAVEORCANCEL = BASE_URL + "collection_song";
    /**
     * Several action names carry a numeric suffix, such as songs_history_add1 here and
     * homework_add1, upload_course_file1 and memo_add1 below, and the suffix is part of the string
     * sent, so keep it exactly.
     */
    public static String SUMMITQPRECORD = BASE_URL + "songs_history_add1";
    public static String BASICYUELI = BASE_URL + "music_cat";
    public static String YUELIJIANJIE = BASE_URL + "music_jianjie";
    public static String YUELIJIAOXUE = BASE_URL + "music_list";
    public static String YUELIJIANJIEADDGZ = BASE_URL + "foucs";
    public static String STUDENTLIST = BASE_URL + "get_students";//获取学生列表
    public static String ADDCLASS = BASE_URL + "course_add";//添加课程
    public static String CLASSFORM = BASE_URL + "course_teacher";//老师端课程表
    public static String CLASSDETAILPRE = BASE_URL + "course_teacher_before";//课前备课板块信息
    public static String CLICKCLASSOVER = BASE_URL + "course_over";//老师确认上课完成
    public static String GETWORKJIAOCAI = BASE_URL + "homework_songs";//获取作业或作业完成情况的课程
    public static String GETWORKJIAOCAIQUMU = BASE_URL + "homework_list";//获取作业或作业完成情况的曲目
    public static String ADDHOMEWORK = BASE_URL + "homework_add1";//布置作业
    public static String UPLOADCLASSVIDEO = BASE_URL + "upload_course_file1";//录像上课时上传文件
    public static String CLASSINTIME = BASE_URL + "course_edit_time";//修改课程时间
    public static String CLASSSTOPONE = BASE_URL + "course_stop";//暂停或开始本周的一堂课
    public static String DELETECLASS = BASE_URL + "course_del";//删除某堂课
    public static String CLASSRECORD = BASE_URL + "course_history";//上课记录
    public static String HOMEWORKLIST = BASE_URL + "homework_stu";//作业完成情况列表
    public static String CLASSUPLOADVIDEO = BASE_URL + "get_course_file";//已上传的视频列表
    public static String CLASSHOMEWORK = BASE_URL + "get_course_homework";//已布置的作业列表
    public static String STUCLASSSFORM = BASE_URL + "course_student";//学生端课程表

    public static String STUDELETECLASS = BASE_URL + "course_xiang";
    public static String STUCLASSSCORE = BASE_URL + "course_score";//学生课程评分
    public static String MONTHCLSSEARCH = BASE_URL + "course_teacher_sou";//教师端课程搜索
    public static String MONTHSTUCLSSEARCH = BASE_URL + "course_student_sou";//学生端课程搜索
    public static String ADDRESSBOOK = BASE_URL + "friends_book";//获取通讯录上的人信息
    public static String ADDFRIEND = BASE_URL + "friends_add";//添加好友
    public static String ADDGOODFRIEND = BASE_URL + "friends_tongyi";//同意加好友
    public static String CANCELGOODFRIEND = BASE_URL + "friends_del";//拒绝
    public static String SYSTEMMSGLIST = BASE_URL + "xiaoxi_list";//系统消息列表
    public static String ADDCONSTANTS = BASE_URL + "friends_tongxun"; //通讯录上传
    /**
     * From here on most constants have no trailing comment, so the action string is the only
     * record of which call each one makes.
     */
    public static String UPDATEPERSONDATA = BASE_URL + "edit_userdata";
    public static String COMFRIMTIAOLUSHI = BASE_URL + "renzheng_tiaoer";
    public static String TIAOLUSHIINFO = BASE_URL + "tiaoer_data";
    public static String COMFRIMEQUIPMSG = BASE_URL + "shebei_data";
    public static String MYQPSAVE = BASE_URL + "show_my_songs";
    public static String MYRECORDORVIDEO = BASE_URL + "my_video";
    public static String CONFIRMZHIZHAO = BASE_URL + "upload_zhizhao";
    public static String CONFIRMIDCARD = BASE_URL + "upload_cardimg";
    public static String LOGOUT = BASE_URL + "login_out";
    public static String UPLOADQPZXVIDEOORAUDIO = BASE_URL + "upload_video";
    public static String MEMO = BASE_URL + "memo_add1";
    public static String MYORDER = BASE_URL + "show_my_order";
    public static String ORDERDEATAIL = BASE_URL + "order_xiang";
    public static String ISZHIBO = BASE_URL + "zhubo_check";
    public static String FABUZHIBO = BASE_URL + "start_live";
    public static String FINISHZHIBO = BASE_URL + "finish_zhibo";
    public static String ZHIBOLIST = BASE_URL + "room_list";
    public static String LOOKZHIBO = BASE_URL + "show_zhubo";
    public static String DELMUSICORVIDEO = BASE_URL + "video_del";
    /**
     * activityTime is camel case, unlike the underscore names around it, so the exact spelling
     * matters.
     */
    public static String ACTIVITYTIME = BASE_URL + "activityTime";
    public static String HOMEWORKSEARCH = BASE_URL + "homework_sou";
    public static String MYYUYUEZBLIST = BASE_URL + "show_my_live";
    public static String DASHANG = BASE_URL + "dashang";
    public static String SHOWUSER = BASE_URL + "show_user";
    public static String JIUBAO = BASE_URL + "jiubao";
    public static String JINYAN = BASE_URL + "jinyan";
    public static String TIREN = BASE_URL + "tiren";
    public static String SHOWSHOURU = BASE_URL + "show_shouru";
    public static String HOTSHOUCANG = BASE_URL + "hot_shoucang";
    public static String HOTSHIPIN = BASE_URL + "hot_shipin";
    public static String HOTHUODONG = BASE_URL + "hot_huodong";
    public static String HOTTIEZI = BASE_URL + "hot_tiezi";
    /**
     * The ranking group shares the _top10 action suffix, and WORKTOP1O ends its field name with
     * the letter O rather than a zero, so references must use that spelling.
     */
    public static String MONEYTOP10 = BASE_URL + "money_top10";
    public static String FANSTOP10 = BASE_URL + "fans_top10";
    public static String WORKTOP1O = BASE_URL + "work_top10";
    public static String DIANPINGTOP10 = BASE_URL + "dianpin_top10";
    public static String FULLWORKTOP10 = BASE_URL + "full_work_top10";
    public static String LUNTANTOP10 = BASE_URL + "luntan_top10";
    public static String MYMONEYNEW = BASE_URL + "my_money_new";
    public static String CHONGZHI = BASE_URL + "chongzhi";
    public static String CHONGZHIRECORD = BASE_URL + "chongzhi_record";
    public static String TIXIANRECORD = BASE_URL + "tixian_record";
    public static String TIXIAN = BASE_URL + "tixian";
    /**
     * AddGUANZHONG, ShowGuanZhong and tiexiang break the all-caps field naming used elsewhere, so
     * search for them by their exact case.
     */
    public static String AddGUANZHONG = BASE_URL + "add_guanzhong";
    public static String DELGUANZHONG = BASE_URL + "del_guanzhong";
    public static String TOPIC_LIST = BASE_URL + "show_tiezi_list";//话题列表
    public static String COLLECT_TOPIC = BASE_URL + "tiezi_shoucang";//收藏话题
    public static String PRAISE_TOPIC = BASE_URL + "tiezi_zan";//点赞话题
    /**
     * Uses the same foucs action as YUELIJIANJIEADDGZ, so both fields hold the identical URL.
     */
    public static String FOCUS_AUTHER = BASE_URL + "foucs";//关注/取消关注话题作者
    public static String TOPIC_DETAIL = BASE_URL + "tiezi_xiang";//话题详情
    public static String JOIN_ACTIVITY = BASE_URL + "baoming";//参加活动
    public static String PUBLISH_TOPIC = BASE_URL + "add_tiezi";//发帖
    public static String REPLY_TOPIC = BASE_URL + "huitie";//回帖

    public static String UPLOAD_IMAGE = BASE_URL + "upload_tiezi";//论坛中上传图片
    public static String ShowGuanZhong = BASE_URL + "show_guanzhong";

    /**
     * A new endpoint follows the same pattern, BASE_URL plus its action name, and must be declared
     * anywhere below BASE_URL.
     */
    public static String UPDATEVERSION = BASE_URL + "show_app"; //版本检查更新
    public static String tiexiang = BASE_URL + "tiexiang";
}
