/*
 * Binds a list of training lessons into RecyclerView rows, each showing the lesson number, title,
 * start time, price and an action button. The button's label and click behaviour depend on the
 * row's status string ("0", "1" or "2") and on whether the viewer is the anchor, meaning the
 * activity's userid equals its zhubo_id. A viewer can tap an unpurchased lesson to toggle it into
 * a pending order. Each toggle updates this adapter's purchase and totalMoney fields, the
 * activity's mOrder array and two summary TextViews on the activity. A live lesson opens its room
 * through addGuanZhong, which sends the request and starts ZbPageActivity only when the server
 * replies with a true status. A replay lesson opens VideoPlayActivity with the row's URL.
 */
package com.altavik.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.TrainCourseDetail;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.PreferenceUtil;
import com.utils.TimeUtils;
import com.altavik.R;
import com.altavik.live.PeixunCourseListActivity;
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

public class PeixunCourseAdapter extends RecyclerView.Adapter<PeixunCourseAdapter.ViewHolder> {
    private static final String TAG = "PeixunCourseAdapter";
    /**
     * Typed as the concrete activity because the adapter reads its public fields (userid,
     * zhubo_id, type, kid, sign, name, img and others) and writes its purchaseNum and totalMoney
     * views.
     */
    private PeixunCourseListActivity mContext;
    /**
     * Held by reference, not copied. Each position also indexes mContext.mOrder, so that array
     * must be at least as long as this list.
     */
    private List<TrainCourseDetail.DataBean> dataList;
    /**
     * Number of rows the viewer has toggled into the order. Only buy-button taps change it, each
     * by one, and it is shown in mContext.purchaseNum.
     */
    private int purchase = 0;
    /**
     * Sum of the selected rows' prices, parsed back from each row's price text and shown with two
     * decimals.
     */
    private float totalMoney = 0;
    /**
     * The password popup most recently created. The popup's own buttons read this field when
     * tapped, so they dismiss whichever popup is current.
     */
    SettingZbRoomPopuWin popuWin;
    /**
     * Both counters start at zero for each new adapter instance, whatever mOrder already holds.
     */
    public PeixunCourseAdapter(PeixunCourseListActivity context, List<TrainCourseDetail.DataBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        purchase = 0;
        totalMoney = 0;
    }


