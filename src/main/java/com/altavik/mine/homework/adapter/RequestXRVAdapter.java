/*
 * Shows one row per song of a homework, each row holding the song's name and an inner vertical
 * list of that song's requirements built by HwDetailRequestAdapter. The outer adapter keeps the
 * type, student flag, homework id and class id it was created with, and passes type, student flag
 * and class id into every inner adapter. When an inner adapter fires its click callback with a
 * requirement, this adapter navigates to the /app/PlayPianoActivity1 route with fields from both
 * the row's song and that requirement, plus the homework id.
 */
package com.altavik.mine.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.entity.HomeworkDetailData;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;

import java.util.List;

public class RequestXRVAdapter extends MTBaseAdapter {

    private int type;
    private boolean isStudent;
    private String hid;
    private String classID;


    public RequestXRVAdapter(Context context, List list, int type, boolean isStudent, String hid, String classID) {
        super(context, list);
        this.type = type;
        this.isStudent = isStudent;
        this.hid = hid;
        this.classID = classID;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initData(((ViewHolder) holder), position);
    }

    private void initData(ViewHolder holder, int position) {
        // Items in data must be HomeworkDetailData.Songs or this cast throws; songs is final so
        // the click callback below can read it.
        final HomeworkDetailData.Songs songs = (HomeworkDetailData.Songs) data.get(position);
        holder.title.setText(songs.getList_name());
        // A new layout manager and inner adapter are set on every bind, so a recycled row shows
        // only the current song's requirements.
        holder.xRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        HwDetailRequestAdapter hwDetailRequestAdapter = new HwDetailRequestAdapter(mContext, songs.getRequires(), type, isStudent, classID, new HwDetailRequestAdapter.RecordVideoClick() {
            @Override
            public void onclick(HomeworkDetailData.Requires requires) {
                // htype is always "2"; lid, url, music_url and title come from the row's song,
                // while type and requireid come from the tapped requirement.
                ARouter.getInstance()
                        .build("/app/PlayPianoActivity1")
                        .withString("lid", songs.getLid())
                        .withString("url", songs.getZip())
                        .withString("music_url", songs.getList_url_music())
                        .withString("hid", hid)
                        .withString("title", songs.getList_name())
                        .withString("type", requires.getType())
                        .withString("htype","2")
                        .withString("requireid",requires.getId())
                        .navigation();
            }
        });
        holder.xRecyclerview.setAdapter(hwDetailRequestAdapter);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.requestxrvadapter_item, parent, false));
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, so they are ready before
     * onBaseBindViewHolder runs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.x_recyclerview)
        RecyclerView xRecyclerview;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
