/*
 * Binds browsing-history entries to rows that show the entry name, the name from getSname, and a
 * VIP sign when integral is nonzero. The delete icon sends del_songs_browsing_history for the
 * entry's lid. A response shows the returned text as a toast, removes that entry from the
 * adapter's data and refreshes the list. Tapping a row posts the entry itself on EventBus for
 * subscribers to open it.
 */
package com.altavik.qupucenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.QpLookHistoryBean;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScoreHistoryAdapter extends MTBaseAdapter {
    /**
     * Every element of data must be a QpLookHistoryBean.DataBean, because initData casts to that
     * type.
     */
    public ScoreHistoryAdapter(Context context, List data) {
        super(context, data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView scoreListName;
        ImageView delete;
        RelativeLayout rl;
        TextView vipSign;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            scoreListName = (TextView) itemView.findViewById(R.id.scorelist_name);
            // The delete icon's id comes from the com.piano.lib resource class, not the app's own
            // R.
            delete = (ImageView) itemView.findViewById(com.piano.lib.R.id.delete);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            vipSign = (TextView) itemView.findViewById(R.id.vipSign);
        }

    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            initData(viewHolder, position);
        }
    }

    private void initData(ViewHolder viewHolder, final int position) {
        final QpLookHistoryBean.DataBean songsListBean = (QpLookHistoryBean.DataBean) data.get(position);
        viewHolder.title.setText(songsListBean.getName());
        viewHolder.scoreListName.setText(songsListBean.getSname());
        // Only integral 0 hides the VIP sign; any other value, negative included, shows it.
        if (songsListBean.getIntegral() == 0) {
            viewHolder.vipSign.setVisibility(View.GONE);
        } else {
            viewHolder.vipSign.setVisibility(View.VISIBLE);
        }
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes one entry per tap, sending its lid as a one-element array.
                HttpUtil.getInstance().newInstence()
                        .del_songs_browsing_history(
                                "User",
                                "del_songs_browsing_history",
                                new String[]{songsListBean.getLid()})
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Response<String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Response<String> stringResponse) {
                                // Any response counts as success, whatever its text, and the entry
                                // is removed locally.
                                XToast.info(stringResponse.data);
                                // Removal is by object rather than by the captured position, so
                                // positions that shift after an earlier delete do not remove the
                                // wrong row.
                                data.remove(songsListBean);
                                notifyDataSetChanged();
                            }

                            // Failures are ignored, so the row stays and no message is shown.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });

        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subscribers receive the QpLookHistoryBean.DataBean itself, not a wrapper event.
                EventBus.getDefault().post(songsListBean);
            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent so the row's layout params apply, but not attached, as
        // RecyclerView requires.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.scorehistory_item, parent, false));
    }
}
