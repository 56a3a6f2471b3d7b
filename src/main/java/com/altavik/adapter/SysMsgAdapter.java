/*
 * Binds system messages to list rows and turns a tap on a row into navigation chosen by the
 * message's numeric type: course detail, homework detail through a router path, forum posts, a
 * piano practice screen gated by points or VIP status, live-stream rooms, role confirmation
 * screens or a plain message detail. Type 1 rows also show an agree button that posts the message
 * xid with the stored user id and token, then marks the bean and the button as agreed. The
 * constructor prepares a VIP popup whose close and buy buttons share the timeSelectPopuWin field
 * with the type 5 branch, which shows the popup when a logged-in user without VIP taps an item
 * that costs points. init runs on every bind and replaces both click listeners, so each listener
 * reads beanlist at the position it was last bound with.
 */
package com.altavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.ApplyForFriendBean;
import com.glide.GlideUtil;
import com.utils.PreferenceUtil;
import com.utils.TimeUtils;
import com.widget.TimeSelectPopuWin;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.classes.StuClassDetailActivity;
import com.altavik.forum.CirclePageDetailActivity;
import com.altavik.forum.VideoDetailActivity;
import com.altavik.live.CreateZbActivity;
import com.altavik.live.DredgeZbActivity;
import com.altavik.login.LoginTouristActivity;
import com.altavik.mine.PianoCompanyLiveConfirmActivity;
import com.altavik.mine.SysMessageDetailActivity;
import com.altavik.mine.TeacherComfirmActivity;
import com.altavik.mine.TeacherComfirmOtherActivity;
import com.altavik.mine.TraningZbActivity;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.TextUtil;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides MTBaseAdapter's hooks for creating and binding rows; beanlist is held by reference, so
 * status changes written by the agree callback stay in the caller's list and show on later binds.
 */
public class SysMsgAdapter extends MTBaseAdapter {
    Context context;
    List<ApplyForFriendBean.DataBean> beanlist;
    LayoutInflater inflater;
    PreferenceUtil preferenceUtil;
    /**
     * Read once in the constructor together with token, so a login after the adapter is built is
     * not seen by the agree request; the type 5 branch instead rereads mine_uid on every tap.
     */
    String userid;
    String token;

