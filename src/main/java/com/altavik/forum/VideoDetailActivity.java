/*
 * Shows one video forum post and its replies, and lets the user comment, praise, collect, follow
 * the author, share or delete it. onCreate injects the views, adds an inflated header to the reply
 * list, hides the main layout, builds the comment popup and calls loadData. Each successful detail
 * response fills the header through setVideoDetailData, replaces the reply adapter and stores the
 * post in mDetailData, which collecting, replying, deleting and sharing need before they do
 * anything. Praise and reply reload the post with first set to 2, collect and delete post a
 * RefreshVideo event on EventBus, and onStop may post a ForumDetailNum event carrying the shown
 * counts and the list position.
 */
package com.altavik.forum;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.BaseBean;
import com.entity.PraiseBean;
import com.entity.TopicDetailBean;
import com.lorraro.ForumDetailNum;
import com.lorraro.RefreshVideo;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.net.NetConstant;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.utils.Constant;
import com.utils.TimeUtils;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.ForumVideoDetailAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.login.LoginTouristActivity;
import com.altavik.net.HttpUtil;
import com.altavik.sdk.ymShare.UMShareCallback;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.LogUtil;
import com.altavik.utils.MyUtils;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.ScreenUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.StringUtils;
import com.altavik.utils.TextUtil;
import com.altavik.widget.CustomDialog;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most actions check the inherited userid and open LoginTouristActivity when it is empty; the
 * delete icon has no such check because it is only made visible to the post's author.
 */
public class VideoDetailActivity extends BaseActivity {
    /**
     * Intent extra key for the post id; initData reads it with a default of -1, which is then sent
     * to the server as tz_id "-1".
     */
    public final static String TOPIC_ID = "topic_id";
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(R.id.video_detail_list)
    ListView mVideoListView;

    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;
    /**
     * 帖子id
     */
    private int mTopicId;

    /**
     * Holds the header row's views; onCreate injects it from head_video_page_detail and
     * setVideoDetailData fills it on every successful load.
     */
    private VideoDetailHeaderHolder mHeaderHolder;

    /**
     * Last post returned by a successful load; it stays null until then, and collectTopic,
     * replayTopic, deleteTopic and the share case return early while it is null.
     */
    private TopicDetailBean.TopicDetailData mDetailData;
    
    @ViewInject(R.id.head_middle_text)
    TextView headMiddleTextView;
    @ViewInject(R.id.right_img)
    ImageView homeCollect;
    /**
     * Delete icon, made visible in loadData only when the logged-in user wrote the post; nothing
     * in this class hides it again.
     */
    @ViewInject(R.id.tc_ico_delete)
    ImageView homeDelete;
    /**
     * Replaced by a new dialog on each deleteTopicDialog call; both dialog buttons dismiss it
     * through this field.
     */
    private CustomDialog dialog;

    /**
     * 底部点赞图标
     */
    @ViewInject(R.id.bottom_praise_holder)
    LinearLayout praiseHolder;
    /**
     * 底部点赞总数
     */
    @ViewInject(R.id.tv_praise)
    TextView tvPraise;
    /**
     * 底部评论总数
     */
    @ViewInject(R.id.comment_num)
    TextView commentNumText;
    @ViewInject(R.id.iv_praise_icon)
    ImageView ivPraiseIcon;
    /**
     * 底部评论框
     */
    @ViewInject(R.id.detail_bottom)
    LinearLayout llDetailBottom;
    /**
     * Belongs to the comment popup's layout, not the activity's, so it is only set once
     * initSaySomethingPopWin has run.
     */
    private EditText commentEditText;
    private TextView btnSend;
    private Context context = this;

    /**
     * Comment input popup; it is built once in initData and shown from the bottom comment bar.
     */
    PopupWindow saySomethingWin;

    /**
     * 列表位置
     */
    private int mPosition;

    /**
     * 点赞数
     */
    private String tempLikeNum ;


    /**
     * 观看数
     */
    private String tempWactchNum ;

