package com.altavik.mine.playlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.entity.RefreshSongs;
import com.entity.Songs;
import com.youth.xframe.utils.XDensityUtils;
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

/**
 * Fills playlist rows (Songs) with a title and a song count and attaches their actions. Tapping a
 * row navigates through ARouter's path "/app/SongsDetailsActivity", passing the Songs object as
 * the parcelable "data". Every row except the first shows a "more" icon that opens a popup
 * offering delete or edit. Delete calls the server and posts RefreshSongs so the list screen
 * reloads. Edit opens EditSongsActivity with the title and id. The data list and mContext come
 * from MTBaseAdapter.
 */
class PlayListAdapter extends MTBaseAdapter {
    /**
     * Holds the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    View view;

    public PlayListAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }


    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders of this class's ViewHolder type are filled; any other holder is left
        // untouched.
        if (holder instanceof ViewHolder) {
            initData((ViewHolder) holder, position);
        }
    }

    private void initData(ViewHolder holder, int position) {
        // A raw cast, so each element of data must be a Songs, or this throws ClassCastException.
        Songs songs = (Songs) data.get(position);
        holder.titleSongs.setText(songs.getTitle());
        // Appends the "首" unit to the count, so a num of 12 displays as "12首".
        holder.numSongs.setText(songs.getNum() + "首");
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/app/SongsDetailsActivity")
                        .withParcelable("data", songs)
                        .navigation();
            }
        });
        // The first row never shows the icon, so the first playlist cannot be deleted or renamed
        // from this screen.
        if (position == 0) {
            holder.moreIV.setVisibility(View.GONE);
        } else {
            holder.moreIV.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so it captures this row's Songs even when
            // the holder is recycled.
            holder.moreIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow(songs, holder);
                }
            });
        }


    }

    private void popWindow(Songs songs, ViewHolder holder) {
        PopupWindow popupWindow = new PopupWindow();
        View popView = LayoutInflater.from(mContext).inflate(R.layout.del_edit_layout, null);
        RadioGroup rg = popView.findViewById(R.id.rg);
        // Whichever option is checked, the popup dismisses afterwards; a new popup and group are
        // built on every tap of the icon.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.del_rb:
                        delSongs(songs);
                        break;
                    case R.id.edit_rb:
                        editSongs(songs);
                        break;
                }
                popupWindow.dismiss();

            }
        });
        popupWindow.setContentView(popView);//设置显示视图
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置PopopWindow的宽和高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);//设置popupwindow外部可点击
        // measure(0, 0) passes UNSPECIFIED in both directions, giving the popup's natural size
        // before it is shown, which the offsets below need.
        popView.measure(0, 0);
        int[] location = new int[2];
        holder.moreIV.getLocationOnScreen(location);
        // The x offset moves the popup left by its own width so that its right edge meets the
        // icon's left edge. The y offset lifts it by its height, then lowers it by 21dp plus 18px.
        // For example, with a height of 200px and a density where dp2px(21) is 63, yoff = -200 +
        // 63 + 18 = -119.
        popupWindow.showAsDropDown(holder.moreIV, -popView.getMeasuredWidth(), -popView.getMeasuredHeight()+XDensityUtils.dp2px(21)+18);
    }

    private void editSongs(Songs songs) {
        Intent intent = new Intent(mContext,EditSongsActivity.class);
        intent.putExtra("title",songs.getTitle());
        // The "id" extra is what EditSongsActivity.saveEditSongs sends as the playlist to rename.
        intent.putExtra("id",songs.getId());
        mContext.startActivity(intent);
    }

    /**
     * Sends the delete as soon as the option is chosen, with no confirmation. Any emitted response
     * counts as success, which posts the refresh event before showing the toast.
     */
    private void delSongs(Songs songs) {
        //删除曲单
        HttpUtil.getInstance()
                .newInstence()
                .playlist_del("Playlist","playlist_del",songs.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response response) {
                        EventBus.getDefault().post(new RefreshSongs());
                        XToast.custom("删除成功",Color.BLACK);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with parent but attachToRoot false applies the parent's layout params while
        // leaving RecyclerView to add the view itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_playlist, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's child views once per holder, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleSongs, numSongs;
        public RelativeLayout rl;
        public ImageView moreIV;

        public ViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            titleSongs = itemView.findViewById(R.id.title_songs);
            numSongs = itemView.findViewById(R.id.num_songs);
            moreIV = itemView.findViewById(R.id.more_iv);
        }
    }
}
