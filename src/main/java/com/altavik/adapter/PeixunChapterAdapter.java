/*
 * Binds a list of course lessons into RecyclerView rows, each showing the lesson number, title,
 * start time, price and a play button. The button's label and click action depend on the lesson's
 * status string ("0" not started, "1" live, "2" finished) and on whether the hosting
 * TrainingClassDetailActivity's userid equals its zhubo_id. The adapter reads shared course fields
 * such as kid, sign, img, type and totalMoney straight from that activity, so the activity must
 * fill them before rows bind. Viewer clicks open the recorded video, open the course list, or go
 * through addGuanZhong, which waits on a server reply before launching the live page. showPrice
 * writes the price text that the viewer's click handler later reads back to decide whether the
 * lesson is free.
 */
package com.altavik.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.TrainCourseDetail;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.PreferenceUtil;
import com.utils.TimeUtils;
import com.altavik.R;
import com.altavik.live.PeixunCourseListActivity;
import com.altavik.live.TrainingClassDetailActivity;
import com.altavik.live.VideoPlayActivity;
import com.altavik.live.ZbPageActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.SettingZbRoomPopuWin;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the concrete activity type rather than a plain Context because binding and click handling
 * read its public fields and call its startActivityForResult.
 */
public class PeixunChapterAdapter extends RecyclerView.Adapter<PeixunChapterAdapter.ViewHolder> {

    private TrainingClassDetailActivity context;
    private List<TrainCourseDetail.DataBean> dataList; //课程数据列表
    private static final String TAG = "PeixunChapterAdapter";
    /**
     * Holds the most recently created password popup; the confirm and cancel listeners dismiss
     * whatever instance this field points at when they are tapped.
     */
    SettingZbRoomPopuWin popuWin;

