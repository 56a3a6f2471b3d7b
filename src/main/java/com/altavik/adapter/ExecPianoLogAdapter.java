/*
 * Lists piano practice records in a RecyclerView and decides, when a row is tapped, whether it
 * opens the player, the login screen or a VIP offer. The constructor builds one VIP popup per
 * adapter, and every row's click listener shares it. Each bound row shows the record's name, a
 * line made from gname and sname, and a VIP badge. Its listener checks the record's integral flag,
 * the stored isVip preference and the stored mine_uid to pick where to go.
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
import com.entity.ExecPianoLogBean;
import com.utils.PreferenceUtil;
import com.widget.TimeSelectPopuWin;
import com.altavik.R;
import com.altavik.login.LoginTouristActivity;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.qupucenter.PlayPianoActivity1;
import com.altavik.utils.TextUtil;

import java.util.List;

public class ExecPianoLogAdapter extends MTBaseAdapter {
    public ExecPianoLogAdapter(Context context, List<ExecPianoLogBean.DataBean> list) {
        super(context, list);
        // The field is still null here, so the popup view and window are built once per adapter.
        // The context must be an Activity, or the cast below throws ClassCastException.
        if (timeSelectPopuWin==null){
            vipPWView = LayoutInflater.from(context).inflate(R.layout.vip_dialog, null);
            vipPWView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭窗口
                    if (timeSelectPopuWin.isShowing()){
                        timeSelectPopuWin.dismiss();
                    }
                }
            });
            vipPWView.findViewById(R.id.bugVip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the offer before opening MyVipActivity from the adapter's context.
                    timeSelectPopuWin.dismiss();
                    mContext.startActivity(new Intent(mContext, MyVipActivity.class));
                }
            });
            timeSelectPopuWin=new TimeSelectPopuWin((Activity) context,vipPWView);
        }

    }
    /**
     * Inflated vip_dialog content, given to the popup both when it is built and each time it is
     * shown.
     */
    View vipPWView;
    TimeSelectPopuWin timeSelectPopuWin;
    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            initView((ViewHolder) holder, position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exec_piano_item, root, false));
    }

    private void initView(ViewHolder holder, int position) {
        // dataBean is captured by the click listener below, so each tap acts on the record that
        // was bound to that row.
        ExecPianoLogBean.DataBean dataBean = (ExecPianoLogBean.DataBean) data.get(position);
        holder.itemName.setText(dataBean.getName());
        // For example, gname Bach and sname Minuet give Bach《Minuet》.
        holder.itemTime.setText(dataBean.getGname()+"《" +dataBean.getSname() +"》");

        if (dataBean.getIntegral()==0){//0无会员 1有会员
            holder.vipSign.setVisibility(View.GONE);
        }else {
            holder.vipSign.setVisibility(View.VISIBLE);
        }

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean.getIntegral()!=0){
                    // Runs only when integral is nonzero, which is exactly when the || below goes
                    // on to read isVip. Preferences are therefore set up only on the path that
                    // reads them.
                    PreferenceUtil.newInstance(mContext);
                }
                // Records with integral 0 open for everyone; other records open only if the stored
                // isVip flag is true.
                if (dataBean.getIntegral()==0||PreferenceUtil.getBoolean("isVip",false)){//去上课
                    Intent intent = new Intent(mContext, PlayPianoActivity1.class);
                    // Passes the record's lid, its zip as url, its music URL and its name as title
                    // to PlayPianoActivity1.
                    intent.putExtra("lid", dataBean.getLid());
                    intent.putExtra("url", dataBean.getZip());
                    intent.putExtra("music_url",dataBean.getUrl_music());
                    intent.putExtra("title",dataBean.getName());
                    mContext.startActivity(intent);
                }else {//去购买
                    // An empty stored mine_uid counts as not logged in.
                    if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))) {//未登录跳游客界面
                        mContext.startActivity(new Intent(mContext, LoginTouristActivity.class));
                    }else {
                        // The check stops repeated taps from reopening the popup while it is
                        // already up.
                        if (!timeSelectPopuWin.isShowing()) {
                            timeSelectPopuWin.showSelectTimePopupWindow(vipPWView);
                        }

                    }
                }

            }
        });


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


        public ViewHolder(View v) {
            super(v);
            // ButterKnife.bind fills the four @BindView fields through the matching
            // ExecPianoLogAdapter$ViewHolder_ViewBinding class.
            ButterKnife.bind(this, v);
        }
    }
}