    /**
     * @param topicId 视频帖子id
     */
    public static void start(Context context, int topicId){
        // Passes only the topic id, so an activity opened this way keeps mPosition at its default
        // of 0.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(TOPIC_ID, topicId);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        // Closes any progress dialog still open and stops every Jzvd player, so the video does not
        // keep playing once the screen is left.
        super.onPause();
        ShowUtil.closeProgressDialog();
        JzvdStd.releaseAllVideos();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity views must be injected before the header is inflated, because
        // mVideoListView is the inflate parent.
        setContentView(R.layout.activity_video_detail);
        ViewUtils.inject(this);
        // Inflating with the list as parent but attachToRoot false gives the header the list's
        // layout params without adding it twice.
        View headerView = getLayoutInflater().inflate(R.layout.head_video_page_detail, mVideoListView, false);
        mHeaderHolder = new VideoDetailHeaderHolder();
        ViewUtils.inject(mHeaderHolder, headerView);
        // The header goes in before loadData sets any adapter, so it sits above the replies on
        // every load.
        mVideoListView.addHeaderView(headerView);
        // Hidden until the first response arrives; both onSuccess and onFailure in loadData make
        // it visible again.
        mainLayout.setVisibility(View.INVISIBLE);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        //pad 横屏显示
        if (AppUtils.isPad(this)){
            // Runs on every resume, so a tablet is put back into landscape even after fullscreen
            // video has changed the orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void initData() {
        headMiddleTextView.setText("视频资讯详情");
        homeCollect.setVisibility(View.VISIBLE);
        homeCollect.setImageResource(R.drawable.home_collect);

        // A missing extra gives -1 and a missing "position" gives 0; the position is only used
        // again in onStop.
        mTopicId = getIntent().getIntExtra(TOPIC_ID, -1);
        mPosition = getIntent().getIntExtra("position", 0);
         // The popup is built before the first load so that its EditText and send button exist
         // before any click can reach them.
         initSaySomethingPopWin();
        // The first load passes 1; praiseTopic and replayTopic reload with 2.
        loadData(1);
    }

    private void loadData(int first) {

        // With no network it only shows a toast, so on the first load mainLayout stays invisible.
        if (!NetWorkUtil.isNetworkAvailable(mActivity)){
            ShowUtil.showToastNetWork(mActivity);
            return;
        }

        AjaxParams params = new AjaxParams();
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        params.put("tz_id", mTopicId + "");
        params.put("first",""+first);
        HttpUtil.topicDetail(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {

                LogUtil.e(t);
                ShowUtil.closeProgressDialog();
                // When status is false only the main layout is shown, and the header and reply
                // list keep their previous contents.
                TopicDetailBean topicDetailBean = GsonUtils.toObject(t, TopicDetailBean.class);
                if (topicDetailBean.isStatus()) {
                    mDetailData = topicDetailBean.getData();
                    setVideoDetailData(mDetailData);
                    // A new adapter is built from the reply list on each load, so a reload after
                    // praise or reply replaces the whole list.
                    mVideoListView.setAdapter(new ForumVideoDetailAdapter(topicDetailBean.getReply()));
                    // Compares the logged-in userid with the author id as strings, for example
                    // "42" equals String.valueOf(42).
                    if (userid.equals(String.valueOf(mDetailData.getL_userid()))){
                        homeDelete.setVisibility(View.VISIBLE);
                    }
                }

                mainLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ShowUtil.showToastNetError(mActivity, errorNo);
                ShowUtil.closeProgressDialog();
                mainLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Copies the loaded post into the header views and the bottom bar, starts the video and
     * snapshots the counts that onStop compares against.
     */
    private void setVideoDetailData(final TopicDetailBean.TopicDetailData data) {

        mHeaderHolder.title.setText(data.getL_title());

        // The avatar is only loaded when the header image path is not the empty string.
        if (!data.getHeaderimg().equals("")){
            GlideUtil.setGlides(getApplication(), data.getHeaderimg(), mHeaderHolder.userPhoto);
        }

        mHeaderHolder.userName.setText(data.getNickname());

        //item发表时间
        if (!TextUtils.isEmpty(data.getL_addtime()))
            mHeaderHolder.publishDate.setText(TimeUtils.formatTime(data.getL_addtime()));

        // FULLSCREEN_ORIENTATION is static, so this setting applies to every JzvdStd player, not
        // just this one.
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_USER;
        // The video URL is the host prefix plus the relative path from the response, and clicking
        // the start button right after setUp begins playback with no user tap.
        mHeaderHolder.videoPlayer.setUp("http://media.example/" + data.getL_video(),"");
        mHeaderHolder.videoPlayer.startButton.performClick();
        GlideUtil.setGlide(getApplication(), data.getL_photo(), mHeaderHolder.videoPlayer.thumbImageView);

        mHeaderHolder.desc.setText(data.getL_content());
        // The love field displays the view count, l_history_num, not the praise count.
        mHeaderHolder.love.setText(data.getL_history_num()+"");
        //点赞数
        tvPraise.setText(data.getZan_num()+"");
        //论坛评论数
        commentNumText.setText(data.getReply_num()+"");
        // These snapshots are taken on each load, so after a praise or reply reload they already
        // hold the new server values.
        tempLikeNum = data.getZan_num() + "";
        tempWactchNum = data.getL_history_num()+"";

        if (data.getZan() == 1) {
            //已经点过赞
        } else if (data.getZan() == 0) {
        }

        // 1 shows the followed label and 2 the follow label; focusTopic later flips between
        // exactly these two strings, and any other value leaves the button text unchanged.
        if (data.getGuanzhu() == 1) {
            mHeaderHolder.btnFocus.setText("已关注");
        } else if (data.getGuanzhu() == 2) {
            mHeaderHolder.btnFocus.setText("加关注");
        }

        // 2 means collected and selects the icon, 1 means not collected; collectTopic then flips
        // this selection locally.
        if (data.getShoucang() == 2){
            homeCollect.setSelected(true);
        } else if (data.getShoucang() == 1){
            homeCollect.setSelected(false);
        }

        // The listener is set again on every load so that it captures the newest data and its
        // author id.
        mHeaderHolder.btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(userid)) {
                    startActivity(LoginTouristActivity.class);
                } else {
                    focusTopic(mActivity, data.getL_userid(), mHeaderHolder.btnFocus);
                }
            }
        });
    }

