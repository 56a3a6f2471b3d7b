/*
 * Lists a homework's requirements as rows. Each row has a numbered text built from the
 * requirement's accompaniment code, hand code and repeat count, plus a video area whose content
 * depends on type, isStudent and classID. MTBaseAdapter inflates request_video rows through
 * onCreateViewHolder and binds them through onBaseBindViewHolder, which hands off to initView.
 * Tapping a cover starts VideoPlayerActivity with a URL built from the submitted work's path.
 * Tapping the record button passes the requirement to the RecordVideoClick callback given at
 * construction.
 */
package com.altavik.mine.homework.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.entity.HomeworkDetailData;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.classes.VideoPlayerActivity;

import java.util.List;

public class HwDetailRequestAdapter extends MTBaseAdapter {
    int type;
    boolean isStudent;
    RecordVideoClick click;
    /**
     * The default "0" is replaced by the constructor argument, and equals is called on it for
     * every non-student row not caught by the first check. Any value other than "0" hides the
     * video area for non-students.
     */
    private String classID="0";

    public HwDetailRequestAdapter(Context mContext, List data, int type, boolean isStudent, String classID, RecordVideoClick click) {
        super(mContext, data);
        this.type = type;
        this.isStudent = isStudent;
        this.click = click;
        this.classID=classID;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView((ViewHolder) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.request_video, parent, false));
    }

    private void initView(ViewHolder holder, int position) {
        HomeworkDetailData.Requires requires = (HomeworkDetailData.Requires) data.get(position);
        //显示作业视频
        if (type == 0 && !isStudent) {
            holder.videoLL.setVisibility(View.GONE);
            //学生显示录屏内容
        } else {
            if(!classID.equals("0")&&!isStudent){//老师展示的时候，班级展示的时候不展示教师录屏内容
                holder.videoLL.setVisibility(View.GONE);
            }else {
                //学生展示
                if (type == 0 && isStudent) {
                    holder.hwVideo.setText("作业视频：");
                    if (requires.getWork() != null) {
                        holder.picFL.setVisibility(View.VISIBLE);
                        GlideUtil.loadUrlImage(requires.getWork().getCover_plan(), holder.videoPic);
                        holder.screenRecord.setVisibility(View.GONE);
                        holder.videoPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                                // The work's w_url path is read at click time and appended to a
                                // fixed host prefix to form the playable URL.
                                intent.putExtra("url", "http://media.example/" + requires.getWork().getW_url());
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        holder.screenRecord.setVisibility(View.VISIBLE);
                        holder.picFL.setVisibility(View.GONE);
                        holder.screenRecord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click.onclick(requires);
                            }
                        });
                    }
                } else {
                    // Every remaining visible case is view-only: with no work, it shows a red
                    // not-finished label and hides both the cover and the record button.
                    if (requires.getWork() == null) {
                        holder.hwVideo.setTextColor(mContext.getResources().getColor(R.color.color_f2403c));
                        holder.hwVideo.setText("未完成");
                        holder.screenRecord.setVisibility(View.GONE);
                        holder.picFL.setVisibility(View.GONE);
                    } else {
                        holder.hwVideo.setText("作业视频：");
                        GlideUtil.loadUrlImage(requires.getWork().getCover_plan(), holder.videoPic);
                        holder.screenRecord.setVisibility(View.GONE);
                        holder.picFL.setVisibility(View.VISIBLE);
                        holder.videoPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                                intent.putExtra("url", "http://media.example/" + requires.getWork().getW_url());
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
                // Set visible after the content is filled, because a recycled row may carry the
                // hidden state from an earlier item.
                holder.videoLL.setVisibility(View.VISIBLE);
            }

        }
        // Position is zero-based, so the first row reads as requirement 1. For example, position 2
        // with accompany "2", type "1" and number 3 gives requirement 3 with the
        // melody-plus-accompaniment label, the left-hand label, then "3次".
        String requestText = "要求" + (position + 1) + "：";
        // Codes outside "0" to "2" add no label, so that part is skipped. A String switch calls
        // hashCode, so the code must not be null.
        switch (requires.getAccompany()) {
            case "0":
                requestText += "主旋律、";
                break;
            case "1":
                requestText += "纯伴奏、";
                break;
            case "2":
                requestText += "主旋律+伴奏、";
                break;
        }
        switch (requires.getType()) {
            case "0":
                requestText += "左右手、";
                break;
            case "1":
                requestText += "左手、";
                break;
            case "2":
                requestText += "右手、";
                break;
        }
        // getNumber is appended as it stands, followed by the times character.
        requestText += requires.getNumber() + "次";

        holder.requestText.setText(requestText);

    }

    /**
     * Supplied by the host to start recording for a requirement; the adapter calls it only from
     * the record button on a student's type 0 row.
     */
    public interface RecordVideoClick {
        void onclick(HomeworkDetailData.Requires requires);
    }

    /**
     * ButterKnife.bind fills the six annotated fields in the constructor, so initView can use them
     * directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.request_text)
        TextView requestText;
        @BindView(R.id.screen_record)
        TextView screenRecord;
        @BindView(R.id.video_pic)
        ImageView videoPic;
        @BindView(R.id.video_ll)
        LinearLayout videoLL;
        @BindView(R.id.hw_video)
        TextView hwVideo;
        @BindView(R.id.pic_fl)
        FrameLayout picFL;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
