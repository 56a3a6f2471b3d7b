/*
 * Shows one forum topic in detail, lets the signed-in user comment on it, like it, bookmark it,
 * share it or delete their own topic, and reports count changes to other screens. loadData fetches
 * the topic by the id passed in the intent. setTopicDetailData fills a list header that holds the
 * topic, and the list adapter is given the replies. Each comment or like that succeeds calls
 * loadData(2) again so the shown counts stay current. The counts from the first load are kept, and
 * onStop compares them with the shown counts to decide whether to post a ForumDetailNum event on
 * EventBus.
 */
package com.altavik.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.BaseBean;
import com.entity.PraiseBean;
import com.entity.TopicDetailBean;
import com.lorraro.ForumDetailNum;
import com.lorraro.RefreshTopic;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.net.NetConstant;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.utils.Constant;
import com.utils.PreferenceUtil;
import com.utils.TimeUtils;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.SecondBaseActivity;
import com.altavik.adapter.CircleDetailPagerAdapter;
import com.altavik.adapter.ForumVideoDetailAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.login.LoginTouristActivity;
import com.altavik.net.HttpUtil;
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
import com.altavik.widget.ViewPagerInScrollView;
import com.altavik.widget.nineGridView.NineGridLayout;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CirclePageDetailActivity extends SecondBaseActivity {
    private static final String TAG = "CirclePageDetailActivit";
    /**
     * Intent extra key that holds the topic id as an int; initData falls back to -1 when it is
     * absent.
     */
    public static final String TOPIC_ID = "topic_id";

    /**
     * Only the topic id is set here, so "position" is left out and initData reads it as 0.
     */
    public static void start(Context context, int topicId){
        Intent intent = new Intent(context,CirclePageDetailActivity.class);
        intent.putExtra(TOPIC_ID,topicId);
        context.startActivity(intent);
    }

    @ViewInject(R.id.head_middle_text)
    TextView headMiddleTextView;

    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;

    @ViewInject(R.id.page_detail_list)
    ListView mDetailList;


    /**
     * Re-read from SPStaticUtils "mine_uid" before the reply and bookmark requests, so a login
     * made while this screen is open is picked up.
     */
    private String mUserId;
    private int mTopicId;
    private TopicDetailHeaderHolder mHeaderHolder;

    /**
     * Stays null until the first successful load; reply, bookmark, delete and share all return
     * early while it is null.
     */
    private TopicDetailBean.TopicDetailData mDetailData;
    /**
     * Created once in initData and shown again each time the comment bar is tapped.
     */
    PopupWindow saySomethingWin;
    public CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_page_detail);
        ViewUtils.inject(this);
        // Inflated with the list as parent but not attached, so addHeaderView below sizes it with
        // the list's layout params.
        View headView = getLayoutInflater().inflate(R.layout.head_circle_page_detail,mDetailList,false);
        mHeaderHolder = new TopicDetailHeaderHolder();
        ViewUtils.inject(mHeaderHolder,headView);
        mDetailList.addHeaderView(headView);
        // Kept invisible until loadData either succeeds or fails, so an empty layout is never
        // shown half filled.
        mainLayout.setVisibility(View.INVISIBLE);
        initData();
    }

    @ViewInject(R.id.back)
    ImageView back;

    @ViewInject(R.id.right_img)
    ImageView home_collect;

    @ViewInject(R.id.tc_ico_delete)
    ImageView home_delete;

    private int mPosition;

    /**
     * Must run after ViewUtils.inject in onCreate, because it uses the injected views and builds
     * the comment popup before the first request.
     */
    private void initData() {
        headMiddleTextView.setText("帖子详情");
        home_collect.setVisibility(View.VISIBLE);
        home_collect.setImageResource(R.drawable.home_collect);
        mTopicId = getIntent().getIntExtra(TOPIC_ID,-1);
        mPosition = getIntent().getIntExtra("position",0);
        PreferenceUtil manager = new PreferenceUtil(mActivity);
        mUserId = SPStaticUtils.getString("mine_uid");
        initSaySomethingPopWin();
        loadData(1);
    }

    /**
     * fristPage is sent as "first": 1 for the opening load, 2 for the reloads after a comment or
     * like. With no network it only shows a toast, and the layout then stays invisible.
     */
    private void loadData(final int fristPage) {
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            return;
        }
        AjaxParams params = new AjaxParams();
        params.put("userid",mUserId);
        params.put("tz_id",""+mTopicId);
        params.put("first",""+fristPage);
        Log.d(TAG, "loadData: "+mUserId+" "+mTopicId);
        HttpUtil.topicDetail(params, new AjaxCallBack<String>(){

            @Override
            public void onSuccess(String o) {
                LogUtil.e(o);
                // Closes any progress dialog even when status is false, so a spinner opened
                // elsewhere never stays up over this result.
                ShowUtil.closeProgressDialog();
                TopicDetailBean pageDetailBean = GsonUtils.toObject(o,TopicDetailBean.class);
                // When status is false nothing is updated and mainLayout stays invisible.
                if(pageDetailBean.isStatus()){
                    mDetailData = pageDetailBean.getData();
                    setTopicDetailData(mDetailData);
                    // A new adapter is set on each reload, which replaces the whole reply list and
                    // not only the new rows.
                    mDetailList.setAdapter(new ForumVideoDetailAdapter(pageDetailBean.getReply()));
                    // The delete icon is only made visible when userid equals the topic author id
                    // as a string; it is never hidden again here.
                    if (userid.equals(String.valueOf(mDetailData.getL_userid()))){
                        home_delete.setVisibility(View.VISIBLE);
                    }
                    mainLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ShowUtil.showToastNetError(mActivity,errorNo);
                ShowUtil.closeProgressDialog();
                mainLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Holds the views of the list header; xUtils fills it from headView in onCreate.
     */
    class TopicDetailHeaderHolder{
        @ViewInject(R.id.user_photo)
        ImageView userPhoto;
        @ViewInject(R.id.user_name)
        TextView userName;
        @ViewInject(R.id.publish_date)
        TextView publishDate;
        @ViewInject(R.id.img_pager)
        ViewPagerInScrollView imgPager;
        @ViewInject(R.id.nineGridlLayout)
        NineGridLayout nineGridLayout;
        @ViewInject(R.id.love)
        TextView love;
        @ViewInject(R.id.title)
        TextView title;
        @ViewInject(R.id.desc)
        TextView desc;
        @ViewInject(R.id.btn_focus)
        TextView btnRecommend;
    }

    /**
     * True only until the first call to setTopicDetailData, so the baseline counts come from the
     * first load and reloads do not overwrite them.
     */
    private boolean isFirst = true;
    /**
     * Reloads call this again, so each field here is overwritten on each refresh.
     */
    private void setTopicDetailData(TopicDetailBean.TopicDetailData data){
        if(data==null) return;
        mHeaderHolder.title.setText(data.getL_title());
        if(!TextUtils.isEmpty(data.getHeaderimg())){
            GlideUtil.setGlide(mActivity,data.getHeaderimg(),mHeaderHolder.userPhoto);
        }
        mHeaderHolder.userName.setText(data.getNickname());
        // The publish date is only set when l_addtime is non-empty; otherwise the TextView keeps
        // its previous text.
        if(TextUtils.isEmpty(data.getL_addtime())){
        }else mHeaderHolder.publishDate.setText(TimeUtils.formatTime(data.getL_addtime()));
        // The same image list feeds both the pager and the nine-grid view.
        mHeaderHolder.imgPager.setAdapter(new CircleDetailPagerAdapter(data.getL_img()));
        mHeaderHolder.nineGridLayout.setUrlList(data.getL_img());
        mHeaderHolder.desc.setText(data.getL_content());
        mHeaderHolder.love.setText(""+data.getL_history_num());
        boolean isLiked = data.getZan() == 2 ? true : false;
        tvPraise.setText(""+data.getZan_num());
        commentNumText.setText(""+data.getReply_num());

        // Example: the first load gives reply_num 3 and zan_num 10, so the saved baselines are "3"
        // and "10"; after one comment and a reload the bar shows "4", and onStop posts an event.
        if (isFirst){
            //记录开始的数量
            tempCommentNum = ""+data.getReply_num();
            tempLikeNum = ""+data.getZan_num();
            isFirst = false;
        }
        // A value of 1 hides the button; any other value shows it.
        mHeaderHolder.btnRecommend.setVisibility(data.getL_tuijian()==1?View.GONE:View.VISIBLE);
        // 2 marks the bookmark as selected and 1 as not selected; any other value leaves the
        // icon's current state.
        if (data.getShoucang() == 2){
            home_collect.setSelected(true);
        }else if (data.getShoucang() == 1){
            home_collect.setSelected(false);
        }

    }

    /**
     * Comment, like and bookmark open LoginTouristActivity when userid is empty, so those requests
     * are only made for a signed-in user.
     */
    @Override
    @OnClick({R.id.bottom_share_holder, R.id.bottom_comment_holder, R.id.bottom_praise_holder, R.id.btn_send, R.id.back, R.id.right_img, R.id.tc_ico_delete})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back://返回帖子列表页面
                // The activity is finished first; the keyboard is closed afterwards while the
                // window is still there.
                finish();
                closeKeyboard();
                break;
            case R.id.right_img://收藏帖子
                if (StringUtils.isEmpty(userid)){
                    startActivity(LoginTouristActivity.class);
                }else {
                    collectTopic();
                }
                break;
            case R.id.tc_ico_delete://删除自己发布的帖子
                deleteTopicDialog();
                break;
            case R.id.bottom_comment_holder://评论帖子
                if (StringUtils.isEmpty(userid)){
                    startActivity(LoginTouristActivity.class);
                }else {
                    // The bottom bar is hidden while the popup is shown, and the popup's dismiss
                    // listener makes it visible again.
                    llDetailBottom.setVisibility(View.GONE);
                    // The popup is given the main layout's width so it lines up with the bar it
                    // replaces.
                    saySomethingWin.setWidth(mainLayout.getWidth());
                    int width_d = mainLayout.getLeft();
                    int height_d = mainLayout.getBottom();
                    if (AppUtils.isPad(this)){
                        // The y offset puts the popup's bottom edge at the layout's bottom, plus
                        // the status bar height. Example: bottom 1800, popup height 135 and status
                        // bar 72 give y = 1737. Both branches call the same thing.
                        saySomethingWin.showAtLocation(mainLayout, Gravity.LEFT | Gravity.TOP, width_d,
                                height_d - saySomethingWin.getHeight()+ScreenUtils.getStatusHeight(this));
                    }else {
                        saySomethingWin.showAtLocation(mainLayout, Gravity.LEFT | Gravity.TOP, width_d,
                                height_d - saySomethingWin.getHeight()+ScreenUtils.getStatusHeight(this));
                    }

                }

                break;

            case R.id.bottom_praise_holder: //点赞帖子
                if (StringUtils.isEmpty(userid)){
                    startActivity(LoginTouristActivity.class);
                }else {
                    praiseTopic();
                }
                break;
            case R.id.bottom_share_holder: //分享
                // Sharing works only after a successful load, because it uses mDetailData and the
                // header text.
                if (mDetailData == null) {
                    break;
                }
                String imageUrl = "";
                // Only the first image is used as the thumbnail; with no images the thumbnail URL
                // stays an empty string.
                if (mDetailData.getL_img().size()!=0){
                    imageUrl = "http://images.example/"+mDetailData.getL_img().get(0);
                }
                 // The shared link is NetConstant.tiexiang with the id from the intent added, not
                 // the tiezi_id returned by the server.
                 UMWeb web = new UMWeb((NetConstant.tiexiang+"&id="+ mTopicId));
                web.setTitle(mHeaderHolder.title.getText().toString());//标题
                web.setDescription(mHeaderHolder.desc.getText().toString());//描述

                web.setThumb(new UMImage(mActivity,imageUrl));
                new ShareAction(mActivity).withText(mHeaderHolder.desc.getText().toString()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QZONE,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA)
                        .setCallback(umShareListener).open();

                break;
            default:
                break;
        }
    }

    /**
     * Runs after btnSend has checked that the text is not empty. Both outcomes make the bottom bar
     * visible again and turn the send button back on.
     */
    private void replayTopic() {
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            return;
        }
        if (mDetailData == null) return;
        // The user id is read again here, so a login made after initData is used.
        mUserId = SPStaticUtils.getString("mine_uid");

        String content = commentEditText.getText().toString();
        AjaxParams params = new AjaxParams();
        params.put("tz_id",""+mDetailData.getTiezi_id());
        params.put("userid",mUserId);
        params.put("content",content);
        params.put("version", Constant.ServiceVersion);
        HttpUtil.replayTopic(params, new AjaxCallBack<String>(){

            @Override
            public void onSuccess(String o) {
                BaseBean baseBean = GsonUtils.toObject(o,BaseBean.class);
                if(!TextUtil.isEmpty(baseBean.getAlertMessage())){
                    XToast.info(baseBean.getAlertMessage());
                }
                llDetailBottom.setVisibility(View.VISIBLE);
                commentEditText.setText("");
                btnSend.setEnabled(true);
                // Reloads with first=2, so the comment count and the reply list show the new
                // reply.
                loadData(2);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ShowUtil.showToastNetError(mActivity,errorNo);
                llDetailBottom.setVisibility(View.VISIBLE);
                btnSend.setEnabled(true);
            }
        });
    }

    /**
     * 收藏帖子
     */
    public void collectTopic(){
        // Toggles the bookmark on the server and flips the icon locally; it does not reload the
        // topic.
        if(!NetWorkUtil.isNetworkAvailable(mActivity)){
            ShowUtil.showToastNetWork(mActivity);
            return;
        }
        if (mDetailData == null) return;
        // The icon is disabled until the reply arrives, so a double tap cannot send two toggles;
        // each branch of the callback turns it back on.
        home_collect.setEnabled(false);
        mUserId = SPStaticUtils.getString("mine_uid");
        AjaxParams params = new AjaxParams();
        params.put("tz_id",""+mDetailData.getTiezi_id());
        params.put("userid",mUserId);
        HttpUtil.collectTopic(params,new AjaxCallBack<String>(){
            @Override
            public void onSuccess(String o) {
                LogUtil.e(o);
                // Only an explicit status of false stops here. If the body is not valid JSON, the
                // exception is printed and the code below runs as if it had succeeded.
                try {
                    JSONObject object = new JSONObject(o);
                    if(!object.optBoolean("status")){
                        ShowUtil.showToast(mActivity,object.optString("msg"));
                        home_collect.setEnabled(true);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                home_collect.setEnabled(true);
                // The new state is the old one flipped, not a value from the server, so it relies
                // on the icon matching the server before the tap.
                home_collect.setSelected(!home_collect.isSelected());
                if (home_collect.isSelected()){
                    ShowUtil.showToast(mActivity, "已收藏");
                    // RefreshTopic is posted for both bookmark and un-bookmark so that other
                    // screens listening on EventBus can reload.
                    EventBus.getDefault().post(new RefreshTopic());
                }else {
                    ShowUtil.showToast(mActivity, "已取消收藏");
                    EventBus.getDefault().post(new RefreshTopic());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ShowUtil.showToastNetError(mActivity,errorNo);
                home_collect.setEnabled(true);
            }
        });
    }

    /**
     * 删除帖子
     */
    private void deleteTopic() {
        // Reached only through the confirm button of deleteTopicDialog, which has already shown a
        // progress dialog.
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            return;
        }
        if (mDetailData == null) {
            return;
        }
        AjaxParams params = new AjaxParams();
        params.put("tz_id", ""+mDetailData.getTiezi_id());
        // Uses the mUserId read in initData; unlike reply and bookmark, it does not re-read it
        // before sending.
        params.put("userid", mUserId);
        HttpUtil.delTopic(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String msg, JSONObject jsonObject) {
                // Closed on success here; if there is no network the early return leaves it to
                // onPause.
                ShowUtil.closeProgressDialog();
                Log.d(TAG, "onSuccess: isSuccess"+isSuccess);
                if (isSuccess){
                    Log.d(TAG, "onSuccess: post");
                    EventBus.getDefault().post(new RefreshTopic());
                    // RefreshTopic is posted before finish so the listening screens reload without
                    // the deleted topic.
                    finish();
                }else {
                    ShowUtil.showToast(mActivity,"删除失败，请重试");
                }
            }
        });
    }
    /**
     * 删除帖子提示框
     */
    private void deleteTopicDialog() {
        // A new dialog is built on each tap, and the public dialog field is overwritten so the
        // button listeners dismiss the current one.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View dv = LayoutInflater.from(mActivity).inflate(R.layout.custom_dialog_layout, null);
        dv.findViewById(R.id.dialog_bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before deleteTopic and the confirm dialog is
                // dismissed right after the request starts.
                ShowUtil.showProgressDialog(mActivity,"正在删除中");
                deleteTopic();
                dialog.dismiss();

            }
        });
        dv.findViewById(R.id.dialog_bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView mTvMessage = (TextView) dv.findViewById(R.id.dialog_message);
        mTvMessage.setText("确定删除此帖子？");
        dialog = builder.create();
        dialog.setContentView(dv);
        dialog.show();
    }

    @ViewInject(R.id.comment_num)
    TextView commentNumText;

    @ViewInject(R.id.detail_bottom)
    LinearLayout llDetailBottom;

    @ViewInject(R.id.iv_praise_icon)
    ImageView ivPraiseIcon;
    @ViewInject(R.id.bottom_praise_holder)
    LinearLayout praiseHolder;

    @ViewInject(R.id.tv_praise)
    TextView tvPraise;

    /**
     * 点赞帖子
     */
    private void praiseTopic(){
        // Sends a like toggle and, on success, reloads the topic so the like count on the bottom
        // bar comes from the server.
        if(!NetWorkUtil.isNetworkAvailable(mActivity)){
            ShowUtil.showToastNetWork(mActivity);
            return;
        }
        // The like button is disabled while the request is in flight and turned back on in both
        // callbacks.
        praiseHolder.setEnabled(false);
        AjaxParams params = new AjaxParams();
        // Uses the id from the intent, not mDetailData, so it works even before the first load has
        // returned.
        params.put("tz_id",""+mTopicId);
        params.put("userid",SPStaticUtils.getString("mine_uid"));
        // Unlike the other requests, this one also sends the stored token.
        params.put("token",SPStaticUtils.getString("mine_key_token"));
                HttpUtil.praiseTopic(params,new AjaxCallBack<String>(){

            @Override
            public void onSuccess(String o) {
                LogUtil.e(o);
                praiseHolder.setEnabled(true);
                PraiseBean praiseBean = GsonUtils.toObject(o,PraiseBean.class);
                if(praiseBean.isStatus()){
                    // When status is false nothing is reloaded and no message is shown.
                    loadData(2);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ShowUtil.showToastNetError(mActivity,errorNo);
                praiseHolder.setEnabled(true);
            }
        });
    }
    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds on screen; for
     * any other view it returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Filled by getLocationInWindow with the view's x and y in window coordinates.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The checks are strict, so a touch exactly on an edge counts as outside. Example: an
            // EditText at (100,200) that is 300 wide and 50 high keeps x in 100..400 exclusive and
            // y in 200..250 exclusive; a touch at x=100 returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
    /**
     * Both are created by initSaySomethingPopWin, which initData calls before any click handler
     * can use them.
     */
    private EditText commentEditText;
    private TextView btnSend;

    /**
     *评论输入框
     */
    private void initSaySomethingPopWin() {
        // Inflated with no parent, so the sizes come from the PopupWindow settings and not from
        // the layout.
        LayoutInflater inflater = LayoutInflater.from(this);
        View popView = inflater.inflate(R.layout.forum_comment_layout, null);
        commentEditText = (EditText) popView.findViewById(R.id.et_comment_text);
        btnSend = (TextView) popView.findViewById(R.id.btn_send);
        // The MATCH_PARENT height given here is replaced by the 45dp height set further down.
        saySomethingWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        saySomethingWin.setFocusable(true);
        // A background drawable is set so that touches outside the window and the back key can
        // close the popup.
        saySomethingWin.setBackgroundDrawable(new ColorDrawable());
        commentEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "onKey: sss");
                // Back while typing closes the popup, clears any draft and hides the keyboard.
                // Returning false lets the key event carry on as well.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.d(TAG, "onKey: ssssss");
                    if (saySomethingWin != null && saySomethingWin.isShowing()) {
                        saySomethingWin.dismiss();
                        llDetailBottom.setVisibility(View.VISIBLE);
                        commentEditText.setText("");
                        ShowUtil.hideSoftInput(CirclePageDetailActivity.this,commentEditText.getWindowToken());
                    }
                }
                return false;
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the empty check, so an empty send closes the input
                // and only shows a toast.
                ShowUtil.hideSoftInput(CirclePageDetailActivity.this,commentEditText.getWindowToken());
                saySomethingWin.dismiss();
                if (TextUtils.isEmpty(commentEditText.getText().toString())) {
                    ShowUtil.showToast(mActivity, "评论内容不能为空");

                } else {
                    llDetailBottom.setVisibility(View.VISIBLE);
                    replayTopic();
                }
            }
        });
        // Fixed at 45dp; onClick uses this height to set the popup's y position.
        saySomethingWin.setHeight(MyUtils.dip2px(this, 45));
        saySomethingWin.setOutsideTouchable(true);
        saySomethingWin.setContentView(popView);
        // Resizes for the soft keyboard so the input bar stays visible above it.
        saySomethingWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Each dismissal, from back, send or an outside touch, restores the bottom bar and hides
        // the keyboard.
        saySomethingWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                llDetailBottom.setVisibility(View.VISIBLE);
                ShowUtil.hideSoftInput(CirclePageDetailActivity.this,commentEditText.getWindowToken());
            }
        });

    }

    /**
     * Count strings saved on the first load, as the baselines onStop compares against.
     */
    private String tempCommentNum = "";
    private String tempLikeNum = "";

    /**
     * Runs each time the activity stops, so leaving and coming back can post more than once if the
     * counts still differ from the first load.
     */
    @Override
    protected void onStop() {
        super.onStop();
        String commentNum = commentNumText.getText().toString();
        // The view count is sent along but is not part of the comparison below.
        String historyLikeNum = mHeaderHolder.love.getText().toString();
        String likeNum = tvPraise.getText().toString();
        // An event is only posted when the like or comment count shown differs from the first
        // load; mPosition tells the listener which list row to update.
        if (!tempLikeNum.equals(likeNum) || !tempCommentNum.equals(commentNum)){
            //数量有变化时发出通知
            ForumDetailNum num = new ForumDetailNum(likeNum,historyLikeNum,commentNum,mPosition);
            EventBus.getDefault().post(num);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ShowUtil.closeProgressDialog();
    }
    /**
     * Shows a toast on success, failure and cancel; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);

            Toast.makeText(mActivity,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The failure message is chosen by platform: one text for the two WEIXIN platforms and
            // another for all the rest.
            if (platform!=SHARE_MEDIA.WEIXIN&&platform!=SHARE_MEDIA.WEIXIN_CIRCLE){
                Toast.makeText(mActivity,"分享失败啦,您平板上没有安装QQ应用", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(mActivity,"分享失败啦,您平板上没有安装微信应用", Toast.LENGTH_SHORT).show();
            }
            // t may be null, so the message is only logged when a Throwable was passed in.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
