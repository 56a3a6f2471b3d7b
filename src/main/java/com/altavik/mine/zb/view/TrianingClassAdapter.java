/*
 * Shows the lessons of one training course as list rows, each with its number, title, start time,
 * price and a status button whose label and click action depend on the lesson's status and on how
 * close its start time is. A bound row reads its lesson from the shared list by position and the
 * parent course from `info`. The button can open the live-setup screen for a result, resume a live
 * session after a publish request to the server, or open the replay screen. Starting a lesson uses
 * request code 1, which the detail activity answers by reloading the list.
 */
package com.altavik.mine.zb.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.ReservationList;
import com.utils.PreferenceUtil;
import com.utils.TimeUtils;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.live.CreateZbActivity;
import com.altavik.live.ZbPageActivity;
import com.altavik.mine.zb.model.TrianingCourseInfo;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.NumberFormatUtil;
import com.altavik.utils.ShowUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TrianingClassAdapter extends MTBaseAdapter {
    private static final String TAG = "TrianingClassAdapter";
    /**
     * Lesson rows for the list; the same reference is handed to the base adapter, and every bind
     * reads from it by position.
     */
    List<TrianingCourseInfo.DataBean> data = new ArrayList<>();
    Context context;
    /**
     * Parent course: its yid is sent as "kid" and its teacher info as "sign" when a lesson starts,
     * and it is passed whole to the replay screen.
     */
    ReservationList.DataBean info;

    public TrianingClassAdapter(Context context, List<TrianingCourseInfo.DataBean> data, ReservationList.DataBean info) {
        super(context, data);
        this.data = data;
        this.context = context;
        this.info = info;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left as they are; only holders from onCreateViewHolder are
        // filled in.
        if (holder instanceof ViewHolder) {
            initView((ViewHolder) holder, position);
        }
    }

    private void initView(ViewHolder holder, int position) {
        // Lesson numbers count from 1, so the row at position 0 is labelled as lesson 1.
        holder.courseNumTV.setText("第" + NumberFormatUtil.formatInteger(position + 1) + "节");
        holder.title.setText(data.get(position).getTitle_name());
        holder.startTimeTV.setText(TimeUtils.formatTime(data.get(position).getS_time()));
        holder.moneyTV.setText(data.get(position).getVideo_shoufei());
        // Status 0 means not yet live, 1 means live, 2 means finished with a replay; other values
        // leave the status view as a recycled row last set it.
        switch (data.get(position).getStatus()) {
            case 0:
                // Elapsed time is now minus the start time in milliseconds, with the start time
                // parsed as "yyyy-MM-dd HH:mm:ss". For a 20:00 start, 20:15 gives +15 min, above
                // the 10 min limit, so the row shows the missed label and has no click action.
                if ((new Date().getTime() - TimeUtils.string2Millis(data.get(position).getS_time(), "yyyy-MM-dd HH:mm:ss")) > 10 * 60 * 1000) {
                    holder.statusTV.setText("主播忘记直播");
                    holder.statusTV.setOnClickListener(null);
                    holder.statusTV.setTextColor(context.getResources().getColor(R.color.light_red));
                    holder.statusTV.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                } else if ((new Date().getTime() - TimeUtils.string2Millis(data.get(position).getS_time(), "yyyy-MM-dd HH:mm:ss")) > -1 * 60 * 60 * 1000){
                    holder.statusTV.setText("开始直播");
                    holder.statusTV.setTextColor(context.getResources().getColor(R.color.white));
                    holder.statusTV.setBackground(context.getResources().getDrawable(R.drawable.button_corner_bg));
                    holder.statusTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // startActivityForResult is called on the context cast to
                            // BaseActivity, so the adapter must be built with an activity; request
                            // code 1 makes TrianingClassDetailActivity reload the lessons when
                            // that screen returns.
                            Intent intent = new Intent(context, CreateZbActivity.class);
                            intent.putExtra("zbtype", "2");
                            intent.putExtra("room_id", data.get(position).getRoom_id());
                            intent.putExtra("zbtitle", data.get(position).getTitle_name());
                            intent.putExtra("kid", info.getYid());
                            intent.putExtra("shoufei", data.get(position).getVideo_shoufei());
                            intent.putExtra("sign", info.getTeacher_info());
                            intent.putExtra("live_shoufei", data.get(position).getShoufei());
                            ((BaseActivity) context).startActivityForResult(intent, 1);
                        }
                    });
                } else {
                    // More than an hour before the start, for example 18:30 for a 20:00 start (-90
                    // min), the button only shows a toast saying it is not yet time.
                    holder.statusTV.setText("未开播");
                    holder.statusTV.setTextColor(context.getResources().getColor(R.color.ranking_color));
                    holder.statusTV.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    holder.statusTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowUtil.showToast(context, "未到开播时间");
                        }
                    });
                }
                break;
            // A lesson that is already live is resumed through fabuZhibo, which opens the live
            // page only after the server confirms the publish.
            case 1:
                holder.statusTV.setText("继续直播");
                holder.statusTV.setBackground(context.getResources().getDrawable(R.drawable.button_corner_bg));
                holder.statusTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fabuZhibo(position);
                    }
                });
                break;
            // A finished lesson opens its replay when it has a URL.
            case 2:
                holder.statusTV.setText("回放");
                holder.statusTV.setBackground(context.getResources().getDrawable(R.drawable.button_corner_bg));
                holder.statusTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no replay URL, the context is cast to TrianingClassDetailActivity
                        // and the list is fetched again, so this adapter only works inside that
                        // activity.
                        if (TextUtils.isEmpty(data.get(position).getUrl())) {
                            ShowUtil.showToast(context, "该视频暂时无法播放");
                            ((TrianingClassDetailActivity) context).getData();
                        } else {
                            // The replay screen gets the parent course under "class" and this
                            // lesson under "info".
                            Intent intent = new Intent(context, ReplayActivity.class);
                            Log.d(TAG, "initData: " + info.toString());
                            Log.d(TAG, "initData: " + data.toString());
                            intent.putExtra("class", info);
                            intent.putExtra("info", data.get(position));
                            context.startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.traning_course_item,viewGroup,false);
        return new ViewHolder(view);
    }

    /**
     * Caches the five text views of a lesson row so binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView courseNumTV;
        TextView statusTV;
        TextView startTimeTV;
        TextView moneyTV;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            courseNumTV = view.findViewById(R.id.course_num);
            statusTV = view.findViewById(R.id.status_tv);
            startTimeTV = view.findViewById(R.id.start_time);
            moneyTV = view.findViewById(R.id.money);
        }
    }
    /**
     * Asks the server to publish a live session for the lesson at position, as the current user
     * with type 0, an empty password and kind 2, then opens the live page as anchor.
     */
    private void fabuZhibo(final int position){
        AjaxParams params=new AjaxParams();
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        params.put("type","0");
        params.put("pwd","");
        params.put("room_id",data.get(position).getRoom_id());
        params.put("title",data.get(position).getTitle_name());
        params.put("kind","2");

        HttpUtil.fabuZhiBo(params, new JsonCallBack(){
            @Override
            public void onSuccess(boolean status, String result, JSONObject jsonObject) {
                try {
                    // Only a "status" of the string "true" continues; any other reply, or a reply
                    // without "status" (a JSONException caught below), opens nothing and gives the
                    // user no message.
                    if(jsonObject != null && jsonObject.getString("status").equals("true")){
                        JSONObject obj=jsonObject.getJSONObject("data");
                        // The "usersing" value from the reply's data object goes to the live page
                        // and is also saved in preferences under the same key.
                        String usersing=obj.getString("usersing");
                        Intent intent = new Intent(context, ZbPageActivity.class);
                        intent.putExtra("role","anchor");
                        intent.putExtra("zbtype","2");
                        intent.putExtra("type","0");

                        intent.putExtra("pswd","");
                        intent.putExtra("zbTitle", data.get(position).getTitle_name());
                        intent.putExtra("headerimg", SPStaticUtils.getString("mine_key_avatar"));
                        intent.putExtra("nickname",SPStaticUtils.getString("mine_key_nick_name"));

                        intent.putExtra("money", new PreferenceUtil(context).getMoney());
                        intent.putExtra("room_id", data.get(position).getRoom_id());
                        intent.putExtra("zhubo_id", SPStaticUtils.getString("mine_uid"));
                        intent.putExtra("usersing", usersing);
                        // The kid and sign come from preferences here, not from the parent course
                        // as in the start-live path.
                        intent.putExtra("kid", new PreferenceUtil(context).getValue("createkid"));
                        intent.putExtra("sign", new PreferenceUtil(context).getSign());
                        new PreferenceUtil(context).savePreference("usersing",usersing);
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
