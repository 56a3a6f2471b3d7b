/*
 * Lists hot favorite songs by name with a 1-based rank badge. A tap runs two gates before the
 * playing screen opens. A song with a nonzero integral needs VIP. Non-VIP users with no stored uid
 * go to login, and other non-VIP users see a VIP popup whose close button hides it and whose buy
 * button opens MyVipActivity. Otherwise, a must_login value other than empty or "0" requires a
 * stored uid. Whoever passes both gates gets PlayPianoActivity1 with the song's id, zip, music and
 * name. The constructor builds the popup view and window, and all rows share them.
 */
package com.altavik.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.utils.PreferenceUtil;
import com.widget.TimeSelectPopuWin;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.home.model.HotShouCang;
import com.altavik.login.LoginTouristActivity;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.qupucenter.PlayPianoActivity1;
import com.altavik.utils.TextUtil;

import java.util.List;

public class HotShouCangAdapter extends MTBaseAdapter {
    /**
     * Hides the base class's data field with the typed list passed in.
     */
    private List<HotShouCang.DataBean> data;
    View vipPWView;
    /**
     * One popup for the whole adapter, reused by every row's tap.
     */
    TimeSelectPopuWin timeSelectPopuWin;
    Context context;
    public HotShouCangAdapter(Context context, List<HotShouCang.DataBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
        // The field has no initializer, so it is null here and this block runs for every new
        // adapter.
        if (timeSelectPopuWin == null) {
            // Inflated with a null parent because the view becomes popup content rather than a
            // list row.
            vipPWView = LayoutInflater.from(context).inflate(R.layout.vip_dialog, null);
            vipPWView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button dismisses only when the popup is showing.
                    if (timeSelectPopuWin.isShowing()) {
                        timeSelectPopuWin.dismiss();
                    }
                }
            });
            vipPWView.findViewById(R.id.bugVip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeSelectPopuWin.dismiss();
                    context.startActivity(new Intent(context, MyVipActivity.class));
                }
            });
            // The cast requires the adapter's context to be an Activity; any other Context throws
            // ClassCastException while the adapter is created.
            timeSelectPopuWin = new TimeSelectPopuWin((Activity) context, vipPWView);
        }
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).name.setText(data.get(position).getName());
            ((ViewHolder) holder).main_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An integral of 0 skips the VIP gate; any other value, negative included,
                    // enters it.
                    if (data.get(position).getIntegral() != 0) {
                        //会员  两种情况  vip/普通会员
                        PreferenceUtil.newInstance(context);
                        // VIP users skip this block and go on to the login rule below.
                        if (!PreferenceUtil.getBoolean("isVip", false)) {
                            // An empty "mine_uid" sends the user to LoginTouristActivity instead
                            // of the popup.
                            if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                                context.startActivity(new Intent(context, LoginTouristActivity.class));
                                return;
                            }
                            // The isShowing check keeps repeated taps from showing the popup
                            // twice.
                            if (!timeSelectPopuWin.isShowing()) {
                                timeSelectPopuWin.showSelectTimePopupWindow(vipPWView);
                            }
                            // Returning here keeps non-VIP users from reaching the player.
                            return;
                        }
                    }
                    // For example, a must_login that is null, empty or "0" opens the player
                    // directly. "1" with an empty uid opens the login screen, and "1" with a
                    // stored uid opens the player.
                    if (!TextUtils.isEmpty(data.get(position).getMust_login()) && !data.get(position).getMust_login().equals("0")) {
                        //必须登录
                        if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                            context.startActivity(new Intent(context, LoginTouristActivity.class));
                        } else {
                            gotoPlaypianoActivity1(data.get(position));
                        }
                    } else {
                        gotoPlaypianoActivity1(data.get(position));
                    }
                }
            });

            ((ViewHolder) holder).iconLevelImage.setText(String.valueOf(position+1));
            // Only positions 0 to 2 get their own backgrounds. For example, position 3 shows "4"
            // on the default badge.
            if (position == 0) {
                ((ViewHolder) holder).iconLevelImage.setBackground(context.getResources().getDrawable(R.drawable.zui_level_first));
            } else if (position == 1) {
                ((ViewHolder) holder).iconLevelImage.setBackground(context.getResources().getDrawable(R.drawable.zui_level_second));
            } else if (position == 2) {
                ((ViewHolder) holder).iconLevelImage.setBackground(context.getResources().getDrawable(R.drawable.zui_level_third));
            } else {
                ((ViewHolder) holder).iconLevelImage.setBackground(context.getResources().getDrawable(R.drawable.zui_level_default));
            }
        }
    }

    /**
     * Passes the song's id, zip, music and name to PlayPianoActivity1 as the extras "lid", "url",
     * "music_url" and "title".
     */
    private void gotoPlaypianoActivity1(HotShouCang.DataBean dataBean) {
        Intent intent = new Intent(context, PlayPianoActivity1.class);
        intent.putExtra("lid", dataBean.getLid());
        intent.putExtra("url", dataBean.getZip());
        intent.putExtra("music_url", dataBean.getMusic());
        intent.putExtra("title", dataBean.getName());
        context.startActivity(intent);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.song_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * As a static nested class, the holder keeps no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout main_ll;
        TextView name;
        TextView iconLevelImage;

        public ViewHolder(View itemView) {
            super(itemView);
            main_ll = itemView.findViewById(R.id.main_ll);
            // The name view's id comes from com.piano.lib's R, while the other two come from this
            // app's R.
            name = itemView.findViewById(com.piano.lib.R.id.name);
            iconLevelImage = itemView.findViewById(R.id.icon_level_image);
        }
    }
}
