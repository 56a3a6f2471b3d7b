/*
 * Shows a list of live room entries in a RecyclerView, one row per entry with its title, room id
 * and header image, or a single placeholder row when the list is null or empty. On tablets each
 * row gets horizontal margins chosen by its position modulo 3. Tapping a row builds a request from
 * the stored user id and token plus the entry's zhubo_id and room_id. Entries of type "0" are sent
 * at once, while type "1" first asks for a password in a popup. A response with a true status
 * starts ZbPageActivity for a result with request code 2, and any other response shows its
 * message.
 */
package com.altavik.live;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.glide.GlideUtil;
import com.utils.PreferenceUtil;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.live.model.RoomList1;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.MyUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.SettingZbRoomPopuWin;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

class PianoComActivityAdapter extends MTBaseAdapter {
    /**
     * The constructor replaces this empty list with the list it is given, and the same reference
     * is also passed to the base adapter.
     */
    List<RoomList1.DataBean> data = new ArrayList<RoomList1.DataBean>();
    Context context;
    /**
     * Holds the newest password popup; the confirm and cancel callbacks read this field when
     * clicked, not when they were created.
     */
    SettingZbRoomPopuWin popuWin;

    /**
     * The raw List is assigned unchecked, so its elements must be RoomList1.DataBean or the casts
     * in initEduData fail at bind time.
     */
    public PianoComActivityAdapter(Context context, List data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only data rows need binding; the empty holder's text is already set when it is created.
        if (holder instanceof EduViewHolder) {
            initEduData((EduViewHolder) holder, position);
        } else if (holder instanceof EmptyViewHolder) {
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // If data is null or empty, this returns the placeholder layout with a fixed text instead
        // of a room row.
        if (data != null && data.size() > 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.zb_edu_item, parent, false);

            return new EduViewHolder(view);
        } else {
            View viewEmpty = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_zb_showroom, parent, false);
            TextView textView = viewEmpty.findViewById(R.id.empty_text);
            textView.setText("暂无记录");
            return new EmptyViewHolder(viewEmpty);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is compared against ITEM_TYPE ordinals, and the item type goes to the
        // one-argument overload, which may still return an empty holder.
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return this.onCreateViewHolder(parent);
        } else if (viewType == ITEM_TYPE.TYPE_FOOTER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .list_foot_loading, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == ITEM_TYPE.TYPE_EMPTY.ordinal()) {
            View viewEmpty = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_zb_showroom, parent, false);
            TextView textView = viewEmpty.findViewById(R.id.empty_text);
            textView.setText("暂无记录");
            return new EmptyViewHolder(viewEmpty);
        }
        return null;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public EmptyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.empty_text);
        }
    }

    /**
     * Fills one row from data.get(position) and installs the click handler that joins the room.
     */
    private void initEduData(EduViewHolder holder, final int position) {


        holder.title_name.setText(data.get(position).getTitle_name());
        holder.qinhanTips.setText("直播间ID：");
        holder.kid.setText(data.get(position).getRoom_id());
        holder.status.setVisibility(View.VISIBLE);
        GlideUtil.setImageWithPlaceholder(context,data.get(position).getHeaderimg(),holder.img,R.drawable.home_fyb_icon);
        // On tablets the margins follow position % 3, for example position 0 gets 150dp left and
        // -50dp right, position 4 (4 % 3 = 1) gets 50dp on both sides, and position 5 gets -50dp
        // left and 150dp right. Fresh LinearLayout params are set first so the cast below
        // succeeds.
        if (AppUtils.isPad(context) && position % 3 == 0) {
            holder.rl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams layoutParamsr = (LinearLayout.LayoutParams) holder.rl.getLayoutParams();
            layoutParamsr.setMargins(MyUtils.dip2px(context, 150), 0, MyUtils.dip2px(context, -50), 0);
            holder.rl.setLayoutParams(layoutParamsr);

        } else if (AppUtils.isPad(context) && position % 3 == 1) {
            holder.rl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams layoutParamsr = (LinearLayout.LayoutParams) holder.rl.getLayoutParams();
            layoutParamsr.setMargins(MyUtils.dip2px(context, 50), 0, MyUtils.dip2px(context, 50), 0);
            holder.rl.setLayoutParams(layoutParamsr);


        } else if (AppUtils.isPad(context) && position % 3 == 2) {

            holder.rl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams layoutParamsr = (LinearLayout.LayoutParams) holder.rl.getLayoutParams();
            layoutParamsr.setMargins(MyUtils.dip2px(context, -50), 0, MyUtils.dip2px(context, 150), 0);
            holder.rl.setLayoutParams(layoutParamsr);

        }
        // The listener captures the position from bind time and reads the entry again when
        // clicked.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PreferenceUtil(context);

                // Final so the popup's confirm callback can add "pwd" to these same params before
                // sending.
                final AjaxParams params = new AjaxParams();
                params.put("userid", SPStaticUtils.getString("mine_uid"));
                params.put("token", SPStaticUtils.getString("mine_key_token"));
                params.put("zhubo_id", data.get(position).getZhubo_id());
                params.put("room_id", data.get(position).getRoom_id());


                // Any other type value does nothing on tap.
                if (data.get(position).getType().equals("0")) {
                    addGuanZhong(params, position);
                } else if (data.get(position).getType().equals("1")) {
                    View view1 = LayoutInflater.from(context).inflate(R.layout.setting_room_pasw, null);
                    final EditText inputZbContent = (EditText) view1.findViewById(R.id.input_zb_room_pswd);
                    view1.findViewById(R.id.zb_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The password is read when confirm is pressed, so it holds whatever
                            // was typed by then.
                            params.put("pwd", inputZbContent.getText().toString());
                            addGuanZhong(params, position);
                            popuWin.dismiss();
                        }
                    });
                    view1.findViewById(R.id.zb_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popuWin.dismiss();
                        }
                    });
                    // Created after the listeners are attached, so popuWin is set before either
                    // button can be pressed.
                    popuWin = new SettingZbRoomPopuWin(context, view1);
                    popuWin.showZbRoomWin(view1);
                }
            }
        });
    }

    /**
     * Sends the params through HttpUtil.addGanZhong and acts on the JSON status returned to the
     * callback.
     */
    private void addGuanZhong(final AjaxParams params, final int position) {
        HttpUtil.addGanZhong(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isCache, String result, JSONObject json) {
                try {
                    // When status is true, the code reads data.usersig from the response and
                    // starts ZbPageActivity with request code 2 through the hosting BaseActivity.
                    // If that field is missing, a JSONException is caught and printed, so nothing
                    // opens.
                    if (json.getBoolean("status")) {
                        Intent intent = new Intent(context, ZbPageActivity.class);
                        intent.putExtra("room_id", data.get(position).getRoom_id());
                        intent.putExtra("role", "guest");
                        // The extra key is "usersing", while the response field it copies is
                        // "usersig".
                        intent.putExtra("usersing", json.getJSONObject("data").getString("usersig"));
                        intent.putExtra("headerimg", data.get(position).getHeaderimg());
                        intent.putExtra("nickname", data.get(position).getZhubo_truename());
                        intent.putExtra("money", data.get(position).getTotal_money());
                        intent.putExtra("zhubo_id", data.get(position).getZhubo_id());
                        // The kind value is turned into a string by concatenation before it is put
                        // into the intent.
                        intent.putExtra("zbtype", "" + data.get(position).getKind());
                        intent.putExtra("zbTitle", data.get(position).getTitle_name());
                        ((BaseActivity) context).startActivityForResult(intent, 2);
                    } else if (!json.getBoolean("status")) {
                        // optString gives an empty string when msg is missing, so the toast can be
                        // blank.
                        ShowUtil.showToast(context, json.optString("msg"));
                    } else if (json.getString("type").equals("2")) {
                        Toast.makeText(context, json.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Finds the row's child views once so that binding does not search the view tree again.
     */
    private class EduViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView kid, title_name, qinhanTips,status;
        ViewGroup rl;


        public EduViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            kid = (TextView) view.findViewById(R.id.kid);
            title_name = (TextView) view.findViewById(R.id.title_name);
            qinhanTips = (TextView) view.findViewById(R.id.qinhan_tips);
            // Its layout params are replaced in initEduData on tablets, and it is the row's click
            // target.
            rl = (ViewGroup) view.findViewById(R.id.item_ll);
            status=view.findViewById(R.id.status);
        }
    }
}