    /**
     * xUtils binds this handler to each listed id; btn_send sits in the popup layout and has no
     * case here, because its own listener in initSaySomethingPopWin handles sending.
     */
    @OnClick({R.id.back, R.id.btn_send, R.id.right_img, R.id.bottom_comment_holder, R.id.tc_ico_delete, R.id.bottom_share_holder, R.id.bottom_praise_holder})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.bottom_comment_holder:

                if (StringUtils.isEmpty(userid)) {
                    startActivity(LoginTouristActivity.class);
                } else {
                    // The bottom bar is hidden while the popup is up, and the popup's dismiss
                    // listener shows it again.
                    llDetailBottom.setVisibility(View.GONE);
                    saySomethingWin.setWidth(mainLayout.getWidth());
                    int x = mainLayout.getLeft();
                    int y = mainLayout.getBottom();
                    if (AppUtils.isPad(this)){
                        // The popup is placed so its bottom edge lines up with mainLayout's
                        // bottom: with bottom 1800px, a 45dp popup at 3x density (135px) and a
                        // 72px status bar, y = 1800 - 135 + 72 = 1737.
                        saySomethingWin.showAtLocation(mainLayout, Gravity.TOP | Gravity.LEFT, x, y - saySomethingWin.getHeight()+ ScreenUtils.getStatusHeight(this));
                    }else {
                        saySomethingWin.showAtLocation(mainLayout, Gravity.TOP | Gravity.LEFT, x, y - saySomethingWin.getHeight()+ ScreenUtils.getStatusHeight(this));
                    }
                }
                break;
            case R.id.bottom_praise_holder:

                if (StringUtils.isEmpty(userid)) {
                    startActivity(LoginTouristActivity.class);
                } else {
                    praiseTopic();
                }

