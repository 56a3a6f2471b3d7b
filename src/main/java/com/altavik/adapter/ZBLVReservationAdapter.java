/*
 * Lists reserved live sessions in a RecyclerView, with an optional loading footer as the last row.
 * The zbtype string chooses how a row is bound: "0" shows the anchor's sessions with a start or
 * continue button driven by status and the time since the start, and "2" shows training sessions
 * with a progress percentage and opens a detail screen. The continue button runs ZhuboEnterAgain,
 * which posts through HttpUtil.fabuZhiBo and, on a "true" status, opens ZbPageActivity. Every
 * launch casts the context to BaseActivity, so the adapter must be built with such an activity.
 */
package com.altavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.ReservationList;
import com.glide.GlideUtil;
import com.utils.PreferenceUtil;
import com.utils.TimeUtils;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.live.CreateZbActivity;
import com.altavik.live.ZbPageActivity;
import com.altavik.mine.zb.view.TrianingClassDetailActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.NumberFormatUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.CircleImageView;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ZBLVReservationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ZBLVReservationAdapter";

    /**
     * Kept by reference from the constructor, so callers change this list and then notify the
     * adapter.
     */
    List<ReservationList.DataBean> dataBeanList;


    private Context context;


    /**
     * Holds the constructor's int as a string, for example 2 becomes "2", so it can be compared
     * with equals and passed as an extra.
     */
    private String zbtype;

    /**
     * When true, getItemCount returns 0 whatever the list and footer hold.
     */
    private boolean empty_flag;
    /**
     * Is either 0 or 1 and counts the footer row. Only addFootView changes it inside this class,
     * but it is public, so callers may set it back.
     */
    public int footCount = 0;

    /**
     * The ordinals, 0 and 1, are the int view types returned by getItemViewType.
     */
    public enum ITEM_TYPE {
        ITEM1,
        TYPE_FOOTER
    }

    public ZBLVReservationAdapter(Context context, List<ReservationList.DataBean> dataBeanList, int flag, ViewGroup viewGroup, int zbtype) {

        this.dataBeanList = dataBeanList;
        this.context = context;
        this.zbtype = "" + zbtype;
        // Field order does not matter in Java, so the preferenceUtil field declared further down
        // is already usable here.
        preferenceUtil = new PreferenceUtil(context);

    }

    public void addFootView() {
        footCount = 1;
    }


    public void setEmpty_flag(boolean empty_flag) {
        this.empty_flag = empty_flag;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped, so only reservation rows get data.
        if (holder instanceof ViewHolder) {

            initData((ViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // getItemViewType returns ordinals of this class's ITEM_TYPE, so MTBaseAdapter.ITEM_TYPE
        // must hold ITEM1 and TYPE_FOOTER at the same positions for the right holder to be built.
        if (viewType == MTBaseAdapter.ITEM_TYPE.ITEM1.ordinal()) {
            holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lv_reservation_item, parent, false));
        } else if (viewType == MTBaseAdapter.ITEM_TYPE.TYPE_FOOTER.ordinal()) {
            // The footer is inflated with the parent's context, not the stored one.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_foot_loading, parent, false);
            holder = new FooterViewHolder(view);


        }

        return holder;
    }

    @Override
    public int getItemCount() {
        if (empty_flag) {
            return 0;
        } else {
            // For example, 5 sessions with the footer added give 6 rows.
            return dataBeanList.size() + footCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 sessions and a footer, position 5 equals 6 - 1 and becomes the footer. Without a
        // footer, every position is a session.
        if (footCount > 0 && position == getItemCount() - 1) {
            return ITEM_TYPE.TYPE_FOOTER.ordinal();
        }
        return ITEM_TYPE.ITEM1.ordinal();
    }
    /**
     * Set by ZhuboEnterAgain before its request and read in its callback. Because they are fields
     * shared by all rows, they always hold the values of the most recent call.
     */
    private String pwdType;
    private String password;
    private PreferenceUtil preferenceUtil;
    /**
     * Title and formatted start time are always bound. The avatar is loaded only when headerimg is
     * non-empty, so otherwise the image view keeps whatever it last showed.
     */
    private void initData(final ViewHolder holder, final int position) {
        holder.title.setText(dataBeanList.get(position).getTitle_name());
        holder.time.setText(TimeUtils.formatTime(dataBeanList.get(position).getS_time()));
        if (dataBeanList.get(position).getHeaderimg()!=null&&!dataBeanList.get(position).getHeaderimg().equals(""))
            GlideUtil.setUserHeadNormal(context,dataBeanList.get(position).getHeaderimg(),holder.head);
        if (zbtype.equals("0")) {
            holder.name.setText(dataBeanList.get(position).getZhubo_truename());
            // A null status leaves the name as the only view updated in this branch.
            if (dataBeanList.get(position).getStatus() != null) {


                switch (dataBeanList.get(position).getStatus()) {
                    //0未开播 1直播中 2已结束
                    case "0":
                        //判断当前时间是否大于开始时间10分钟
                        if (new Date().getTime() - TimeUtils.string2Millis(dataBeanList.get(position).getS_time(),"yyyy-MM-dd HH:mm:ss") > 10* 60 * 1000) {
                            holder.status.setVisibility(View.VISIBLE);
                            holder.status.setText("");
                            holder.status.setBackground(context.getResources().getDrawable(R.drawable.my_zb_finish));
                            holder.showStatusBtn.setVisibility(View.GONE);
                        } else if (new Date().getTime() - TimeUtils.string2Millis(dataBeanList.get(position).getS_time(),"yyyy-MM-dd HH:mm:ss") > -1 * 60 * 60 * 1000){
                            //开始直播时间不能小于开始时间1小时,开始直播
                            holder.showStatusBtn.setVisibility(View.VISIBLE);
                            holder.showStatusBtn.setText("开始直播");
                            holder.showStatusBtn.setTextColor(context.getResources().getColor(R.color.white));
                            holder.showStatusBtn.setBackground(context.getResources().getDrawable(R.drawable.button_corner_bg));
                            holder.showStatusBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The session's room, title, id and fee fields go to the
                                    // create screen with request code 1. The cast fails with
                                    // ClassCastException if the context is not a BaseActivity.
                                    Intent intent = new Intent(context, CreateZbActivity.class);
                                    intent.putExtra("zbtype", zbtype);
                                    intent.putExtra("room_id", dataBeanList.get(position).getRoom_id());
                                    intent.putExtra("zbtitle", dataBeanList.get(position).getTitle_name());
                                    intent.putExtra("kid", dataBeanList.get(position).getYid());
                                    intent.putExtra("shoufei", dataBeanList.get(position).getVideo_shoufei());
                                    intent.putExtra("sign", dataBeanList.get(position).getTeacher_info());
                                    intent.putExtra("live_shoufei", dataBeanList.get(position).getLive_shoufei());
                                    ((BaseActivity)context).startActivityForResult(intent, 1);
                                }
                            });
                            holder.status.setVisibility(View.GONE);

                        }else {

                            // More than an hour before the start, the button becomes a plain
                            // transparent label whose tap only shows a toast.
                            holder.showStatusBtn.setVisibility(View.VISIBLE);
                            holder.showStatusBtn.setText("未开播");
                            holder.showStatusBtn.setTextColor(context.getResources().getColor(R.color.ranking_color));
                            holder.showStatusBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                            holder.showStatusBtn.setPadding(0,0,0,0);
                            holder.showStatusBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ShowUtil.showToast(context, "未到开播时间");
                                    return;
                                }
                            });

                            holder.status.setVisibility(View.GONE);
                        }

                        break;
                    // A session already live offers to continue, which re-registers the room
                    // through ZhuboEnterAgain.
                    case "1":
                        holder.showStatusBtn.setVisibility(View.VISIBLE);
                        holder.showStatusBtn.setText("继续直播");
                        holder.showStatusBtn.setTextColor(context.getResources().getColor(R.color.white));
                        holder.showStatusBtn.setBackground(context.getResources().getDrawable(R.drawable.button_corner_bg));
                        holder.showStatusBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ZhuboEnterAgain(position);
                            }
                        });
                        holder.status.setVisibility(View.GONE);

                        break;
                    // Finished sessions show only the badge. Any status other than "0", "1" or "2"
                    // changes no view.
                    case "2":
                        holder.status.setVisibility(View.VISIBLE);
                        holder.status.setText("");
                        holder.status.setBackground(context.getResources().getDrawable(R.drawable.my_zb_finish));
                        holder.showStatusBtn.setVisibility(View.GONE);

                        break;

                }


            }
        } else if (zbtype.equals("2")) {
            holder.name.setText(dataBeanList.get(position).getZhubo_name());
            if (!TextUtils.isEmpty(dataBeanList.get(position).getStatus())&&dataBeanList.get(position).getStatus().equals("2")){
                holder.status.setText("");
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.my_zb_finish));
                holder.progress.setVisibility(View.GONE);
            }else {

                holder.progress.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);

                // This is a string comparison, so "100.0" falls to the else branch and is shown as
                // progress. A non-numeric percent makes parseDouble throw NumberFormatException.
                if (dataBeanList.get(position).getPercent().equals("100")) {
                    holder.progress.setText("进度" + NumberFormatUtil.DoubleSave2(Double.parseDouble(dataBeanList.get(position).getPercent())) + "%");
                    holder.progress.setVisibility(View.GONE);
                    holder.status.setText("");
                    holder.status.setBackground(context.getResources().getDrawable(R.drawable.my_zb_finish));
                    holder.status.setVisibility(View.VISIBLE);

                } else {
                    // The label is "进度" + the value from NumberFormatUtil.DoubleSave2 + "%", in
                    // white.
                    holder.progress.setText("进度" + NumberFormatUtil.DoubleSave2(Double.parseDouble(dataBeanList.get(position).getPercent())) + "%");
                    holder.progress.setTextColor(context.getResources().getColor(R.color.white));
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.status.setVisibility(View.GONE);
                }
            }
            // Opens the detail screen with the whole bean and the progress view's current text,
            // for result with request code 1.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TrianingClassDetailActivity.class);
                    intent.putExtra("info", dataBeanList.get(position));
                    intent.putExtra("progress", holder.progress.getText());
                    ((BaseActivity)context).startActivityForResult(intent, 1);
                }
            });
        }


    }
    /**
     * Asks the server to publish the room again. A non-empty "showpwd" preference sends type "1"
     * with that password; otherwise type "0" with an empty one. The same pair is kept in pwdType
     * and password for the screen opened later.
     */
    private void ZhuboEnterAgain(final int position) {
        AjaxParams params = new AjaxParams();
        String szPwd = new PreferenceUtil(context).getValue("showpwd");
        if (TextUtils.isEmpty(szPwd)) {
            params.put("type", "0");
            params.put("pwd", "");
            pwdType = "0";
            password = "";
        } else {
            params.put("type", "1");
            params.put("pwd", szPwd);
            pwdType = "1";
            password = szPwd;
        }
        // The user id comes from SPStaticUtils under "mine_uid", and kind is always "0".
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        params.put("room_id", dataBeanList.get(position).getRoom_id());
        params.put("title", dataBeanList.get(position).getTitle_name());
        params.put("kind", "0");


        // Runs asynchronously. Only a response whose status is the string "true" opens the live
        // screen; any other status, or a null object, does nothing.
        HttpUtil.fabuZhiBo(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String msg, JSONObject jsonObj) {

                try {
                    if (jsonObj != null) {
                        if (jsonObj.getString("status").equals("true")) {
                            JSONObject data = jsonObj.getJSONObject("data");
                            // data.usersing is passed to the live screen and also saved to
                            // preferences under "usersing" before the launch.
                            String usersing=data.getString("usersing");
                            Intent intent = new Intent(context, ZbPageActivity.class);
                            intent.putExtra("role", "anchor");
                            intent.putExtra("zbtype", "0");
                            intent.putExtra("type", pwdType);
                            intent.putExtra("pswd", password);
                            intent.putExtra("zbTitle", dataBeanList.get(position).getTitle_name());
                            intent.putExtra("headerimg", SPStaticUtils.getString("mine_key_avatar"));
                            intent.putExtra("nickname", SPStaticUtils.getString("mine_key_nick_name"));
                            intent.putExtra("money", new PreferenceUtil(context).getMoney());
                            intent.putExtra("room_id", dataBeanList.get(position).getRoom_id());
                            intent.putExtra("zhubo_id", SPStaticUtils.getString("mine_uid"));
                            intent.putExtra("usersing", usersing);
                            // The kid comes from the stored "createkid" preference, not from the
                            // row.
                            intent.putExtra("kid", new PreferenceUtil(context).getValue("createkid"));
                            intent.putExtra("sign", new PreferenceUtil(context).getSign());
                            new PreferenceUtil(context).savePreference("usersing", usersing);
                            ((BaseActivity)context).startActivityForResult(intent, 1);

                        }
                    }
                } catch (JSONException e) {
                    // A missing key such as status, data or usersing throws JSONException, which
                    // is only printed, so no screen opens.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Every view is found once through findViewById when the holder is created and reused on each
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView head;
        TextView time;
        TextView title;
        TextView startzb;
        TextView name;
        TextView status;
        TextView progress;
        TextView showStatusBtn;
        RelativeLayout rl;

        public ViewHolder(View view) {
            super(view);
            head = view.findViewById(R.id.head);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.title);
            startzb = view.findViewById(R.id.start_zb);
            name = view.findViewById(com.piano.lib.R.id.name);
            status = view.findViewById(R.id.status);
            progress = view.findViewById(R.id.progress);
            showStatusBtn = view.findViewById(R.id.show_status_btn);
            rl = view.findViewById(R.id.rl);
        }

    }

    /**
     * 底部加载更多
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * The loading row's text view is found by the loadmore id. onBindViewHolder skips footers,
         * so its text stays as the layout sets it.
         */
        TextView tv;

        public FooterViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.loadmore);
        }
    }

}
