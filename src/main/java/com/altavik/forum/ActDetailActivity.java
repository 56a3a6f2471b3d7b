/*
 * Shows the detail page of a forum activity post. On create it reads the topic id, list position
 * and an optional image list from the intent, then fetches the post over HTTP; the main layout
 * stays invisible until that request finishes. The parsed detail, kept in mDetailData, then backs
 * the later actions: like (which reloads the detail), favourite toggle, share, image browsing,
 * owner-only delete, and sign-up through AddActActivity with request code 1. The like count from
 * the first load is kept so that onStop can post the current count, with the list position, over
 * EventBus. Favourite and delete post RefreshAct so other screens can refresh.
 */
package com.altavik.forum;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.BaseBean;
import com.entity.PraiseBean;
import com.entity.TopicDetailBean;
import com.lorraro.ForumDetailNum;
import com.lorraro.RefreshAct;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.net.NetConstant;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.utils.PreferenceUtil;
import com.utils.TimeUtils;
import com.altavik.R;
import com.altavik.SecondBaseActivity;
import com.altavik.adapter.SignupNameTimeAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.login.LoginTouristActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.LogUtil;
import com.altavik.utils.MyUtils;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.StringUtils;
import com.altavik.utils.TextUtil;
import com.altavik.widget.CustomDialog;
import com.altavik.widget.ListViewFroScrollView;
import com.altavik.widget.nineGridView.NineGridLayout;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActDetailActivity extends SecondBaseActivity {

    /**
     * Intent extra key used both by start() and by the intent sent to AddActActivity, so both
     * screens read the topic id under the same name.
     */
    private static final String TOPIC_ID = "topic_id";
    private static final String TAG = "ActDetailActivity";

    /**
     * Topic id from the intent; it is -1 when the extra is missing, and that value is still sent
     * as tz_id.
     */
    private int mTopicId;
    private String mPhoneNum;

    private AlertDialog mJoinDialog;
    private JoinDialogHolder mDialogHolder;
    /**
     * Row index supplied by the caller under "position" (default 0). It is echoed back in
     * ForumDetailNum so the caller can update the matching row.
     */
    private int mPosition;
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.right_img)
    ImageView rightImage;
    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;
    @ViewInject(R.id.nine_grid_layout)
    NineGridLayout nineGridLayout;
    @ViewInject(R.id.tv_location)
    TextView tvLocation;
    @ViewInject(R.id.tv_start_date)
    TextView tvStartDate;
    @ViewInject(R.id.tv_rule)
    TextView tvRule;
    @ViewInject(R.id.btn_join)
    TextView btnJoin;
    @ViewInject(R.id.title)
    TextView activityTitle;
    @ViewInject(R.id.end_time)
    TextView endTimeText;
    @ViewInject(R.id.sign_up_list)
    ListViewFroScrollView signUpListView;
    @ViewInject(R.id.publish_date)
    TextView tvPublishDate;
    @ViewInject(R.id.img_desc)
    ImageView imageDesc;
    @ViewInject(R.id.tc_ico_delete)
    ImageView homeDelete;
    @ViewInject(R.id.like_layout)
    ViewGroup likeLayout;
    @ViewInject(R.id.up)
    ImageView up;
    @ViewInject(R.id.up_num)
    TextView upNum;
    @ViewInject(R.id.share)
    TextView share;
    @ViewInject(R.id.share_layout)
    ViewGroup shareLayout;
    private CustomDialog dialog;
    /**
     * Value of the "mine_uid" preference. Only deleteTopic sends it; the detail, favourite and
     * sign-up requests send the inherited userid instead.
     */
    private String mUserId;
    //首次加载详情时的点赞数
    private String tempZanNum;
    /**
     * Makes tempZanNum record only the count from the first successful load, so later reloads
     * after a like do not overwrite the baseline that onStop compares against.
     */
    private boolean isFirst = true;

    /**
     * Sets only the topic id, so an activity opened this way gets position 0 and no preloaded
     * image list, and its images come from the server.
     */
    public static void start(Context context, int topicId) {
        Intent intent = new Intent(context, ActDetailActivity.class);
        intent.putExtra(TOPIC_ID, topicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts are bound by the same @ViewInject ids, so each one must contain every
        // injected view.
        if (AppUtils.isPad(this)) {
            setContentView(R.layout.activity_act_detail_pad);
        } else {
            setContentView(R.layout.activity_act_detail);
        }
        ViewUtils.inject(this);

        middleText.setText("活动详情");
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.home_collect);
        // Hidden until the detail request reports back, so half-filled views are never shown; both
        // callbacks make it visible again.
        mainLayout.setVisibility(View.INVISIBLE);

        initData();
    }

    private void initData() {
        mTopicId = getIntent().getIntExtra(TOPIC_ID, -1);
        mPhoneNum = preferenceUtil.getValue("account");
        mPosition = getIntent().getIntExtra("position", 0);
        // A non-empty image list passed by the caller is shown at once and takes precedence.
        // setActDetailData falls back to the server's l_img only when this list is null or empty.
        imgUrl = (List<String>) getIntent().getSerializableExtra("imgurl");
        new PreferenceUtil(mActivity);
        mUserId = SPStaticUtils.getString("mine_uid");
        if (imgUrl != null && imgUrl.size() > 0) {
            nineGridLayout.setUrlList(imgUrl);
        }
        loadActDetaiData();
    }

    /**
     * 拉取网络数据
     */
    private void loadActDetaiData() {
        // With no network the method returns before any request, so the layout is not revealed on
        // this path.
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            return;
        }

        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("tz_id", "" + mTopicId);

        HttpUtil.topicDetail(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e(s);
                ShowUtil.closeProgressDialog();

                TopicDetailBean topicDetailBean = GsonUtils.toObject(s, TopicDetailBean.class);

                // A body that fails to parse or has a false status leaves the views untouched, but
                // the layout is still shown below.
                if (topicDetailBean != null && topicDetailBean.isStatus()) {
                    mDetailData = topicDetailBean.getData();
                    setActDetailData(mDetailData);
                    // The delete icon appears only when the logged-in userid matches the post's
                    // author id. Nothing in this class hides it again on a later reload.
                    if (userid.equals(String.valueOf(mDetailData.getL_userid()))) {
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

    private List<String> imgUrl;
    private TopicDetailBean.TopicDetailData mDetailData;

    /**
     * 将获取到的信息展示出来
     *
     * @param data
     */
    private void setActDetailData(final TopicDetailBean.TopicDetailData data) {
        if (imgUrl == null || imgUrl.size() <= 0) {
            nineGridLayout.setUrlList(data.getL_img());
        }

        tvPublishDate.setText(TimeUtils.formatTime(data.getL_addtime()));

        tvLocation.setText(data.getL_wadr());
        tvStartDate.setText(TimeUtils.formatTime(data.getL_wtime()));
        tvRule.setText(data.getL_content());

        activityTitle.setText(data.getL_title());
        endTimeText.setText(TimeUtils.formatTime(data.getL_etime()));

        // Sign-up state: 1 shows the already-joined label with the button disabled, 2 shows the
        // join label with it enabled, and any other value leaves the button as it was.
        if (data.getBaoming() == 1) {
            btnJoin.setText("已报名");
            btnJoin.setEnabled(false);
        } else if (data.getBaoming() == 2) {
            btnJoin.setText("我要报名");
            btnJoin.setEnabled(true);
        }

        // Favourite state uses the opposite coding to sign-up: 2 marks the icon selected and 1
        // clears it. collectTopic later flips the same selected flag locally.
        if (data.getShoucang() == 2) {
            rightImage.setSelected(true);
        } else if (data.getShoucang() == 1) {
            rightImage.setSelected(false);
        }

        // The Java literal becomes the regex \\n\\n, which matches a backslash, an n, a backslash
        // and an n as plain characters, not newline characters. Each piece is then split on runs
        // of two or more whitespace characters, so an entry "Ann   X" gives ["Ann", "X"]: the name
        // "Ann" and the raw time "X", which is passed through TimeUtils.formatTime.
        String[] baoming_list = data.getBaoming_list().split("\\\\n\\\\n");

        List name = new ArrayList();
        List time = new ArrayList();
        for (int i = 0; i < baoming_list.length; i++) {
            String[] str = baoming_list[i].split("\\s{2,}");
            Log.d(TAG, "setActDetailData: " + data.getBaoming_list() + "\n" + str.toString() + "\n");
            if (str == null || str.length <= 0) {
                continue;
            }
            // The name is always added, but a time only when a non-empty second part exists, so
            // the two lists can differ in length.
            name.add(str[0]);
            if (str.length > 1) {
                if (!TextUtils.isEmpty(str[1]))
                    time.add(TimeUtils.formatTime(str[1]));
            }
        }
        Log.d(TAG, "????: " + data.getBaoming_list() + "\n" + name.toString() + "\n" + time.toString());

        // The adapter is set only when both lists have entries; otherwise the list keeps whatever
        // adapter it had before.
        if (name.size() > 0 && time.size() > 0)
            signUpListView.setAdapter(new SignupNameTimeAdapter(this, name, time));
        // This listener is set again on every load and replaces the @OnClick binding for R.id.up.
        // The like_layout case in onClick forwards here through performClick. A successful like
        // reloads the whole detail, and that reload refreshes upNum.
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(userid)) {
                    startActivity(LoginTouristActivity.class);
                } else {
                    AjaxParams ajaxp = new AjaxParams();

                    ajaxp.put("tz_id", mTopicId + "");
                    // The like request reads the uid and token straight from preferences rather
                    // than using the inherited userid.
                    ajaxp.put("userid", SPStaticUtils.getString("mine_uid"));
                    ajaxp.put("token", SPStaticUtils.getString("mine_key_token"));
                    HttpUtil.praiseTopic(ajaxp, new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            LogUtil.e(s);
                            PraiseBean praiseBean = GsonUtils.toObject(s, PraiseBean.class);
                            if (praiseBean.isStatus()) {
                                loadActDetaiData();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            ShowUtil.showToastNetError(mActivity, errorNo);
                        }
                    });
                }
            }
        });

        upNum.setText(data.getZan_num() + "");
        if (isFirst) {
            // Stored as a string so onStop can compare it directly with upNum's text.
            tempZanNum = data.getZan_num() + "";
            isFirst = false;
        }
        // The share data is built when clicked. The thumbnail comes from the first server image
        // when there is one, otherwise from an empty string. The link is NetConstant.tiexiang plus
        // "&id=" and the topic id. Title and description come from the data object captured at
        // this load.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String img = "";
                if (mDetailData.getL_img().size() != 0)
                    img = "http://media-host.example/" + mDetailData.getL_img().get(0);

                UMWeb web = new UMWeb(NetConstant.tiexiang + "&id=" + mTopicId);
                web.setThumb(new UMImage(mActivity, img));
                web.setTitle(data.getL_title());
                web.setDescription(data.getL_content());
                new ShareAction(mActivity).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setCallback(umShareListener).open();
            }
        });
    }

    /**
     * xUtils routes these view ids here. After a load, R.id.up has its own listener, and the share
     * text view is handled only by its listener, so share_layout forwards to it.
     */
    @Override
    @OnClick({R.id.back, R.id.btn_join, R.id.right_img, R.id.tc_ico_delete, R.id.img_desc, R.id.up, R.id.like_layout, R.id.share_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Request code 1 is the one onActivityResult checks to detect a finished sign-up.
            case R.id.btn_join:
                if (StringUtils.isEmpty(userid)) {
                    startActivity(LoginTouristActivity.class);
                } else {
                    Intent intent = new Intent(this,AddActActivity.class);
                    intent.putExtra(TOPIC_ID,mTopicId);
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.right_img:
                if (StringUtils.isEmpty(userid)){
                    startActivity(LoginTouristActivity.class);
                }else {
                    collectTopic();
                }
                break;
            case R.id.tc_ico_delete:
                deleteTopicDialog();
                break;
            case R.id.img_desc:
                ImageBrowserActivity.start(mActivity, mDetailData.getL_img());
                break;
            case R.id.like_layout:
                if (StringUtils.isEmpty(userid)) {
                    startActivity(LoginTouristActivity.class);
                } else {
                    // Delegates to the like listener set in setActDetailData, so the panel and the
                    // thumb icon send the same request.
                    up.performClick();
                }
                break;
            case R.id.share_layout:
                share.performClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //报名成功，刷新界面
        if (requestCode == 1&&resultCode==RESULT_OK&&data.getStringExtra("success").equals("报名成功")){
            btnJoin.setEnabled(false);
            btnJoin.setText("已报名");
             loadActDetaiData();
        }
    }

    /**
     * 收藏帖子
     */
    public void collectTopic() {
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            return;
        }

        if (null == mDetailData) {
            return;
        }

        // The icon is disabled for the duration of the request so repeated taps cannot send
        // overlapping toggles. Every callback path enables it again.
        rightImage.setEnabled(false);
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("tz_id", mDetailData.getTiezi_id() + "");
        ajaxParams.put("userid", userid);

        HttpUtil.collectTopic(ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                LogUtil.e(t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if (!jsonObject.optBoolean("status")) {
                        ShowUtil.showToast(mActivity, jsonObject.optString("msg"));
                        rightImage.setEnabled(true);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rightImage.setEnabled(true);
                // The selected state is flipped locally instead of reloading the detail. Both
                // branches post RefreshAct so listings can pick up the change.
                rightImage.setSelected(!rightImage.isSelected());
                if (rightImage.isSelected()) {
                    ShowUtil.showToast(mActivity, "已收藏");
                    EventBus.getDefault().post(new RefreshAct());
                } else {
                    ShowUtil.showToast(mActivity, "已取消收藏");
                    EventBus.getDefault().post(new RefreshAct());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ShowUtil.showToastNetError(mActivity, errorNo);
                rightImage.setEnabled(true);

            }
        });

    }

    /**
     * 报名填写信息对话框
     */
    private void showJoinDialog() {
        // The dialog is built once and reused until a successful submission clears it. The
        // inflated layout is injected into JoinDialogHolder, and the phone field is prefilled from
        // the "account" preference.
        if (mJoinDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_join_act, null);
            mDialogHolder = new JoinDialogHolder();
            ViewUtils.inject(mDialogHolder, dialogView);

            mDialogHolder.etPhoneNum.setText(mPhoneNum);

            mDialogHolder.btnPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postJoinData();
                }
            });

            builder.setView(dialogView);
            builder.setCancelable(true);
            mJoinDialog = builder.create();
        }
        mJoinDialog.show();
    }

    /**
     * 提交报名信息
     */
    private void postJoinData() {
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            return;
        }

        String userPhoneNum = mDialogHolder.etPhoneNum.getText().toString().trim();
        String userName = mDialogHolder.etName.getText().toString().trim();
        String age = mDialogHolder.etAge.getText().toString().trim();
        String num = mDialogHolder.etNum.getText().toString().trim();
        String desc = mDialogHolder.etDesc.getText().toString().trim();
        // The boy radio button gives "男"; any other state, including neither button checked, gives
        // "女".
        String sex = mDialogHolder.btnBoy.isChecked() ? "男" : "女";

        // checkFormData shows a toast and returns false at the first bad field, so no progress
        // dialog or request starts unless every check passes.
        if (checkFormData(userPhoneNum, userName, age, num)) {
            ShowUtil.showProgressDialog(mActivity, "正在报名");
            AjaxParams ajaxParams = new AjaxParams();
            ajaxParams.put("userid", userid);
            ajaxParams.put("tiezi_id", mTopicId + "");
            ajaxParams.put("phone", userPhoneNum);
            ajaxParams.put("name", userName);
            ajaxParams.put("sex", sex);
            ajaxParams.put("age", age);
            ajaxParams.put("num", num);
            ajaxParams.put("text", desc);

            HttpUtil.joinActivity(ajaxParams, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    ShowUtil.closeProgressDialog();
                    LogUtil.e(t);
                    BaseBean baseBean = GsonUtils.toObject(t, BaseBean.class);

                    if (baseBean.isStatus()) {
                        ShowUtil.showToast(mActivity, "报名成功");
                        // The dialog and its reference are dropped so the next showJoinDialog call
                        // builds a fresh form.
                        mJoinDialog.dismiss();
                        mJoinDialog = null;

                        btnJoin.setEnabled(false);
                        btnJoin.setText("已报名");
                    } else {
                        ShowUtil.showToast(mActivity, "报名失败，不明觉厉=-=");
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    ShowUtil.closeProgressDialog();
                    ShowUtil.showToastNetError(mActivity, errorNo);
                }
            });
        }
    }

    /**
     * 检查表单数据
     *
     * @param phoneNum  phoneNum
     * @param userName  userName
     * @param books     books
     * @param passwords passwords
     * @return 合法返回true
     */
    private boolean checkFormData(String phoneNum, String userName, String books, String passwords) {

        // Checks run in a fixed order: phone present, phone format, name, age present, age range,
        // count present, count positive. Only the first failure is reported. The parameters named
        // books and passwords receive the age and the head count.
        if (TextUtil.isEmpty(phoneNum)) {
            ShowUtil.showToast(mActivity, "请输入手机号码");
            return false;
        }

        if (!MyUtils.isMobileNO(phoneNum)) {
            ShowUtil.showToast(mActivity, "请输入正确的手机号码");
            return false;
        }

        if (TextUtil.isEmpty(userName)) {
            ShowUtil.showToast(mActivity, "请输入姓名");
            return false;
        }

        if (TextUtil.isEmpty(books)) {
            ShowUtil.showToast(mActivity, "请输入年龄");
            return false;
        }

        // Accepts 1 through 150. For example, "0" and "151" are rejected while "150" passes.
        if (Integer.parseInt(books) <= 0 || Integer.parseInt(books) > 150) {
            ShowUtil.showToast(mActivity, "输入合法年龄");
            return false;
        }

        if (TextUtil.isEmpty(passwords)) {
            ShowUtil.showToast(mActivity, "请输入人数");
            return false;
        }

        // A head count of 0 or less is rejected, so at least one person must sign up.
        if (Integer.parseInt(passwords) <= 0) {
            ShowUtil.showToast(mActivity, "我们不搭伙=-=");
            return false;
        }
        return true;
    }

    /**
     * 删除活动帖子
     */
    private void deleteTopic() {
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            return;
        }

        if (null == mDetailData) {
            return;
        }

        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("tz_id", mDetailData.getTiezi_id() + "");
        ajaxParams.put("userid", mUserId);
        // The progress dialog closed here is the one opened by the confirm button in
        // deleteTopicDialog.
        HttpUtil.delTopic(ajaxParams, new JsonCallBack() {
            @Override
            public void onSuccess(boolean status, String msg, JSONObject response) {
                ShowUtil.closeProgressDialog();
                if (status) {
                    ShowUtil.showToast(mActivity, "删除成功");
                    EventBus.getDefault().post(new RefreshAct());
                    // RefreshAct is posted before finishing so listings can drop the deleted post.
                    finish();
                } else {
                    ShowUtil.showToast(mActivity, "删除失败，请重试");
                }
            }
        });
    }

    /**
     * 删除通知弹窗
     */
    private void deleteTopicDialog() {
        // A new dialog is built on every tap. The button listeners read the dialog field only when
        // clicked, which is after create() has assigned it below.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        final View dialogLayout = inflater.inflate(R.layout.custom_dialog_layout, null);
        dialogLayout.findViewById(R.id.dialog_bt_ok).setOnClickListener(new View.OnClickListener() {// 删除
            @Override
            public void onClick(View v) {
                ShowUtil.showProgressDialog(mActivity, "正在删除中");
                deleteTopic();
                // The confirm dialog is dismissed right after the request starts, and the progress
                // dialog stays up until the delete callback closes it.
                dialog.dismiss();
            }
        });
        dialogLayout.findViewById(R.id.dialog_bt_cancel).setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView textView = (TextView) dialogLayout.findViewById(R.id.dialog_message);
        textView.setText("确定删除此活动？");
        dialog = builder.create();
        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    /**
     * Holds the sign-up form's views. ViewUtils.inject fills these fields from the inflated dialog
     * layout in showJoinDialog.
     */
    private class JoinDialogHolder {
        @ViewInject(R.id.et_phone_num)
        EditText etPhoneNum;
        @ViewInject(R.id.et_name)
        EditText etName;
        @ViewInject(R.id.btn_boy)
        RadioButton btnBoy;
        @ViewInject(R.id.btn_girl)
        RadioButton btnGirl;
        @ViewInject(R.id.et_age)
        EditText etAge;
        @ViewInject(R.id.et_num)
        EditText etNum;
        @ViewInject(R.id.et_desc)
        EditText etDesc;
        @ViewInject(R.id.btn_post)
        TextView btnPost;
    }

    /**
     * Compares the count shown now with the one from the first load, and posts a ForumDetailNum
     * with the new count and mPosition only when they differ. For example, a first load of 5 and a
     * like that reloads to 6 posts "6" for that row. If the detail never loaded, tempZanNum is
     * null and nothing is posted.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //post刷新主界面的数据
        String trueNum = upNum.getText().toString();
        if (tempZanNum != null && !tempZanNum.equals(trueNum)) {
            Log.d("RefreshNum", "onStop: tempNum：" + tempZanNum + "trueNum：" + trueNum + " index：" + mPosition);
            ForumDetailNum forumDetailNum = new ForumDetailNum(trueNum, "", "", mPosition);
            EventBus.getDefault().post(forumDetailNum);
        }
    }

    /**
     * Callback for the share panel. onResult toasts the platform name. onError shows one message
     * for the WEIXIN and WEIXIN_CIRCLE constants and the other message for every other platform,
     * then logs the throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(mActivity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(mActivity, "分享失败啦,您平板上没有安装微信应用", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, "分享失败啦,您平板上没有安装QQ应用", Toast.LENGTH_SHORT).show();
            }
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
