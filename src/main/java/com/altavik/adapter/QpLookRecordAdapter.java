/*
 * Binds play-history entries to RecyclerView rows that show the piece name, a group-and-title
 * line, and a VIP badge. Tapping a row opens the piano player for that entry. A paid entry
 * (nonzero integral) for a user not flagged VIP leads elsewhere instead. With no stored user id it
 * goes to login; otherwise it shows a shared VIP prompt popup. That popup and its view are built
 * in the constructor and reused by every row.
 */
package com.altavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.QpLookHistoryBean;
import com.utils.PreferenceUtil;
import com.widget.TimeSelectPopuWin;
import com.altavik.R;
import com.altavik.login.LoginTouristActivity;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.qupucenter.PlayPianoActivity1;
import com.altavik.utils.TextUtil;

import java.util.List;

public class QpLookRecordAdapter extends MTBaseAdapter {
    public QpLookRecordAdapter(Context context, List<QpLookHistoryBean.DataBean> data) {
        super(context, data);
        // The prompt view gets two handlers: close hides the popup if it is showing, and bugVip
        // hides it and opens MyVipActivity. The cast requires the context to be an Activity.
        if (null == timeSelectPopuWin) {
            vipPWView = LayoutInflater.from(context).inflate(R.layout.vip_dialog, null);
            vipPWView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (timeSelectPopuWin.isShowing()){
                        timeSelectPopuWin.dismiss();
                    }
                }
            });
            vipPWView.findViewById(R.id.bugVip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeSelectPopuWin.dismiss();
                    mContext.startActivity(new Intent(mContext, MyVipActivity.class));
                }
            });
            timeSelectPopuWin = new TimeSelectPopuWin((Activity) context, vipPWView);
        }
    }

    /**
     * Only rows of this adapter's ViewHolder type are filled; other holders pass through
     * unchanged.
     */
    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            initView((ViewHolder) holder, position);
        }
    }

    private void initView(final ViewHolder holder, int position) {
        final QpLookHistoryBean.DataBean dataBean = (QpLookHistoryBean.DataBean) data.get(position);
        holder.itemName.setText(dataBean.getName());
        // The second line combines gname and sname, so "A" and "B" give "A《B》".
        holder.itemTime.setText(dataBean.getGname() + "《" + dataBean.getSname() + "》");
        if (dataBean.getIntegral() == 0){
            holder.vipSign.setVisibility(View.GONE);
        }else{
            holder.vipSign.setVisibility(View.VISIBLE);
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Free entries (integral 0) and VIP users skip the checks. The isVip flag defaults
                // to false, so a missing flag counts as not VIP. Both early returns keep the
                // player from starting.
                if (dataBean.getIntegral() != 0) {
                    PreferenceUtil.newInstance(mContext);
                    boolean isVip = PreferenceUtil.getBoolean("isVip", false);
                    if (!isVip) {
                        if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                            mContext.startActivity(new Intent(mContext, LoginTouristActivity.class));
                            return;
                        } else {
                            // The showing check keeps repeated taps from showing the same popup a
                            // second time.
                            if (!timeSelectPopuWin.isShowing()) {
                                timeSelectPopuWin.showSelectTimePopupWindow(vipPWView);
                            }
                            return;
                        }
                    }
                }
                // The player gets the lid, the zip as "url", the music url, and the name as title.
                Intent intent = new Intent(mContext, PlayPianoActivity1.class);
                intent.putExtra("lid", dataBean.getLid());
                intent.putExtra("url", dataBean.getZip());
                intent.putExtra("music_url", dataBean.getUrl_music());
                intent.putExtra("title", dataBean.getName());
                mContext.startActivity(intent);
            }
        });
    }
    View vipPWView;
    TimeSelectPopuWin timeSelectPopuWin;
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.exec_piano_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.rl)
        RelativeLayout rl;
        @BindView(R.id.vipSign)
        TextView vipSign;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
