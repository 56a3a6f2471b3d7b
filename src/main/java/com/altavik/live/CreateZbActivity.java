/*
 * Screen where a user sets up a live room with a title, an optional password and a kind, publishes
 * it to the server, and on success opens the live page as anchor. The kind comes from the "zbtype"
 * extra and gates behaviour: "0" and "1" hide sharing, "2" hides and refuses the password, and "1"
 * needs a password before starting or sharing. The password is typed in a popup whose buttons
 * route back into the same onClick, so pswd is state shared between the popup branches and the
 * start and share branches.
 */
package com.altavik.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.utils.PreferenceUtil;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.mine.TeacherComfirmOtherActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.MyUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;
import com.altavik.widget.CustomDialog;
import com.altavik.widget.SettingZbRoomPopuWin;

import java.net.URLEncoder;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateZbActivity extends BaseActivity {
    @ViewInject(R.id.screct_zb)
    RelativeLayout screctZb;
    @ViewInject(R.id.zb_cancel_room)
    ImageView zbCancel;
    @ViewInject(R.id.create_start_zb)
    TextView createStartZb;
    @ViewInject(R.id.create_share)
    TextView createShareTextView;
    @ViewInject(R.id.zb_title)
    EditText editZbTitle;
    @ViewInject(R.id.main_setting_pswd_bg)
    LinearLayout pswdBG;

    public CustomDialog dialog;
    View contentView;
    EditText inputZbContent;
    SettingZbRoomPopuWin popuWin;
    Context context = this;
    /**
     * Empty means no room password; only the popup's confirm button changes it, and it decides
     * whether the published type is "0" or "1".
     */
    String pswd = "";
    String zbpasssward = "";
    String zbTitle = "";
    String zbType = "";
    private Context mContext = this;
    /**
     * Taken from the "room_id" extra when present, otherwise generated on start; then sent to the
     * server and passed on to the live page.
     */
    String room_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_zb);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        // zbType stays fixed for the life of the screen and selects the kind-specific behaviour
        // below.
        zbType = getIntent().getStringExtra("zbtype");
        zbTitle = getIntent().getStringExtra("zbtitle");
        kid = getIntent().getStringExtra("kid");
        // The course id is stored under "createkid" as soon as the screen opens, before anything
        // is published.
        new PreferenceUtil(this).savePreference("createkid", kid);
        if (!TextUtils.isEmpty(zbTitle)) {
            editZbTitle.setText(zbTitle);
            //标题已给定，禁止再编辑
            editZbTitle.setClickable(false);
            editZbTitle.setEnabled(false);
            editZbTitle.setCursorVisible(false );
        }
        // INVISIBLE hides the share button but keeps its space in the layout.
        if (zbType.equals("0") || zbType.equals("1")){
            createShareTextView.setVisibility(View.INVISIBLE);
        }
        if (zbType.equals("2")){
            // Kind "2" cannot have a password, so its entry point is hidden; the screct_zb branch
            // also refuses it.
            if (pswdBG != null){
                pswdBG.setVisibility( View.GONE );
            }
        }
    }

    /**
     * Published room type, "0" for an open room and "1" when a password is set; recomputed on each
     * start press.
     */
    private String type = "0";

    @Override
    @OnClick({R.id.create_start_zb, R.id.screct_zb, R.id.zb_cancel_room, R
            .id.main_setting_pswd_bg, R.id.create_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zb_cancel_room:
                finish();
                break;
            case R.id.create_start_zb:
                // Trimmed, so a title of only spaces counts as empty.
                zbTitle = editZbTitle.getText().toString().trim();
                if (TextUtil.isEmpty(zbTitle)) {
                    Toast("写个标题吧");
                    break;
                }
                if (zbType.equals("1") && TextUtil.isEmpty(pswd)){
                    Toast("教学课程必须设置密码！");
                    break;
                }
                if (pswd.equals("")) {
                    type = "0";
                } else {
                    type = "1";
                }
                // A room id passed in by the caller is reused; otherwise MyUtils.randomInt(8)
                // supplies one, turned into a string.
                if (getIntent().getStringExtra("room_id") == null) {
                    room_id = MyUtils.randomInt(8) + "";
                } else {
                    room_id = getIntent().getStringExtra("room_id");
                }
                // The password goes under a kind-specific key; kind "2" stores nothing here.
                if (zbType.equals("1")) {
                    new PreferenceUtil(this).savePreference("jiaoxuepwd", pswd);
                }
                if (zbType.equals("0")) {
                    new PreferenceUtil(this).savePreference("showpwd", pswd);
                }

                // Example: title "Scales", no password, kind "0" sends type "0", pwd "" and the
                // chosen room_id.
                AjaxParams params = new AjaxParams();
                params.put("userid", userid);
                params.put("token", token);
                params.put("type", type);
                params.put("pwd", pswd);
                params.put("room_id", room_id + "");
                params.put("title", zbTitle);
                params.put("kind", zbType);

                // Only a response whose status reads "true" moves on to the live page.
                HttpUtil.fabuZhiBo(params, new JsonCallBack() {
                    @Override
                    public void onSuccess(boolean isSuccess, String rspCode, JSONObject retData) {
                        try {
                            if (retData != null && retData.getString("status").equals("true")) {
                                // usersing from the response is both passed to the live page and
                                // saved under "usersing".
                                String usersing = retData.getJSONObject("data").getString("usersing");
                                Intent intent = new Intent(context, ZbPageActivity.class);//开始直播
                                intent.putExtra("role", "anchor");//主播
                                intent.putExtra("zbtype", zbType);
                                intent.putExtra("type", type);
                                intent.putExtra("pswd", pswd);
                                intent.putExtra("zbTitle", zbTitle);
                                intent.putExtra("headerimg", SPStaticUtils.getString
                                        ("mine_key_avatar"));//头像
                                intent.putExtra("nickname", SPStaticUtils.getString
                                        ("mine_key_nick_name"));//用户昵称
                                intent.putExtra("money", preferenceUtil.getMoney());
                                intent.putExtra("room_id", room_id + "");
                                intent.putExtra("zhubo_id", userid);
                                intent.putExtra("usersing", usersing);
                                intent.putExtra("kid", kid);
                                intent.putExtra("sign", preferenceUtil.getSign());
                                new PreferenceUtil(mActivity).savePreference("usersing", usersing);
                                startActivity(intent);
                                // Closes setup so going back from the live page does not return
                                // here.
                                finish();
                            } else if (retData != null && retData.getString("status").equals("false")) {
                                // A refusal containing this phrase opens the confirmation screen
                                // with confirmType "teacher" instead of a toast; this screen stays
                                // open.
                                if (retData.getString("msg").contains("主播认证没")){
                                    Intent intent = new Intent( context, TeacherComfirmOtherActivity.class );
                                    intent.putExtra( "confirmType", "teacher" );
                                    intent.putExtra("role",1);
                                    startActivity( intent );
                                }else {
                                    Toast(retData.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.screct_zb:
                if (zbType .equals("2")){
                    Toast( "培训课程不能设置密码" );
                    break;
                }
                // A fresh popup view is inflated each time, so its field starts empty even though
                // pswd keeps the last confirmed value.
                contentView = LayoutInflater.from(mContext).inflate(R.layout
                        .setting_room_pasw, null);
                TextView tv0 = (TextView) contentView.findViewById(R.id.zb_sure);
                tv0.setOnClickListener(this);
                tv0.setTextColor(this.getResources().getColor(R.color.colorPrimary));
                TextView tv1 = (TextView) contentView.findViewById(R.id.zb_cancel);
                tv1.setOnClickListener(this);
                tv1.setTextColor(this.getResources().getColor(R.color.default_grey));
                // The popup background reuses this id, so a tap on it lands in the
                // main_setting_pswd_bg branch and closes the popup.
                contentView.findViewById(R.id.main_setting_pswd_bg).setOnClickListener
                        (this);
                inputZbContent = (EditText) contentView.findViewById(R.id.input_zb_room_pswd);
                popuWin = new SettingZbRoomPopuWin(this, contentView);
                popuWin.showZbRoomWin(contentView);
                ShowUtil.hideSoftInput(this, editZbTitle.getWindowToken());
                break;
            case R.id.zb_cancel:
                // zb_cancel and zb_sure only get this listener when the popup is built, so popuWin
                // is set by the time they fire.
                if (popuWin.isShowing()) {
                    popuWin.dismiss();
                }
                break;
            case R.id.zb_sure:
                //按钮监听事件，将密码存进手机
                pswd = inputZbContent.getText().toString().trim();
                // Also stored under "roompwd", separate from the kind-specific keys written on
                // start.
                new PreferenceUtil(mActivity).savePreference("roompwd", pswd);
                if (popuWin.isShowing()) {
                    popuWin.dismiss();
                }
                break;
            case R.id.main_setting_pswd_bg:
                // This id also exists in the activity layout and is wired by @OnClick, so it can
                // fire before any popup exists.
                if (popuWin != null && popuWin.isShowing()) {
                    popuWin.dismiss();
                }
                break;
            case R.id.create_share:
                if (zbType.equals("1") && TextUtil.isEmpty(pswd)){
                    ShowUtil.showToast(CreateZbActivity.this, "教学课程请先设置密码" );
                    break;
                }
                if (TextUtils.isEmpty(editZbTitle.getText().toString())) {
                    ShowUtil.showToast(CreateZbActivity.this, "请先填写标题");
                } else {
                    // The link carries only the encoded JSON from toJson, which identifies the
                    // course by kid.
                    String json = toJson();
                    UMWeb web = new UMWeb("http://share.example/index.php?m=Home&c=Piano&a=roomxiang&params=" +
                            json);
                    web.setTitle("学琴易");//标题
                    web.setThumb(new UMImage(this, R.mipmap.ic_logo));  //缩略图
                    // The description uses the current text of the field.
                    web.setDescription(nickTrueName + "老师的《" + editZbTitle.getText().toString().trim() + "XXX》直播课程，欢迎观看!");//描述
                    // The share panel offers only these four targets; outcomes arrive in
                    // umShareListener.
                    new ShareAction(this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA
                                    .WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .open();
                }
                break;
            default:
                break;
        }
    }


    /**
     * For kid "15" this returns %7B%22shareType%22%3A%222%22%2C%22kid%22%3A%2215%22%7D. A null kid
     * drops the key, and if encoding fails the unencoded JSON is returned.
     */
    private String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("shareType", "2");
            object.put("kid", kid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        try {
            json = URLEncoder.encode(json, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("chen", "json==" + json);
        return json;
    }

    /**
     * Course id from the "kid" extra, set in initData and used by the start intent and the share
     * link.
     */
    private String kid;

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(CreateZbActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The message depends only on the platform, not on the actual error: WEIXIN and
            // WEIXIN_CIRCLE get one not-installed text, every other target the other.
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(CreateZbActivity.this, "分享失败啦," +
                        "您手机/设备上没有安装微信应用", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CreateZbActivity.this, "分享失败啦," +
                        "您手机/设备上没有安装QQ应用", Toast.LENGTH_SHORT).show();
            }
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CreateZbActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

}
