/*
 * Shows a list of live-stream reservations in a RecyclerView, with an optional loading footer as
 * the last row. The constructor keeps the caller's list and turns the keyboard type into the
 * string zbtype, which later decides which screen a tapped row opens. getItemCount and
 * getItemViewType together place the footer: addFootView sets footCount to 1, so the footer takes
 * the position after the last data row, and setEmpty_flag(true) makes the list report no rows at
 * all. onCreateViewHolder builds a holder for each type, and onBindViewHolder fills only the data
 * rows, through initData.
 */
package com.altavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.ReservationList;
import com.glide.GlideUtil;
import com.utils.PreferenceUtil;
import com.utils.TimeUtils;
import com.altavik.R;
import com.altavik.live.DredgeZbActivity;
import com.altavik.mine.TraningZbActivity;
import com.altavik.widget.CircleImageView;

import java.util.List;

public class ZBReservationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Either 0 or 1, as set by addFootView; it is added to the data size so the footer occupies
     * one extra trailing position.
     */
    public int footCount = 0;
    List<ReservationList.DataBean> dataBeanList;
    private String zbtype;
    /**
     * When true, getItemCount reports 0 even if dataBeanList still holds entries, so nothing is
     * shown.
     */
    private boolean empty_flag;
    private PreferenceUtil preferenceUtil;

    /**
     * Only context, the list and keyboardtype are read; itemNum and viewGroup are not used. The
     * list is kept by reference, so the caller's later changes to it show after a notify call.
     */
    public ZBReservationAdapter(Context context, List<ReservationList.DataBean> additionalRequires, int itemNum, ViewGroup viewGroup, int keyboardtype) {
        this.dataBeanList = additionalRequires;
        this.context = context;
        // Stored as text, so keyboardtype 0 becomes "0", the value initData compares against.
        zbtype = keyboardtype + "";
        preferenceUtil = new PreferenceUtil(context);
    }

    public void addFootView() {
        this.footCount = 1;

    }

    public void setEmpty_flag(boolean empty_flag) {
        this.empty_flag = empty_flag;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped, so the footer keeps whatever its inflated layout shows.
        if (holder instanceof ViewHolder) {
            initData((ViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type numbers come from getItemViewType and are matched against the ordinals of
        // MTBaseAdapter.ITEM_TYPE; any other type yields null.
        if (viewType == MTBaseAdapter.ITEM_TYPE.ITEM1.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.reservation_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } else if (viewType == MTBaseAdapter.ITEM_TYPE.TYPE_FOOTER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_foot_loading, parent, false);
            return new FooterViewHolder(view);
        }
        return null;

    }

    @Override
    public int getItemCount() {
        // Example: 5 reservations with a footer give 6 rows; with empty_flag set the count is 0.
        if (empty_flag)
            return 0;
        else return dataBeanList.size() + footCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, and only when one was added: with 5 rows plus a
        // footer, position 5 is the footer and positions 0 to 4 are items.
        if (footCount > 0 && position == getItemCount() - 1) {
            return ITEM_TYPE.TYPE_FOOTER.ordinal();
        } else {
            return ITEM_TYPE.ITEM1.ordinal();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView head;
        TextView time;
        TextView title;
        TextView startzb;
        TextView status;
        TextView name;
        RelativeLayout rl;

        public ViewHolder(View view) {
            super(view);
            head = view.findViewById(R.id.head);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.title);
            startzb = view.findViewById(R.id.start_zb);
            name=view.findViewById(com.piano.lib.R.id.name);
            status = view.findViewById(R.id.status);
            rl=view.findViewById(R.id.rl);
        }
    }

    private void initData(ViewHolder holder, final int position) {
        // The listener captures the position passed at bind time and reads the entry at that index
        // when tapped.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "0" opens DredgeZbActivity with both zbtype and the reservation id as
                // "part"; every other type opens TraningZbActivity with only "part".
                if(zbtype.equals("0"))
                {
                    context.startActivity(new Intent(context, DredgeZbActivity.class).putExtra("zbtype",zbtype).putExtra("part",dataBeanList.get(position).getYid()));
                }else {
                    context.startActivity(new Intent(context, TraningZbActivity.class).putExtra("part",dataBeanList.get(position).getYid()));
                }
            }
        });

        holder.name.setText(dataBeanList.get(position).getTitle_name());
        holder.title.setText(dataBeanList.get(position).getContent());
        holder.time.setText(TimeUtils.formatTime(dataBeanList.get(position).getS_time()));
        // With no header image the view is left as is, so a recycled row can keep the previous
        // avatar.
        if (dataBeanList.get(position).getHeaderimg() != null)
            GlideUtil.setImageWithPlaceHolderAndError(context, dataBeanList.get(position).getHeaderimg(), holder.head, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
        // Statuses "0" to "2" show a drawable with empty text, and "3" shows text with no
        // background; any other value changes neither, leaving what a recycled row last showed.
        switch (dataBeanList.get(position).getY_status()) {
            case "0":
                holder.status.setText("");
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.my_yu_ing));
                break;
            case "1":
                holder.status.setText("");
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.my_yu_yes));
                break;
            case "2":
                holder.status.setText("");
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.my_yu_no));
                break;
            case "3":
                holder.status.setBackground(null);
                holder.status.setText("过期");
                break;

        }

    }

    public enum ITEM_TYPE {
        ITEM1,
        TYPE_FOOTER
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public FooterViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.loadmore);
        }
    }
}