    /**
     * Stores the given list reference as is; getItemCount treats a null list as empty, while
     * binding indexes it directly.
     */
    public PeixunChapterAdapter(TrainingClassDetailActivity context, List<TrainCourseDetail.DataBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // holder constructor then injects the annotated views.
        View view = LayoutInflater.from(context).inflate(R.layout.item_peixun_chapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //列表项数据填充
        holder.chapterName.setText(dataList.get(position).getTitle_name().trim());
        holder.chapterTime.setText(TimeUtils.formatTime(dataList.get(position).getS_time().trim()));
        // position is zero-based, so the first row reads 第1课 and the third reads 第3课.
        holder.classNum.setText("第" + (position+1) + "课");  // 课程数字
        String status = dataList.get(position).getStatus().trim();
        // Both prices start at 0, so a string that fails to parse as a float leaves its price at
        // 0, which showPrice displays as 免费.
        float live_shoufei = 0;  // 直播收费
        float video_shoufei = 0;  //点播（录播、回放）收费
        try {
            video_shoufei = Float.parseFloat(dataList.get(position).getVideo_shoufei());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            live_shoufei = Float.parseFloat(dataList.get(position).getLive_shoufei());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Host view: the current user is the lesson's broadcaster, and host rows never offer a way
        // into a live lesson, only replay of a finished one.
        if (context.userid.equals(context.zhubo_id)) {  //主播
            // A status other than "0", "1" or "2" matches no case, so the button keeps the text,
            // background and listener the recycled holder last had.
            switch (dataList.get(position).getStatus()) {
                case "0":  // 直播未开始
                    showPrice(holder,live_shoufei,true);
                    // 开播时间已过半小时显示未开播，否则显示待开播
                    long now = new Date().getTime();
                    // The start time is parsed with pattern yyyy-MM-dd HH:mm:ss; 1,800,000 ms is
                    // 30 minutes, so a lesson starting at 10:00 shows 未开播 from just after
                    // 10:30:00, and 待开播 before that or whenever the start lies in the future.
                    long startTime = TimeUtils.string2Millis(dataList.get(position).getS_time(), "yyyy-MM-dd HH:mm:ss");
                    if (now - startTime > 1800000) {
                        holder.chapterPlay.setText("未开播");
                        holder.chapterPlay.setClickable(false);
                        holder.chapterPlay.setBackgroundResource(R.drawable.button_coner_dark_bg);
                    } else {
                        holder.chapterPlay.setText("待开播");
                        holder.chapterPlay.setClickable(false);  //主播不可进入直播间
                        holder.chapterPlay.setBackgroundResource(R.drawable.button_coner_dark_bg);
                    }
                    break;
                case "1":  // 直播进行中
                    holder.chapterPlay.setText("正在直播");
                    // Clearing the listener matters because holders are recycled: a row last bound
                    // as 回放 would otherwise keep opening that old video.
                    holder.chapterPlay.setOnClickListener(null);
                    holder.chapterPlay.setBackgroundResource(R.drawable.button_corner_bg);
                    showPrice(holder,live_shoufei,true);
                    break;
                case "2": // 已经直播完成，显示回放入口
                    holder.chapterPlay.setText("回放");
                    holder.chapterPlay.setBackgroundResource(R.drawable.button_corner_bg);
                    showPrice(holder,video_shoufei,false);
                    // The listener captures position at bind time and reads the list again on
                    // click, so the row's data must still sit at that index when tapped.
                    holder.chapterPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty or null URL stops here with a toast instead of launching
                            // the player.
                            if (TextUtils.isEmpty(dataList.get(position).getUrl())) {
                                ShowUtil.showToast(context,"播放地址无效,刷新一下吧");
                                return;
                            }
                            // Course-level extras come from the activity, lesson-level ones
                            // (title, room, host id, URL) from this row.
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("url", dataList.get(position).getUrl().trim());
                            intent.putExtra("headerimg", context.img);
                            intent.putExtra("zhubo_truename", context.trueName);
                            intent.putExtra("kid", context.kid);
                            intent.putExtra("title", context.courseTitle);
                            intent.putExtra("title_name", dataList.get(position).getTitle_name());
                            intent.putExtra("sign", context.sign);
                            intent.putExtra("room_id", dataList.get(position).getRoom_id());
                            intent.putExtra("zhubo_id", dataList.get(position).getZhubo_id());
                            context.startActivity(intent);
                        }
                    });
                    break;
            }
        } else { // 观众身份浏览
            // buy "2" lets a viewer into a live or finished lesson without paying; "0" and "1"
            // send them to the course list instead.
            String buy = dataList.get(position).getBuy().trim();
            if (status.equals("0")) {  // 直播未开始
                // 开播时间已过半小时显示未开播，否则显示待开播
                long now = new Date().getTime();
                long startTime = TimeUtils.string2Millis(dataList.get(position).getS_time(), "yyyy-MM-dd HH:mm:ss");
                if (now - startTime > 1800000) {
                    holder.chapterPlay.setText("未开播");
                    holder.chapterPlay.setClickable(false);
                    holder.chapterPlay.setBackgroundResource(R.drawable.button_coner_dark_bg);
                } else {
                    holder.chapterPlay.setText("待开播");
                    holder.chapterPlay.setClickable(false);
                    holder.chapterPlay.setBackgroundResource(R.drawable.button_coner_dark_bg);
                }
                // Unlike the host branch the price is set after the button, but either way it must
                // be written before any click, since the click reads chapterPrice's text.
                showPrice(holder,live_shoufei,true);
            } else if (status.equals("1")) { // 直播中...
                holder.chapterPlay.setText("进入直播");
                holder.chapterPlay.setBackgroundResource(R.drawable.button_corner_bg);
                showPrice(holder,live_shoufei,true);
            } else if (status.equals("2")) { // 直播已完成 显示观看
                holder.chapterPlay.setText("观看");
                holder.chapterPlay.setBackgroundResource(R.drawable.button_corner_bg);
                showPrice(holder,video_shoufei,false);
            }
            // One listener serves every status; it decides at click time from the captured status,
            // buy and the price label.
            holder.chapterPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: status "1", live_shoufei "0", buy "0" shows 免费 and goes in
                    // directly; status "0", buy "2" with a nonzero price falls to the paid branch,
                    // which then does nothing because buy is neither "0" nor "1".
                    if (holder.chapterPrice.getText().toString().contains("免费") || (buy.equals("2") && !status.equals("0"))) {  // 免费或buy为2时直接进入直播或回放
                        if (status.equals("1")) {  // 正在直播,进直播间
                            // 根据课程类型判断是否需要弹窗输入密码
                            PreferenceUtil preferenceUtil = new PreferenceUtil(context);
                            AjaxParams params = new AjaxParams();
                            params.put("userid", SPStaticUtils.getString("mine_uid"));
                            params.put("token", SPStaticUtils.getString("mine_key_token"));
                            params.put("zhubo_id", dataList.get(position).getZhubo_id());
                            params.put("room_id", dataList.get(position).getRoom_id());
                            params.put("title_name", dataList.get(position).getTitle_name());
                            // context.type picks the entry path: "0" joins at once with a null
                            // password, "1" asks for a password first, and any other type does
                            // nothing.
                            if (context.type.equals("0")) {//公开课
                                addGuanZhong(position, null);
                            } else if (context.type.equals("1")) {//有密码的课程
                                // Inflated with no parent because the popup window, not a view
                                // group, hosts this content.
                                View inputContent = LayoutInflater.from(context).
                                        inflate(R.layout.enter_room_pwd, null);
                                // The password is read only when 确定 is pressed, so the listener
                                // captures the EditText rather than its current text.
                                EditText inputZbContent = inputContent.findViewById(R.id.input_zb_room_pswd);
                                inputContent.findViewById(R.id.zb_sure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //确定按钮事件
                                        addGuanZhong(position, inputZbContent.getText().toString());  //参数密码
                                        // popuWin is assigned below before the popup is shown, so
                                        // it is already set by the time either button can be
                                        // tapped.
                                        popuWin.dismiss();
                                    }
                                });
                                inputContent.findViewById(R.id.zb_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //关闭窗口
                                        popuWin.dismiss();
                                    }
                                });
                                // Each tap on a password course builds a fresh popup and
                                // overwrites the field.
                                popuWin = new SettingZbRoomPopuWin(context, inputContent);
                                popuWin.showZbRoomWin(inputContent);
                            }
                        } else if (status.equals("2")) {  // 直播完成
                            // A finished lesson without a URL shows a toast and returns rather
                            // than opening the player.
                            if (TextUtils.isEmpty(dataList.get(position).getUrl())) {
                                ShowUtil.showToast(context,"播放地址无效,刷新一下吧");
                                return;
                            }
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("url",dataList.get(position).getUrl().trim());
                            intent.putExtra("headerimg", context.img);
                            intent.putExtra("zhubo_truename", context.trueName);
                            intent.putExtra("kid", context.kid);
                            intent.putExtra("title", context.courseTitle);
                            intent.putExtra("title_name", dataList.get(position).getTitle_name());
                            intent.putExtra("sign", context.sign);
                            intent.putExtra("room_id", dataList.get(position).getRoom_id());
                            intent.putExtra("zhubo_id", dataList.get(position).getZhubo_id());
                            context.startActivity(intent);
                        }
                    } else {  //收费播放课程详情
                        // Paid and not bought: buy "0" or "1" opens the course list with the
                        // course fields and the viewer's total money; a finished lesson with no
                        // URL is the one case that returns without opening it.
                        if (buy.equals("0") || buy.equals("1")) {
                            if (TextUtils.isEmpty(dataList.get(position).getUrl())) {
                                if (status.equals("2")) {
                                    return;
                                }
                            }
                            Intent intent = new Intent(context, PeixunCourseListActivity.class);
                            intent.putExtra("kid", context.kid);
                            intent.putExtra("sign",context.sign);
                            intent.putExtra("title",context.courseTitle);
                            intent.putExtra("img", context.img);
                            intent.putExtra("trueName", context.trueName);
                            intent.putExtra("type", context.type);
                            intent.putExtra("money", context.totalMoney);
                            intent.putExtra("nickName", context.nickname);
                            intent.putExtra("zhubo_id", context.zhubo_id);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so binding is never called for it.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Asks the server to register the current user as an audience member of the lesson at this
     * position. Only when the response has status true does it open the live page in the guest
     * role, carrying both prices and the returned signature. pwd (null for an open room) is the
     * room password typed in.
     */
    private void addGuanZhong(int position, String pwd) {
        //以观众身份进入直播间
        PreferenceUtil preferenceUtil = new PreferenceUtil(context);
        AjaxParams params = new AjaxParams();
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        params.put("token", SPStaticUtils.getString("mine_key_token"));
        params.put("zhubo_id", dataList.get(position).getZhubo_id());
        params.put("room_id", dataList.get(position).getRoom_id());
        params.put("title_name", dataList.get(position).getTitle_name());
        // pwd is null when the course type is "0" and the typed text for type "1".
        params.put("pwd", pwd);
        HttpUtil.addGanZhong(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String msg, JSONObject object) {
                try {
                    JSONObject jsonObject = object;
                    // Only status true launches the page; otherwise a toast shows the server's
                    // error text when type is "2", and a missing key ends in the JSONException
                    // catch with nothing shown.
                    if (jsonObject.getBoolean("status") == true) {
                        // The signature comes from the response's data object under key usersig
                        // and is forwarded under the extra name usersing.
                        String usersing_obsever = jsonObject.getJSONObject("data").getString("usersig");
                        Intent intent = new Intent(context, ZbPageActivity.class);
                        intent.putExtra("room_id", dataList.get(position).getRoom_id()); //房间号
                        intent.putExtra("role", "guest"); //观众身份
                        intent.putExtra("usersing", usersing_obsever);//用户的识别码
                        intent.putExtra("headerimg", context.img);
                        intent.putExtra("nickname", context.nickname); //观看者的昵称
                        intent.putExtra("money", context.totalMoney);  //观看者总金额
                        intent.putExtra("zhubo_id", dataList.get(position).getZhubo_id()); //主播id
                        // zbtype "2" and role guest are fixed for every viewer entering from this
                        // list.
                        intent.putExtra("zbtype", "2");
                        intent.putExtra("kid", context.kid);
                        intent.putExtra("shoufei", dataList.get(position).getVideo_shoufei()); //录播收费
                        intent.putExtra("sign", context.sign);
                        intent.putExtra("live_shoufei", dataList.get(position).getLive_shoufei()); //直播收费
                        intent.putExtra("zbTitle", dataList.get(position).getTitle_name());
                        // Started for result with request code 2, so the outcome returns to the
                        // hosting activity under that code.
                        context.startActivityForResult(intent, 2);
                    } else if (jsonObject.getString("type").equals("2")) {
                        Toast.makeText(context, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reopens the live page as anchor with no server call, using the room password, money and
     * signature saved through PreferenceUtil and the avatar and nickname saved through
     * SPStaticUtils.
     */
    private void enterLiveRoomAgain(String roomId, String zbTitle) {
        Intent intent = new Intent(context, ZbPageActivity.class);
        intent.putExtra("role", "anchor");//开播者的用户表示
        intent.putExtra("zbtype", "2");
        intent.putExtra("pswd", new PreferenceUtil(context).getValue("roompwd"));//房间的密码
        intent.putExtra("zbTitle", zbTitle);//直播的标题
        intent.putExtra("headerimg", SPStaticUtils.getString("mine_key_avatar"));//主播的头像
        intent.putExtra("nickname", SPStaticUtils.getString("mine_key_nick_name"));
        intent.putExtra("money", new PreferenceUtil(context).getMoney());//用户金额
        intent.putExtra("room_id", "" + roomId);//房间号

        // The anchor id is the current user's id taken from the activity, not the row's zhubo_id.
        intent.putExtra("zhubo_id", context.userid);//主播的id
        intent.putExtra("usersing", new PreferenceUtil(context).getValue("usersing"));//主播的签名
        context.startActivity(intent);
    }

    /**
     * Asks the server to publish a broadcast with kind "2" for this room and title, then on
     * success launches the anchor live page with the signature returned in data.usersing.
     */
    private void zhuboEnterRoom(String room_id, String zbTitle) {
        AjaxParams params = new AjaxParams();
        params.put("userid", context.userid);
        params.put("room_id", room_id);
        params.put("title", zbTitle);
        params.put("kind", "2");
        HttpUtil.fabuZhiBo(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean success, String msg, JSONObject object) {
                try {
                    JSONObject jsonObject = object;
                    // status is compared as a string here; org.json's getString turns a boolean
                    // true into "true", so both forms of the field match.
                    if (jsonObject != null && jsonObject.getString("status").equals("true")) {
                        String usersing = jsonObject.getJSONObject("data").getString("usersing");
                        PreferenceUtil preferenceUtil = new PreferenceUtil(context);
                        Intent intent = new Intent(context, ZbPageActivity.class);
                        intent.putExtra("role", "anchor");//开播者的用户表示
                        intent.putExtra("zbtype", "2");
                        intent.putExtra("zbTitle", zbTitle);//直播的标题
                        intent.putExtra("headerimg", SPStaticUtils.getString("mine_key_avatar"));//主播的头像
                        intent.putExtra("nickname", SPStaticUtils.getString("mine_key_nick_name"));
                        intent.putExtra("money", preferenceUtil.getMoney());//用户金额
                        intent.putExtra("room_id", "" + room_id);//房间号
                        intent.putExtra("zhubo_id", context.userid);//主播的id
                        intent.putExtra("usersing", usersing);//主播的签名
                        context.startActivity(intent);
                    } else if (jsonObject != null && jsonObject.getString("status").equals("false")) {
                        Log.d(TAG, "onSuccess: " + jsonObject.getString("msg") + jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示价格，价格为0时显示免费
     * @param holder 列表项
     * @param price 价格
     * @param isInclude true显示直播价，false显示录播价
     */
    private void showPrice(ViewHolder holder,float price,boolean isInclude){
        // Compares against 1e-5 instead of testing equality with 0 so near-zero floats count as
        // free; a price of 20 shows ￥20.0 with the 直播价 or 录播价 tip.
        if (Math.abs(price)<1e-5F) {
            holder.chapterPrice.setText("免费");
            // The tip is hidden for free lessons and made visible again in the other branch, which
            // matters for recycled rows.
            holder.priceTips.setVisibility(View.GONE);
        } else {
            holder.priceTips.setVisibility(View.VISIBLE);
            if (isInclude){
                holder.priceTips.setText("直播价");
            } else {
                holder.priceTips.setText("录播价");
            }
            holder.chapterPrice.setText("￥"+price);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.chapter_time)
        TextView chapterTime;
        @ViewInject(R.id.chapter_name)
        TextView chapterName;
        @ViewInject(R.id.chapter_price)
        TextView chapterPrice;
        @ViewInject(R.id.chapter_play)
        Button chapterPlay;  //播放按钮
        @ViewInject(R.id.class_num)
        TextView classNum;  // 第几课
        @ViewInject(R.id.price_tips)
        TextView priceTips;  //价格提示

        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }
}
