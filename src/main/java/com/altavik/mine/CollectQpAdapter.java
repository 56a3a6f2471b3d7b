/*
 * Shows a user's collected scores in a RecyclerView, with an optional trailing loading footer, and
 * gates scores with a nonzero integral behind VIP status. The constructor builds one membership
 * popup that every row shares. Binding fills each row's text and attaches a click handler that
 * opens the player, sends a signed-out user to login, or shows that popup. The item count and view
 * types depend on the shared list, the footer counter and the empty flag together.
 */
package com.altavik.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.ShowMySongs;
import com.utils.PreferenceUtil;
import com.widget.TimeSelectPopuWin;
import com.altavik.R;
import com.altavik.login.LoginTouristActivity;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.qupucenter.PlayPianoActivity1;
import com.altavik.utils.TextUtil;

import java.util.List;

class CollectQpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Zero or one; addFootView raises it to one and nothing here lowers it, so once added the
     * footer stays.
     */
    public int footCount = 0;
    TimeSelectPopuWin timeSelectPopuWin;
    View vipPWView;
    List<ShowMySongs.DataBean> listData;
    Context mContext;
    /**
     * When true the list reports no rows at all, hiding both the songs and the footer whatever
     * listData holds.
     */
    public boolean empty_flag = false;

    public CollectQpAdapter(Context context, List<ShowMySongs.DataBean> dataBeans) {
        mContext = context;
        listData = dataBeans;
        // The field is still null while the constructor runs, so this block always executes and
        // the popup is built once per adapter.
        if (timeSelectPopuWin == null) {
            vipPWView = LayoutInflater.from(context).inflate(R.layout.vip_dialog, null);
            vipPWView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (timeSelectPopuWin.isShowing()) {
                        timeSelectPopuWin.dismiss();
                    }
                }
            });
            vipPWView.findViewById(R.id.bugVip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeSelectPopuWin.dismiss();
                    // 去开通会员
                    mContext.startActivity(new Intent(mContext, MyVipActivity.class));
                }
            });
            // The cast needs the adapter to be created with an Activity context; any other Context
            // throws ClassCastException here.
            timeSelectPopuWin = new TimeSelectPopuWin((Activity) context, vipPWView);

        }
    }

    @Override
    public int getItemCount() {
        if (empty_flag) {
            return 0;
        }
        // Example: five songs with the footer added give six rows, positions 0 to 4 for songs and
        // 5 for the footer.
        return listData.size() + footCount;
    }


    public enum ITEM_TYPE {
        ITEM1,
        TYPE_FOOTER
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last song is the footer, but only once a footer has been added.
        if (footCount > 0 && position >= listData.size()) {
            return ITEM_TYPE.TYPE_FOOTER.ordinal();
        }
        return ITEM_TYPE.ITEM1.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rv_text, null));
        } else if (viewType == ITEM_TYPE.TYPE_FOOTER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.list_foot_loading, parent, false);
            return new FooterViewHolder(view);
        }


        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders bind nothing, so the loading text keeps whatever the layout defines.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder h = (ItemViewHolder) holder;

            init(h);

            initData(h, position);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public FooterViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.loadmore);
        }
    }

    private void initData(ItemViewHolder h, final int position) {
        h.content.setText(listData.get(position).getList_name());
        // Shows gname followed by sname in 《》 brackets; for example, values A and B display as
        // A《B》.
        h.sgname.setText(listData.get(position).getGname() + "《" + listData.get(position).getSname() + "》");
        h.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A nonzero integral marks a gated score; zero skips straight to the player
                // whatever the VIP state.
                if (listData.get(position).getIntegral() != 0) {

                    // The utility is given the context before its static isVip lookup.
                    PreferenceUtil.newInstance(mContext);
                    if (!PreferenceUtil.getBoolean("isVip", false)) {

                        // Non-VIP users with no stored mine_uid are sent to login instead of
                        // seeing the membership offer.
                        if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                            mContext.startActivity(new Intent(mContext, LoginTouristActivity.class));
                            return;
                        }
                        // The guard stops a second tap from reshowing a popup that is already on
                        // screen.
                        if (!timeSelectPopuWin.isShowing()) {
                            timeSelectPopuWin.showSelectTimePopupWindow(vipPWView);
                        }
                        return;

                    }

                }
                Intent intent = new Intent(mContext, PlayPianoActivity1.class);
                intent.putExtra("lid", listData.get(position).getLid());
                intent.putExtra("url", listData.get(position).getZip());
                intent.putExtra("music_url", listData.get(position).getList_url_music());
                // hid is always sent empty from this screen.
                intent.putExtra("hid", "");
                intent.putExtra("title", listData.get(position).getList_name());
                mContext.startActivity(intent);

            }
        });
    }

    public void addFootView() {
        footCount = 1;
    }

    private void init(ItemViewHolder h) {

    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView sgname;
        LinearLayout ll;


        public ItemViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
            sgname = (TextView) itemView.findViewById(R.id.sgname);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }
}