    public SysMsgAdapter(Context context, List<ApplyForFriendBean.DataBean> beanlist) {
        super(context, beanlist);
        this.context = context;
        this.beanlist = beanlist;
        inflater = LayoutInflater.from(context);
        preferenceUtil = new PreferenceUtil(context);
        userid = SPStaticUtils.getString("mine_uid");
        token = SPStaticUtils.getString("mine_key_token");
        // The popup field has no initializer, so it is always null here and every new adapter
        // builds its own popup view and window.
        if (timeSelectPopuWin == null) {
            vipPWView = LayoutInflater.from(context).inflate(R.layout.vip_dialog, null);
            vipPWView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (timeSelectPopuWin.isShowing()) {
                        timeSelectPopuWin.dismiss();
                    }
                }
            });
            // The buy button closes the popup before opening MyVipActivity through the inherited
            // mContext.
            vipPWView.findViewById(R.id.bugVip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeSelectPopuWin.dismiss();
                    mContext.startActivity(new Intent(mContext, MyVipActivity.class));
                }
            });
            // context must be an Activity here, or this cast throws ClassCastException when the
            // adapter is created.
            timeSelectPopuWin = new TimeSelectPopuWin((Activity) context, vipPWView);
        }
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ViewHolder holders are bound; any other holder type is left as is.
        if (holder instanceof ViewHolder) {
            init((ViewHolder) holder, position);
        }
    }

    TimeSelectPopuWin timeSelectPopuWin;
    View vipPWView;

    /**
     * Fills one row and installs fresh row and button listeners on each bind; the listeners
     * capture position and look up beanlist when tapped, so they act on whatever bean sits at that
     * index at that moment.
     */
    private void init(final ViewHolder viewHolder, final int position) {

        viewHolder.sysTitle.setText(beanlist.get(position).getTitle());
        viewHolder.content.setText(beanlist.get(position).getContent());
        viewHolder.sysTime.setText(TimeUtils.formatTime(beanlist.get(position).getTime()));
        // Status "2" and "3" both lock the button with a final label; any other non-null value
        // offers 同意 again and makes it clickable. A null status leaves the button's text and
        // clickability as the recycled row had them.
        String sta = beanlist.get(position).getStatus();
        if (null != sta) {
            if (sta.equals("2")) {
                viewHolder.agreeFriend.setText("已同意");
                viewHolder.agreeFriend.setClickable(false);
            } else if (sta.equals("3")) {
                viewHolder.agreeFriend.setText("已拒绝");
                viewHolder.agreeFriend.setClickable(false);
            } else {
                viewHolder.agreeFriend.setText("同意");
                viewHolder.agreeFriend.setClickable(true);
            }

        }
        // Visibility depends only on type, so every type other than 1 hides the button whatever
        // its status is.
        if (beanlist.get(position).getType() != 1) {
            viewHolder.agreeFriend.setVisibility(View.GONE);
        } else {
            viewHolder.agreeFriend.setVisibility(View.VISIBLE);
        }
        // An empty image string skips loading, leaving msgImg with whatever the row showed before.
        if (!TextUtil.isEmpty(beanlist.get(position).getImg())) {
            GlideUtil.setUserHeadNormal(context, beanlist.get(position).getImg(), viewHolder.msgImg);
        }
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types without a case here, such as 1 or 6, do nothing on tap.
                switch (beanlist.get(position).getType()) {
                    case 2: {
                        Intent intent = new Intent(context, StuClassDetailActivity.class);
                        intent.putExtra("kid", beanlist.get(position).getX_info().getKid());
                        intent.putExtra("status", beanlist.get(position).getA());
                        context.startActivity(intent);
                        break;
                    }
                    case 3:
                        ApplyForFriendBean.DataBean dataBean = beanlist.get(position);
                        ApplyForFriendBean.DataBean.XInfoBean assignBean = dataBean.getX_info();
                        //获取用户的角色,学生为1
                        String ty = assignBean.getType();
                        // If the role string is null or not a number, valueOf throws, the
                        // exception is ignored and type stays 0, so the router always receives an
                        // int.
                        int type = 0;
                        try {
                            type = Integer.valueOf(ty);
                        } catch (Exception e) {

                        }
                        PreferenceUtil preferenceUtil = new PreferenceUtil(context);
                        String jueSe = preferenceUtil.getJueSe();
                        boolean isStudent = jueSe.equals("1");
                        // The homework screen is opened by route path through ARouter, so these
                        // extras are matched only by their key names; the receiving screen must
                        // read the same keys.
                        ARouter.getInstance()
                                .build("/my/homeworkDetail")
                                .withString("hID", assignBean.getHid())
                                .withString("stuID", assignBean.getStu_id())
                                .withString("headImg", dataBean.getImg())
                                .withString("nikeName", assignBean.getNickname())
                                .withString("date", dataBean.getTime())
                                .withString("class_id", dataBean.getX_classid())
                                .withBoolean("isStudent", isStudent)
                                .withInt("type", type)
                                .navigation();
                        break;
                    case 4:
                        // Only l_type "2" (VideoDetailActivity) and "1" (CirclePageDetailActivity)
                        // navigate; an empty or other value does nothing. x_kid is parsed as an
                        // int, so a non-numeric id throws NumberFormatException.
                        if (!TextUtils.isEmpty(beanlist.get(position).getX_info().getL_type()) && beanlist.get(position).getX_info().getL_type().equals("2")) {
                            Intent intent1 = new Intent(context, VideoDetailActivity.class);
                            intent1.putExtra("topic_id", Integer.parseInt(beanlist.get(position).getX_kid()));
                            context.startActivity(intent1);
                        } else if (!TextUtils.isEmpty(beanlist.get(position).getX_info().getL_type()) && beanlist.get(position).getX_info().getL_type().equals("1")) {
                            Intent intent1 = new Intent(context, CirclePageDetailActivity.class);
                            intent1.putExtra("topic_id", Integer.parseInt(beanlist.get(position).getX_kid()));
                            context.startActivity(intent1);
                        }
                        break;
                    case 5:

                        // Free items (integral 0) or a stored isVip flag go straight to the
                        // practice screen; otherwise a guest with no stored uid is sent to login
                        // and a logged-in user sees the VIP popup.
                        if((beanlist.get(position).getX_info().getIntegral() == 0) ||(PreferenceUtil.newInstance(mContext).getBoolean
                                ("isVip",false))){
                            ApplyForFriendBean.DataBean.XInfoBean jumpBean = beanlist.get(position)
                                    .getX_info();
                            // Every field from x_info is passed as a string, including type, speed
                            // and score, so the target screen does its own parsing.
                            ARouter.getInstance().build("/app/PlayPianoActivity1")
                                    .withString("lid", jumpBean.getLid())
                                    .withString("url", jumpBean.getZip())
                                    .withString("music_url", jumpBean.getUrl())
                                    .withString("hid", jumpBean.getHid())
                                    .withString("hscore", jumpBean.getPoint())
                                    .withString("title", jumpBean.getName())
                                    .withString("hwPianoModel", jumpBean.getH_status())
                                    .withString("type", jumpBean.getType())
                                    .withString("speed", jumpBean.getSpeed())
                                    .withString("htype", jumpBean.getClassify())
                                    .navigation();


                        }else {
                            if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                                mContext.startActivity(new Intent(mContext, LoginTouristActivity.class));
                                return;
                            }
                            // The isShowing check stops a second tap from showing the already open
                            // popup again.
                            if (!timeSelectPopuWin.isShowing()) {
                                timeSelectPopuWin.showSelectTimePopupWindow(vipPWView);
                            }

                        }
                        break;
                    case 7:
                        // y_status selects the behaviour: "0" and "3" ignore the tap, "1" opens
                        // the room only near its start, "2" opens a setup screen at once. A null
                        // y_status makes this string switch throw NullPointerException.
                        switch (beanlist.get(position).getX_info().getY_status()) {
                            case "0":
                            case "3":
                                break;
                            case "1":
                                // x_info time is read as epoch milliseconds to match
                                // Date.getTime(), and a non-numeric value throws
                                // NumberFormatException. Example: a start 20 minutes ahead gives
                                // 1,200,000, which is below 1,800,000, and opens the room; 45
                                // minutes ahead gives 2,700,000 and does nothing. A start already
                                // past gives a negative difference, which also passes.
                                long diffnian = (Long.parseLong(beanlist.get(position).getX_info().getTime())
                                        - (new Date()).getTime());
                                if (diffnian < 1800 * 1000) {

                                    // Kind "0" opens CreateZbActivity with title, kind, room and
                                    // course ids; kind "2" opens TraningZbActivity; any other kind
                                    // does nothing.
                                    switch (beanlist.get(position).getX_info().getKind()) {

                                        case "0":
                                            //7号类型 判断前30分钟,可以从这里进入直播页面
                                            Intent intent3 = new Intent(context, CreateZbActivity.class);
                                            intent3.putExtra("zbtitle", beanlist.get(position).getX_info().getTitle());
                                            intent3.putExtra("zbtype", beanlist.get(position).getX_info().getKind());
                                            intent3.putExtra("room_id", beanlist.get(position).getX_info().getRoom_id());
                                            intent3.putExtra("kid", beanlist.get(position).getX_info().getKid());
                                            context.startActivity(intent3);
                                            break;
                                        case "2":
                                            Intent intent = new Intent(context, TraningZbActivity.class);
                                            intent.putExtra("part", beanlist.get(position).getX_info().getYid());
                                            context.startActivity(intent);
                                            break;
                                    }
                                }


                                break;
                            case "2":
                                //开启直播
                                switch (beanlist.get(position).getX_info().getKind()) {

                                    case "0":
                                        Intent intent2 = new Intent(context, DredgeZbActivity.class);
                                        intent2.putExtra("zbtype", "0");
                                        intent2.putExtra("part", beanlist.get(position).getX_kid());
                                        context.startActivity(intent2);
                                        break;
                                    case "2":
                                        Intent intent = new Intent(context, TraningZbActivity.class);
                                        // This branch passes x_kid as part, while the
                                        // upcoming-room branch above passes yid.
                                        intent.putExtra("part", beanlist.get(position).getX_kid());
                                        context.startActivity(intent);
                                        break;
                                }

                                break;

                        }

                        break;
                    case 8:
                        // Kind picks the confirmation screen: "1" and "2" share
                        // TeacherComfirmOtherActivity with role 1 or 2, "3" and "4" share
                        // TeacherComfirmActivity with different confirmType values, "5" opens
                        // PianoCompanyLiveConfirmActivity, and other kinds do nothing.
                        switch (beanlist.get(position).getX_info().getKind()) {
                            case "1":
                                Intent intent = new Intent(context, TeacherComfirmOtherActivity.class);
                                intent.putExtra("confirmType", "teacher");
                                intent.putExtra("role", 1);
                                context.startActivity(intent);
                                break;
                            case "3":
                                Intent intent1 = new Intent(context, TeacherComfirmActivity.class);
                                intent1.putExtra("confirmType", "teacher");
                                context.startActivity(intent1);
                                break;

                            case "5":
                                //企业
                                context.startActivity(new Intent(context, PianoCompanyLiveConfirmActivity.class));
                                break;
                            case "4":
                                //调律师
                                Intent intent2 = new Intent(context, TeacherComfirmActivity.class);
                                intent2.putExtra("confirmType", "tiaolushi");
                                context.startActivity(intent2);
                                break;
                            case "2":
                                //陪练
                                Intent intent3 = new Intent(context, TeacherComfirmOtherActivity.class);
                                intent3.putExtra("confirmType", "peiteacher");
                                intent3.putExtra("role", 2);
                                context.startActivity(intent3);
                                break;
                        }

                        break;
                    case 9:
                        Intent intent = new Intent(context, SysMessageDetailActivity.class);
                        intent.putExtra("xid", beanlist.get(position).getXid());
                        context.startActivity(intent);
                        break;
                }
            }
        });
        viewHolder.agreeFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request carries the user id and token captured at construction plus this
                // message's xid.
                AjaxParams params = new AjaxParams();
                params.put("userid", userid);
                params.put("token", token);
                params.put("xid", beanlist.get(position).getXid());

                HttpUtil.agreeBeFriend(params, new JsonCallBack() {
                    @Override
                    public void onSuccess(boolean b, String s, JSONObject jsonObject) {
                        try {
                            // org.json getString throws JSONException when a key is missing, so a
                            // reply without status, or a failed reply without error_msg, ends in
                            // the catch with only a stack trace and no message to the user.
                            if (jsonObject.getString("status").equals("true")) {
                                Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();

                                // The bean's status is updated too, so a rebind keeps the button locked.
                                beanlist.get(position).setStatus("2");
                                viewHolder.agreeFriend.setText("已同意");
                                viewHolder.agreeFriend.setClickable(false);

                            } else if (jsonObject.getString("error_msg") != null) {
                                XToast.warning(jsonObject.getString("error_msg"));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against parent with attachToRoot false applies the parent's layout params
        // without adding the view; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sys_msg_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row views once per inflated row so that each later bind reuses them instead of
     * searching the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView msgImg;
        TextView sysTitle, sysTime;
        TextView agreeFriend;
        TextView content;
        LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            msgImg = (ImageView) itemView.findViewById(R.id.sys_msg_img);
            sysTitle = (TextView) itemView.findViewById(R.id.system_title);
            sysTime = (TextView) itemView.findViewById(R.id.system_time);
            agreeFriend = (TextView) itemView.findViewById(R.id.agree_friend);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
