/*
 * Binds album entries to RecyclerView rows with a cover image and, depending on cid, name,
 * synopsis and count texts. Tapping the image opens one of two detail screens, chosen by the
 * entry's gather flag, and passes along its sid.
 */
package com.altavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.entity.CFirstSet;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.qupucenter.QuPuDetailActivity;

import java.util.List;

public class QupuCenterAdapter extends MTBaseAdapter {
    List<CFirstSet> beanlist;
    Context mContext;
    /**
     * Category id fixed at construction; "13" switches every row to image only.
     */
    private String cid;
    private static final String TAG = "QupuCenterAdapter";

    public QupuCenterAdapter(Context mContext, List<CFirstSet> beanlist, String cid) {
        super(mContext, beanlist);
        this.mContext = mContext;
        this.beanlist = beanlist;
        this.cid = cid;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            initView((ViewHolder) holder, position);
        }
    }

    private void initView(ViewHolder holder, final int position) {
        String img = beanlist.get(position).getImg();
        GlideUtil.setImageWithPlaceholder(mContext, img, holder.imageView, R.drawable.pic_base_700x280);
        // Visibility is set in both branches because a recycled row keeps whatever the last bound
        // row chose.
        if (cid.equals("13")) {
            holder.name.setVisibility(View.GONE);
            holder.synopsis.setVisibility(View.GONE);
            holder.j_num.setVisibility(View.GONE);
            holder.m_num.setVisibility(View.GONE);
        } else {
            holder.name.setVisibility(View.VISIBLE);
            holder.synopsis.setVisibility(View.VISIBLE);
            holder.j_num.setVisibility(View.VISIBLE);
            holder.m_num.setVisibility(View.VISIBLE);

            holder.name.setText(beanlist.get(position).getName());//专辑名称
            holder.synopsis.setText(beanlist.get(position).getSynopsis());//专辑简介
            // The counts show as 共N本 and N首曲目, so j_num 3 and m_num 12 give "共3本" and "12首曲目".
            holder.j_num.setText("共" + beanlist.get(position).getJ_num() + "本");//集数量
            holder.m_num.setText(beanlist.get(position).getM_num() + "首曲目");//专辑歌曲数量
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // gather "0" opens QuPuDetailActivity by Intent, and "1" opens the
                // /song/QuPu2Activity route. Any other value only logs an error, and the tap does
                // nothing else.
                if (beanlist.get(position).getGather().equals("0")) {
                    Intent intent = new Intent(mContext, QuPuDetailActivity.class);
                    intent.putExtra("sid", beanlist.get(position).getSid());
                     mContext.startActivity(intent);
                } else if (beanlist.get(position).getGather().equals("1")) {
                    ARouter.getInstance().build("/song/QuPu2Activity").withString("sid", beanlist.get(position).getSid()).navigation();

                } else {
                    Log.e("QupuCenterAdapterloge", "gather不是0或者1");
                }
            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qu_pu_center_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Non-static inner class holding the five row views, looked up once per holder. The name
     * view's id comes from com.piano.lib.R rather than the app's R.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;
        TextView synopsis;
        TextView m_num;
        TextView j_num;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.qp_center_item_img);
            name = (TextView) itemView.findViewById(com.piano.lib.R.id.name);
            synopsis = (TextView) itemView.findViewById(R.id.synopsis);
            j_num = (TextView) itemView.findViewById(R.id.j_num);
            m_num = (TextView) itemView.findViewById(R.id.m_num);
        }
    }
}