    @NonNull
    @Override
    public PeixunCourseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_peixun_course_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fills the text fields, parses both prices, then branches first on anchor versus viewer and
     * then on status. Each branch decides the button's text, background and listener.
     */
    @Override
    public void onBindViewHolder(@NonNull PeixunCourseAdapter.ViewHolder holder, int position) {
        float livePrice;
        float videoPrice;
        // The displayed number is one-based, so position 0 shows lesson 1.
        holder.classNum.setText(String.format(mContext.getResources().getString(
                R.string.train_course_num), position + 1));

        holder.className.setText(dataList.get(position).getTitle_name());
        // Holders are recycled, so the old row's listener is cleared first. Branches that set no
        // listener, such as the anchor's statuses 0 and 1, then leave the button without one.
        holder.buyBtn.setOnClickListener(null);
        holder.classTime.setText(TimeUtils.formatTime(dataList.get(position).getS_time()));
        final String status = dataList.get(position).getStatus();//直播状态
        // A price string that does not parse, such as "" or "abc", falls back to 0, and showPrice
        // then renders it as free.
        try {
            videoPrice = Float.parseFloat(dataList.get(position).getVideo_shoufei());
        } catch (NumberFormatException e) {
            videoPrice = 0;
            e.printStackTrace();
        }
        try {
            livePrice = Float.parseFloat(dataList.get(position).getLive_shoufei());
        } catch (NumberFormatException e) {
            livePrice = 0;
            e.printStackTrace();
        }

        // userid must be non-null here or the equals call throws.
        if (mContext.userid.equals(mContext.zhubo_id)) {
            //如果是主播自己
            int s;
            // Any status other than "0", "1" or "2" maps to -1. No case below matches -1, so the
            // row gets no price and no button update.
            switch (dataList.get(position).getStatus()) {
                case "0":
                    s = 0;
                    break;
                case "1":
                    s = 1;
                    break;
                case "2":
                    s = 2;
                    break;
                default:
                    s = -1;
                    break;
            }
            switch (s) {
                case 0:
                    showPrice(holder, livePrice, true);
                    // The elapsed-time test compares now minus the parsed start time against
                    // 30*60*1000 = 1,800,000 ms. In both outcomes the anchor sees a dark,
                    // non-clickable 待开播 button.
                    if (new Date().getTime() - TimeUtils.string2Millis(dataList.get(position).getS_time(), "yyyy-MM-dd HH:mm:ss") > 30 * 60 * 1000) {
                        holder.buyBtn.setText("待开播");
                        holder.buyBtn.setClickable(false);
                        holder.buyBtn.setBackgroundResource(R.drawable.button_coner_dark_bg);
                    } else {
                        holder.buyBtn.setText("待开播");
                        holder.buyBtn.setClickable(false);
                        holder.buyBtn.setBackgroundResource(R.drawable.button_coner_dark_bg);
                    }
                    break;
                case 1:
                    // A live lesson shows only a label to the anchor. Its listener stays cleared
                    // from the top of the method.
                    showPrice(holder, livePrice, true);
                    holder.buyBtn.setText("正在直播");
                    break;
                case 2:
                    showPrice(holder, videoPrice, false);
                    holder.buyBtn.setText("回放");
                    // The listener captures the bind-time position and reads the row again at
                    // click time to get the current URL.
                    holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(dataList.get(position).getUrl()))//字符串为空或null
                            {
                                ShowUtil.showToast(mContext, "播放地址无效,刷新一下吧");
                            } else {
                                // The URL is trimmed before it is passed on. The remaining extras
                                // describe the course and come from the activity, not from the
                                // row.
                                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                                intent.putExtra("url", dataList.get(position).getUrl().trim());
                                intent.putExtra("zhubo_truename", mContext.name);
                                intent.putExtra("headerimg", mContext.img);
                                intent.putExtra("title", mContext.courseTitle);
                                intent.putExtra("kid", mContext.kid);
                                intent.putExtra("title_name", dataList.get(position).getTitle_name());
                                intent.putExtra("sign", mContext.sign);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    break;
            }

        } else {
            //不是主播自己
            String isBuy = dataList.get(position).getBuy().trim();
            // A one-element array lets the anonymous listener change the value. true means the row
            // is not selected. It is recreated on every bind from mOrder, so it keeps the row's selection.
            final boolean flag[] = {!mContext.mOrder[position]};

            //0 待开播 1直播中 2录播
            switch (status) {
                // Upcoming lesson. A free one, or one with buy code "2", only gets a dark 待开播
                // label and no listener.
                case "0":
                    showPrice(holder, livePrice, true);
                    // The 1e-5 tolerance counts any price that parses to about zero as free. For
                    // example, "0.00" parses to 0f and the row shows 免费.
                    if (Math.abs(livePrice) < 1e-5F) {
                        holder.buyBtn.setText("待开播");
                        holder.buyBtn.setBackgroundResource(R.drawable.button_coner_dark_bg);
                    } else if (isBuy.equals("0")) {
                        holder.buyBtn.setText("购买");
                        holder.buyBtn.setBackgroundResource(flag[0] ? R.drawable.bg_default_13 : R.drawable.button_coner_dark_bg);
                        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This branch is only reached when the price is non-zero, so
                                // showPrice has written text beginning with ￥. substring(1) strips
                                // that sign. For example, "￥12.5" adds 12.5 to totalMoney and a
                                // second tap subtracts it again.
                                if (flag[0]) {
                                    flag[0] = false;
                                    holder.buyBtn.setBackgroundResource(R.drawable.button_coner_dark_bg);
                                    purchase += 1;
                                    try {
                                        totalMoney += Float.parseFloat(holder.classPrice.getText().toString().substring(1));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    // Writing the selection into mOrder lets a later rebind
                                    // rebuild flag with the same state after the row scrolls away
                                    // and back.
                                    mContext.mOrder[position] = true;
                                } else {
                                    flag[0] = true;
                                    holder.buyBtn.setBackgroundResource(R.drawable.bg_default_13);
                                    purchase -= 1;
                                    try {
                                        totalMoney -= Float.parseFloat(holder.classPrice.getText().toString().substring(1));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    mContext.mOrder[position] = false;
                                }
                                // With totalMoney at 12.5, the format pattern shows "12.50".
                                mContext.purchaseNum.setText(purchase + "");
                                mContext.totalMoney.setText(String.format("%1$1.2f", totalMoney));
                            }
                        });
                    } else if (isBuy.equals("1")) {
                        // The order already exists, so the button stays dark and only tells the
                        // user where to pay.
                        holder.buyBtn.setText("购买");
                        holder.buyBtn.setBackgroundResource(R.drawable.button_coner_dark_bg);
                        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowUtil.showToast(mContext, "已下过单了，请到我的订单付款！");
                            }
                        });
                    } else if (isBuy.equals("2")) {
                        holder.buyBtn.setText("待开播");
                        holder.buyBtn.setBackgroundResource(R.drawable.button_coner_dark_bg);
                    }

                    break;
                case "1":
                    showPrice(holder, livePrice, true);
                    // A live lesson can be entered when it is free or when its buy code is "2".
                    // Otherwise it falls through to the same buy handling as an upcoming lesson.
                    if (Math.abs(livePrice) < 1e-5F || isBuy.equals("2")) {
                        holder.buyBtn.setText("进入直播");
                        holder.buyBtn.setBackgroundResource(R.drawable.bg_default_13);
                        //点击事件 进入直播间
                        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtil preferenceUtil = new PreferenceUtil(mContext);
                                AjaxParams params = new AjaxParams();
                                // The viewer's id and token come from stored preferences, while
                                // the anchor and room ids come from the tapped row.
                                params.put("userid", SPStaticUtils.getString("mine_uid"));
                                params.put("token", SPStaticUtils.getString("mine_key_token"));
                                params.put("zhubo_id", dataList.get(position).getZhubo_id());
                                params.put("room_id", dataList.get(position).getRoom_id());
                                //观众都能进入
                                if (mContext.type.equals("0")) {
                                    addGuanZhong(params, position);
                                } else if (mContext.type.equals("1")) {
                                    //密码房 要先输入密码 再进入
                                    View localView = LayoutInflater.from(mContext).inflate(R.layout.setting_room_pasw, null);
                                    final EditText inputZbContent = (EditText) localView.findViewById(R.id.input_zb_room_pswd);
                                    localView.findViewById(R.id.zb_sure).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The password is added to the same params object
                                            // built for this tap, and the entry request is sent
                                            // only after confirm.
                                            params.put("pwd", inputZbContent.getText().toString());
                                            addGuanZhong(params, position);
                                            popuWin.dismiss();
                                        }
                                    });
                                    localView.findViewById(R.id.zb_cancel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popuWin.dismiss();
                                        }
                                    });
                                    // The field is assigned before the popup is shown, so both
                                    // button listeners above can dismiss it.
                                    popuWin = new SettingZbRoomPopuWin(mContext, localView);
                                    popuWin.showZbRoomWin(localView);
                                }
                            }
                        });
                    } else if (isBuy.equals("0")) {
                        holder.buyBtn.setText("购买");
                        holder.buyBtn.setBackgroundResource(flag[0] ? R.drawable.bg_default_13 : R.drawable.button_coner_dark_bg);
                        // Same toggle as for an upcoming lesson, except that any Exception from
                        // parsing is caught, not only NumberFormatException.
                        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (flag[0]) {
                                    flag[0] = false;
                                    holder.buyBtn.setBackgroundResource(R.drawable.button_coner_dark_bg);
                                    purchase += 1;
                                    try {
                                        totalMoney += Float.parseFloat(holder.classPrice.getText().toString().substring(1));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mContext.mOrder[position] = true;
                                } else {
                                    flag[0] = true;
                                    holder.buyBtn.setBackgroundResource(R.drawable.bg_default_13);
                                    purchase -= 1;
                                    try {
                                        totalMoney -= Float.parseFloat(holder.classPrice.getText().toString().substring(1));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mContext.mOrder[position] = false;
                                }
                                mContext.purchaseNum.setText(purchase + "");
                                mContext.totalMoney.setText(String.format("%1$1.2f", totalMoney));
                            }
                        });
                    } else if (isBuy.equals("1")) {
                        holder.buyBtn.setText("购买");
                        holder.buyBtn.setBackgroundResource(R.drawable.button_coner_dark_bg);
                        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowUtil.showToast(mContext, "已下过单了，请到我的订单付款！");
                            }
                        });
                    }
                    break;
                // For replays the video price is shown and checked instead of the live price.
                case "2"://录播
                    showPrice(holder, videoPrice, false);
                    // A free replay, or one with buy code "2", opens the player. An empty or null
                    // URL gets a toast instead.
                    if (Math.abs(videoPrice) < 1e-5F || isBuy.equals("2")) {
                        holder.buyBtn.setText("回放");
                        holder.buyBtn.setBackgroundResource(R.drawable.bg_default_13);

                        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d(TAG, "initData: " + mContext.img + " " + mContext.name);
                                if (TextUtils.isEmpty(dataList.get(position).getUrl()))//字符串为空或null
                                {
                                    ShowUtil.showToast(mContext, "播放地址无效,刷新一下吧");
                                } else {
                                    // Same extras as the anchor's replay path, so
                                    // VideoPlayActivity gets the same data from either branch.
                                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                                    intent.putExtra("url", dataList.get(position).getUrl().trim());
                                    intent.putExtra("zhubo_truename", mContext.name);
                                    intent.putExtra("headerimg", mContext.img);
                                    intent.putExtra("kid", mContext.kid);
                                    intent.putExtra("title", mContext.courseTitle);
                                    intent.putExtra("title_name", dataList.get(position).getTitle_name());
                                    intent.putExtra("sign", mContext.sign);
                                    mContext.startActivity(intent);
                                }
                            }
                        });

                    } else if (isBuy.equals("0")) {
                        holder.buyBtn.setText("购买");
                        holder.buyBtn.setBackgroundResource(flag[0] ? R.drawable.bg_default_13 : R.drawable.button_coner_dark_bg);
                        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (flag[0]) {
                                    flag[0] = false;
                                    holder.buyBtn.setBackgroundResource(R.drawable.button_coner_dark_bg);
                                    purchase += 1;
                                    try {
                                        // Here the text is trimmed before the leading currency
                                        // sign is dropped, so leading whitespace would not break
                                        // the parse.
                                        totalMoney += Float.parseFloat(holder.classPrice.getText().toString().trim().substring(1));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    mContext.mOrder[position] = true;
                                } else {
                                    flag[0] = true;
                                    holder.buyBtn.setBackgroundResource(R.drawable.bg_default_13);
                                    purchase -= 1;
                                    try {
                                        totalMoney -= Float.parseFloat(holder.classPrice.getText().toString().trim().substring(1));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    mContext.mOrder[position] = false;
                                }
                                mContext.purchaseNum.setText(purchase + "");
                                mContext.totalMoney.setText(String.format("%1$1.2f", totalMoney));
                            }
                        });
                    } else if (isBuy.equals("1")) {
                        holder.buyBtn.setText("购买");
                        holder.buyBtn.setBackgroundResource(R.drawable.button_coner_dark_bg);
                        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowUtil.showToast(mContext, "已下过单了，请到我的订单付款！");
                            }
                        });

                    }
                    break;

            }
        }
    }
    /**
     * Sends the viewer-entry request built by the caller. When the reply's boolean status is true
     * it opens the room as a guest, using the signature from data.usersig. When status is false, a
     * toast appears only if the reply's type is "2"; other failures stay silent. A missing key
     * raises JSONException, which is caught and printed.
     */
    private void addGuanZhong(AjaxParams params,int position) {
        HttpUtil.addGanZhong(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String strMsg, JSONObject jObject) {
                try {
                    if (jObject.getBoolean("status")) {
                        Intent intent = new Intent(mContext, ZbPageActivity.class);
                        intent.putExtra("room_id", dataList.get(position).getRoom_id());
                        intent.putExtra("role", "guest");//身份
                        // The reply field is read as usersig and passed on under the extra key
                        // usersing.
                        intent.putExtra("usersing", jObject.getJSONObject("data").getString("usersig"));
                        intent.putExtra("headerimg", mContext.img);//头像
                        intent.putExtra("nickname", mContext.nickName);
                        intent.putExtra("money", mContext.totalGoMoney);//金币数量
                        intent.putExtra("zhubo_id", dataList.get(position).getZhubo_id());//zhubo_id
                        intent.putExtra("zbtype", "2");//直播间类型
                        intent.putExtra("kid", mContext.kid);//课程id
                        // shoufei carries the row's video price, while live_shoufei below carries
                        // the live price.
                        intent.putExtra("shoufei", dataList.get(position).getVideo_shoufei());//收费价格
                        intent.putExtra("sign", mContext.sign);

                        intent.putExtra("zbTitle", dataList.get(position).getTitle_name());
                        intent.putExtra("live_shoufei", dataList.get(position).getLive_shoufei());//直播收费价格
                        // Request code 2 lets the hosting activity pick out this return in its
                        // result callback.
                        mContext.startActivityForResult(intent,2);
                    } else {
                        if (jObject.getString("type").equals("2"))
                            Toast.makeText(mContext, jObject.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * 进入之前的直播间
     */
    private void enterLiveRoomAgain(String room_id, String zbTitle) {

        // Builds an anchor entry without any network call. The password and signature come from
        // PreferenceUtil, and the avatar and nickname from SPStaticUtils keys.
        Intent intent = new Intent(mContext, ZbPageActivity.class);
        intent.putExtra("role", "anchor");//角色
        intent.putExtra("zbtype", "2");//直播间类型
        PreferenceUtil preferenceUtil = new PreferenceUtil(mContext);
        intent.putExtra("pswd", preferenceUtil.getValue("roompwd"));
        intent.putExtra("zbTitle", zbTitle);
        intent.putExtra("headerimg", SPStaticUtils.getString("mine_key_avatar"));//头像
        intent.putExtra("nickname", SPStaticUtils.getString("mine_key_nick_name"));//用户名
        intent.putExtra("money", new PreferenceUtil(mContext).getMoney());//用户金币
        // Concatenating with "" turns a null room_id into the string "null" instead of passing
        // null.
        intent.putExtra("room_id", room_id + "");
        intent.putExtra("zhubo_id", mContext.userid);//用户id
        intent.putExtra("usersing", new PreferenceUtil(mContext).getValue("usersing"));
        mContext.startActivity(intent);
    }

    /**
     * Asks the server to publish a kind-2 room for the current user. On success it opens
     * ZbPageActivity as anchor with the signature returned in data.usersing.
     */
    private void zhuboEnterRoom(final String room_id, final String zbTitle) {
        AjaxParams params = new AjaxParams();
        params.put("userid", mContext.userid);//用户id
        params.put("room_id", room_id);
        params.put("title", zbTitle);
        params.put("kind", "2");//直播间类型
        HttpUtil.fabuZhiBo(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String strMsg, JSONObject jObject) {
                try {
                    // status is read with getString here, so a JSON boolean true compares as the
                    // string "true". The null check stops a missing reply from throwing.
                    if (jObject != null && jObject.getString("status").equals("true")) {
                        final String usersign = jObject.getJSONObject("data").getString("usersing");
                        PreferenceUtil preferenceUtil = new PreferenceUtil(mContext);
                        Intent intent = new Intent(mContext, ZbPageActivity.class);
                        intent.putExtra("role", "anchor");//角色
                        intent.putExtra("zbtype", "2");//直播间类型
                        intent.putExtra("zbTitle", zbTitle);
                        intent.putExtra("headerimg", SPStaticUtils.getString("mine_key_avatar"));
                        intent.putExtra("nickname", SPStaticUtils.getString("mine_key_nick_name"));
                        intent.putExtra("money", preferenceUtil.getMoney());//用户金币
                        intent.putExtra("room_id", room_id + "");
                        intent.putExtra("zhubo_id", mContext.userid);
                        intent.putExtra("usersing", usersign);
                        mContext.startActivity(intent);
                    } else if (jObject != null && jObject.getString("status").equals("false")) {
                        // On a "false" status only the server's msg and error are logged, and the
                        // user sees nothing.
                        Log.d(TAG, "onSuccess: " + jObject.getString("msg") + jObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list yields an empty RecyclerView instead of a crash.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * source chooses the label: true shows 直播价 (live) and false shows 录播价 (replay). A free price
     * hides the label. A paid price is written as ￥ plus the float's default string, so 10f shows
     * "￥10.0" and 12.5f shows "￥12.5". The click handlers strip that ￥ when they parse the text
     * back.
     */
    private void showPrice(@NonNull PeixunCourseAdapter.ViewHolder holder, float price, boolean source) {
        if (Math.abs(price) < 1e-5F) {
            holder.classPrice.setText("免费");
            holder.priceTips.setVisibility(View.GONE);
        } else {
            holder.priceTips.setVisibility(View.VISIBLE);
            if (source) {
                holder.priceTips.setText("直播价");
            } else {
                holder.priceTips.setText("录播价");
            }
            holder.classPrice.setText("￥" + price);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.class_num)
        TextView classNum;
        @ViewInject(R.id.class_name)
        TextView className;
        @ViewInject(R.id.class_time)
        TextView classTime;
        @ViewInject(R.id.price_tips)
        TextView priceTips;
        @ViewInject(R.id.class_man)
        TextView classMan;
        @ViewInject(R.id.class_price)
        TextView classPrice;
        @ViewInject(R.id.buy_btn)
        TextView buyBtn;


        /**
         * Injection runs in the constructor so every annotated field is set before
         * onBindViewHolder touches it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // 利用XUtils框架中的ViewUtils工具类，快速绑定
            ViewUtils.inject(this, itemView);
        }
    }
}
