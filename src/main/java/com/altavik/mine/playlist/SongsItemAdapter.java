/*
 * Renders a playlist's songs as rows with a two-digit index, name, sname and a VIP mark for items
 * whose integral is nonzero. The row data is the list inside PlaySongListTool, the same object the
 * activity fills. That object's isClickable flag chooses between a checkbox selection mode and a
 * "more" button that opens a delete popup. Tapping a row opens the player route for free items or
 * for VIP users. Otherwise it opens the login screen when no user id is stored, or a VIP purchase
 * popup. Deletes are handed to the OnItemClick set by the host.
 */
package com.altavik.mine.playlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.SongsItem;
import com.utils.PreferenceUtil;
import com.widget.TimeSelectPopuWin;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.login.LoginTouristActivity;
import com.altavik.mine.playlist.model.PlaySongListTool;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.utils.TextUtil;

class SongsItemAdapter extends MTBaseAdapter {
    /**
     * Shared with the activity: its list is this adapter's data and its flag is the selection
     * mode.
     */
    private PlaySongListTool playSongListTool;
    private String p_id;

    public SongsItemAdapter(Context context, PlaySongListTool mData, String p_id) {
        super(context, mData.getSongsItems());
        this.p_id = p_id;
        playSongListTool = mData;
        // Builds the VIP popup from vip_dialog, with a close button and a buy button that opens
        // the VIP screen.
        if (timeSelectPopuWin == null) {
            LayoutInflater inflater1 = LayoutInflater.from(context);
            vipPWView = inflater1.inflate(R.layout.vip_dialog, null);
            View close = vipPWView.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeSelectPopuWin.isShowing()) {
                        timeSelectPopuWin.dismiss();
                    }
                }
            });
            View bugVip = vipPWView.findViewById(R.id.bugVip);
            bugVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeSelectPopuWin.dismiss();
                    mContext.startActivity(new Intent(mContext, MyVipActivity.class));
                }
            });
            // The context is cast to Activity, so the adapter must be created with an Activity
            // context.
            timeSelectPopuWin = new TimeSelectPopuWin((Activity) context, vipPWView);
        }
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            initData((ViewHolder) holder, position);
        }
    }

    TimeSelectPopuWin timeSelectPopuWin;
    View vipPWView;

    private void initData(ViewHolder holder, int position) {
        // data is the base adapter's list, the same object the activity appends pages to.
        SongsItem songsItem = (SongsItem) data.get(position);
        // Pads single digits: position 0 shows "01", position 8 shows "09", and position 9 shows
        // "10".
        if (position < 9) {
            holder.position.setText("0" + (position + 1));
        } else holder.position.setText(String.valueOf(position + 1));
        holder.name.setText(songsItem.getName());
        holder.sName.setText(songsItem.getSname());
        if (playSongListTool.isClickable()) {
            holder.more.setVisibility(View.GONE);
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The choice is stored on the item itself, where the activity's getLids reads
                    // it.
                    songsItem.setChecked(isChecked);
                }
            });
        } else {
            holder.more.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.GONE);
            // Clearing the listener keeps the setChecked at the end of this method from firing a
            // recycled row's old listener against another item.
            holder.checkbox.setOnCheckedChangeListener(null);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow(songsItem, holder);
                }
            });
        }
        // An integral of 0 marks a free item; any other value shows the VIP mark and gates
        // playback.
        if (songsItem.getIntegral() == 0) {
            holder.vipSign.setVisibility(View.GONE);
        } else {
            holder.vipSign.setVisibility(View.VISIBLE);
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free items open the player with the playlist id, lid, zip URL, music URL and
                // title.
                if (songsItem.getIntegral() == 0) {
                    ARouter.getInstance()
                            .build("/app/PlayPianoActivity1")
                            .withString("p_id", p_id)
                            .withString("lid", songsItem.getLid())
                            .withString("url", songsItem.getZip())
                            .withString("music_url", songsItem.getUrl_music())
                            .withString("title", songsItem.getName())
                            .navigation();
                } else {
                    // PreferenceUtil is initialised with the context before the stored isVip flag
                    // is read.
                    PreferenceUtil.newInstance(mContext);
                    boolean isVip = PreferenceUtil.getBoolean("isVip", false);
                    if (isVip) {
                        ARouter.getInstance().build("/app/PlayPianoActivity1")
                                .withString("p_id", p_id)
                                .withString("lid", songsItem.getLid())
                                .withString("url", songsItem.getZip())
                                .withString("music_url", songsItem.getUrl_music())
                                .withString("title", songsItem.getName())
                                .navigation();
                    } else {
                        // No stored mine_uid means no logged-in user, so the login screen opens
                        // instead of the VIP popup.
                        if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                            mContext.startActivity(new Intent(mContext, LoginTouristActivity.class));
                        } else {
                            // The check stops the VIP popup from being shown on top of itself.
                            if (!timeSelectPopuWin.isShowing()) {
                                timeSelectPopuWin.showSelectTimePopupWindow(vipPWView);
                            }
                        }
                    }
                }
            }
        });
        // Runs after the listener is set or cleared, so in selection mode the callback only writes
        // this item's own value back.
        holder.checkbox.setChecked(songsItem.isChecked());
    }

    /**
     * Creates a new popup on each tap whose delete button passes the song's lid and the popup to
     * the host, which is expected to dismiss it.
     */
    private void popWindow(SongsItem songs, ViewHolder holder) {
        final PopupWindow popupWindow = new PopupWindow();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.del_layout, null);
        RadioButton delrb = inflate.findViewById(R.id.del_rb);
        delrb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the delete button does nothing.
                if (click != null) {
                    click.delete(songs.getLid(), popupWindow);
                }
            }
        });
        popupWindow.setContentView(inflate);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Measuring with unspecified specs gives the content size before display, which the
        // offsets below need.
        inflate.measure(0, 0);
        int[] ints = new int[2];
        holder.more.getLocationOnScreen(ints);
        // Shifts the popup left by its width and up so that its centre lines up with the icon's;
        // with a popup 100 high and an icon 40 high, yoff is -70.
        popupWindow.showAsDropDown(holder.more, -inflate.getMeasuredWidth(), -inflate.getMeasuredHeight() / 2 - holder.more.getHeight() / 2);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.songs_item_layout, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Caches the row's views; the name view's id comes from a different R class than the others.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView position;
        ImageView more;
        TextView name, sName, vipSign;
        CheckBox checkbox;
        LinearLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            position = itemView.findViewById(R.id.position);
            more = itemView.findViewById(R.id.more);
            name = itemView.findViewById(com.piano.lib.R.id.name);
            sName = itemView.findViewById(R.id.sname);
            checkbox = itemView.findViewById(R.id.checkbox);
            rl = itemView.findViewById(R.id.rl);
            vipSign = itemView.findViewById(R.id.vipSign);
        }
    }

    private OnItemClick click;

    public void setOnItemClick(OnItemClick click) {
        this.click = click;
    }

    /**
     * Implemented by the activity, which deletes the lid and dismisses the popup.
     */
    interface OnItemClick {
        void delete(String s, PopupWindow popupWindow);
    }
}