                break;
            case R.id.bottom_share_holder:

                // 详情未加载时无法分享
                if (mDetailData == null) break;

                // The share link is NetConstant.tiexiang with the post id appended, while the
                // title and description are read back from the header views filled by
                // setVideoDetailData.
                UMVideo video = new UMVideo(NetConstant.tiexiang+"&id=" + mTopicId);
                video.setThumb(new UMImage(context, "http://media.example/" + mDetailData.getL_photo()));
                video.setDescription(mHeaderHolder.desc.getText().toString());
                video.setTitle(mHeaderHolder.title.getText().toString());

                new ShareAction(mActivity).withMedia(video)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setCallback(new UMShareCallback())
                        .open();
                break;
            case R.id.right_img:

                if (StringUtils.isEmpty(userid)) {
                    startActivity(LoginTouristActivity.class);
                } else {
                    collectTopic();
                }

                break;
            case R.id.tc_ico_delete:

                deleteTopicDialog();

                break;
            default:
                break;
        }
    }


    /**
     * Sends the post and user ids to toggle the collect state, flipping the icon's selected state
     * once the server answers.
     */
    public void collectTopic() {

        if (!NetWorkUtil.isNetworkAvailable(mActivity)){
            ShowUtil.showToastNetWork(mActivity);
            return;
        }

        if (mDetailData == null) return;


        // The icon stays disabled until a response comes back, which blocks duplicate requests;
        // every callback path enables it again.
        homeCollect.setEnabled(false);

        AjaxParams params = new AjaxParams();
        params.put("tz_id", mDetailData.getTiezi_id()+"");
        params.put("userid", SPStaticUtils.getString("mine_uid"));

        HttpUtil.collectTopic(params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                LogUtil.e(t);
                try {
                    JSONObject object = new JSONObject(t);
                    // optBoolean gives false when status is missing, so a missing flag is handled
                    // as a refusal and shows the message about not collecting one's own video.
                    boolean success = object.optBoolean("status");
                    if (!success) {
                        ShowUtil.showToast(mActivity, "不能收藏自己的视频");
                        homeCollect.setEnabled(true);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                homeCollect.setEnabled(true);
                // The new state comes from flipping the local selection, not from the response,
                // and RefreshVideo is posted whether the result is collected or uncollected.
                homeCollect.setSelected(!homeCollect.isSelected());
                if (homeCollect.isSelected()) {
                    ShowUtil.showToast(mActivity, "已收藏");
                    //如果收藏成功 则重新刷新列表
                    EventBus.getDefault().post(new RefreshVideo());
                } else {
                    ShowUtil.showToast(mActivity, "已取消收藏");
                    EventBus.getDefault().post(new RefreshVideo());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ShowUtil.showToastNetError(mActivity, errorNo);
                homeCollect.setEnabled(true);
            }
        });

    }

    /**
     * Sends the popup's current text as a reply, then clears the input, hides the keyboard and
     * reloads with first=2 so the reply list and counts refresh.
     */
    private void replayTopic() {

        if (!NetWorkUtil.isNetworkAvailable(mActivity)){
            ShowUtil.showToastNetWork(mActivity);
            return;
        }

        if (mDetailData == null) return;

        // Reads the text when the request is built; the send button has already rejected empty
        // input before calling this.
        String content = commentEditText.getText().toString();
        AjaxParams params = new AjaxParams();
        params.put("tz_id", mDetailData.getTiezi_id()+"");
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        params.put("content", content);
        params.put("version", Constant.ServiceVersion);
        HttpUtil.replayTopic(params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                BaseBean baseBean = GsonUtils.toObject(t, BaseBean.class);
                // Any alert message from the server is shown as a toast, and the rest of the
                // success path runs whether or not it is present.
                if (!TextUtil.isEmpty(baseBean.getAlertMessage())) {
                    XToast.info(baseBean.getAlertMessage());
                }
                llDetailBottom.setVisibility(View.VISIBLE);
                commentEditText.setText("");
                mActivity.CloseKeyBoard(commentEditText);//关闭软键盘
                btnSend.setEnabled(true);
                loadData(2);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ShowUtil.showToastNetError(mActivity, errorNo);
                llDetailBottom.setVisibility(View.VISIBLE);
                btnSend.setEnabled(true);
            }
        });
    }

    /**
     * Uses mTopicId rather than mDetailData, so it can send before the detail has loaded, and it
     * includes the stored token.
     */
    private void praiseTopic() {

        if (!NetWorkUtil.isNetworkAvailable(mActivity)){
            ShowUtil.showToastNetWork(mActivity);
            return;
        }


        // Disabled until the response arrives so repeated taps send one request; both callbacks
        // enable it again.
        praiseHolder.setEnabled(false);

        AjaxParams params = new AjaxParams();
        params.put("tz_id", mTopicId + "");
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        params.put("token", SPStaticUtils.getString("mine_key_token"));
        HttpUtil.praiseTopic(params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {

                LogUtil.e(t);

                praiseHolder.setEnabled(true);
                PraiseBean praiseBean = GsonUtils.toObject(t, PraiseBean.class);
                // Only a true status triggers the reload that updates the praise count; a false
                // status shows nothing.
                if (praiseBean.isStatus()){
                    loadData(2);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                praiseHolder.setEnabled(true);
                ShowUtil.showToastNetError(mActivity, errorNo);
            }
        });
    }

    /**
     * Follows or unfollows the author with id tid, then flips btn between the followed and follow
     * labels.
     */
    private void focusTopic(final Context context, final int tid, final TextView btn) {

        if (!NetWorkUtil.isNetworkAvailable(context)){
            ShowUtil.showToastNetWork(context);
            return;
        }

        AjaxParams params = new AjaxParams();
        params.put("token", SPStaticUtils.getString("mine_key_token"));
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        params.put("tid", tid + "");
        HttpUtil.focusAuther(params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject object = new JSONObject(t);
                    // getBoolean throws when status is missing; the catch only logs it, and the
                    // button keeps its text.
                    boolean success = object.getBoolean("status");
                    if (success) {
                        if ("已关注".equals(btn.getText())){
                            btn.setText("加关注");
                        } else if ("加关注".equals(btn.getText())){
                            btn.setText("已关注");
                        }
                    } else {
                        // On a false status the server's error string is shown, and it too is read
                        // with getString, which throws if it is absent.
                        Toast(object.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ShowUtil.showToastNetError(context, errorNo);
            }
        });
    }

    /**
     * Deletes the loaded post; the progress dialog that deleteTopicDialog opens is closed in
     * onSuccess.
     */
    private void deleteTopic() {

        if (!NetWorkUtil.isNetworkAvailable(mActivity)){
            ShowUtil.showToastNetWork(mActivity);
            return;
        }

        if (mDetailData == null) return;
        AjaxParams params = new AjaxParams();
        params.put("tz_id", mDetailData.getTiezi_id()+"");
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        HttpUtil.delTopic(params, new JsonCallBack() {

            @Override
            public void onSuccess(boolean success, String msg, JSONObject jsonObject) {
                ShowUtil.closeProgressDialog();
                if (success) {
                    // On success the lists are told to refresh through RefreshVideo before the
                    // activity finishes.
                    EventBus.getDefault().post(new RefreshVideo());
                    finish();
                } else {
                    ShowUtil.showToast(mActivity, "删除失败，请重试");
                }
            }
        });
    }

    /**
     * 删除帖子对话框
     */
    private void deleteTopicDialog() {

        // A new dialog view is inflated on each call, so the listeners never hold a stale dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_dialog_layout, null);
        view.findViewById(R.id.dialog_bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog opens before the request starts, and deleteTopic's callback
                // closes it.
                ShowUtil.showProgressDialog(VideoDetailActivity.this, "正在删除中");
                deleteTopic();
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.dialog_bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv = (TextView) view.findViewById(R.id.dialog_message);
        tv.setText("确定删除此视频？");
        dialog = builder.create();
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the key itself, for example to leave
        // fullscreen, and the activity then stays open.
        if (JzvdStd.backPress()){
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its window bounds; the
     * tests are strict, so with left 40 and width 600 (right 640), a touch at x = 640 counts as
     * outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }


    /**
     * Builds the comment popup once; its size starts as MATCH_PARENT, then the height is set to
     * 45dp here and the width to mainLayout's width each time it is shown.
     */
    private void initSaySomethingPopWin() {

        View saySomethingView = LayoutInflater.from(this).inflate(R.layout.forum_comment_layout, null);
        commentEditText = (EditText) saySomethingView.findViewById(R.id.et_comment_text);
        btnSend = (TextView) saySomethingView.findViewById(R.id.btn_send);
        saySomethingWin = new PopupWindow(saySomethingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the EditText can take keyboard input, and the ColorDrawable background lets
        // touches outside the popup dismiss it.
        saySomethingWin.setFocusable(true);
        saySomethingWin.setBackgroundDrawable(new ColorDrawable());
        commentEditText.setOnKeyListener(new View.OnKeyListener() {//监听返回键关闭输入框
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on the EditText closes the popup, clears the draft and hides the keyboard;
                // returning false still passes the key event on.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (saySomethingWin != null && saySomethingWin.isShowing()) {
                        saySomethingWin.dismiss();
                        llDetailBottom.setVisibility(View.VISIBLE);
                        commentEditText.setText("");
                        ShowUtil.hideSoftInput(VideoDetailActivity.this,commentEditText.getWindowToken());
                    }
                }
                return false;
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击发送关闭输入框
                ShowUtil.hideSoftInput(VideoDetailActivity.this,commentEditText.getWindowToken());
                // The popup closes before the empty check, so an empty send also closes it and the
                // dismiss listener brings the bottom bar back.
                saySomethingWin.dismiss();
                if (TextUtils.isEmpty(commentEditText.getText().toString())) {
                    ShowUtil.showToast(mActivity, "评论内容不能为空");
                    return;
                }
                llDetailBottom.setVisibility(View.VISIBLE);
                //上传评论到Server
                replayTopic();
            }
        });
        // Fixed 45dp height, which onClick subtracts to place the popup above the bottom edge.
        saySomethingWin.setHeight(MyUtils.dip2px(this, 45));
        saySomethingWin.setOutsideTouchable(true);
        saySomethingWin.setContentView(saySomethingView);
        // ADJUST_RESIZE lets the popup move up with the soft keyboard instead of being covered by
        // it.
        saySomethingWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        saySomethingWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including outside touches, so the bottom bar always
                // comes back.
                llDetailBottom.setVisibility(View.VISIBLE);
                ShowUtil.hideSoftInput(VideoDetailActivity.this,commentEditText.getWindowToken());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Reads the counts currently shown, which reflect the last reload rather than the first.
        String commentNum = commentNumText.getText().toString();
        String loveNum = mHeaderHolder.love.getText().toString();
        String praiseNum = tvPraise.getText().toString();

        // The event is posted when either the shown view count or the shown praise count differs
        // from the view-count snapshot taken at load.
        if (!loveNum.equals(tempWactchNum) ||!praiseNum.equals(tempWactchNum)){
            ForumDetailNum detailNum = new ForumDetailNum(praiseNum,loveNum,commentNum,mPosition);
            EventBus.getDefault().post(detailNum);
        }


    }


    /**
     * Its fields are injected with ViewUtils.inject(holder, headerView) in onCreate, so they refer
     * to the header row, not the activity layout.
     */
    class VideoDetailHeaderHolder {

        @ViewInject(R.id.videoplayer)
        JzvdStd videoPlayer;
        @ViewInject(R.id.user_photo)
        ImageView userPhoto;
        @ViewInject(R.id.user_name)
        TextView userName;
        @ViewInject(R.id.publish_date)
        TextView publishDate;
        @ViewInject(R.id.btn_focus)
        TextView btnFocus;
        @ViewInject(R.id.title)
        TextView title;
        @ViewInject(R.id.desc)
        TextView desc;
        @ViewInject(R.id.love)
        TextView love;

    }
}
