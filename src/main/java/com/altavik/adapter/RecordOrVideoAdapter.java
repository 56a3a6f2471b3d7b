/*
 * Lists a user's recordings or videos and, on a row tap, opens a popup whose buttons play, share
 * or delete that item. The type string given at construction decides the branch. "2" plays audio
 * in place through one shared MediaPlayer, and "1" hands playback to VideoPlayerActivity. Any
 * other value only records the tap. Each tap inflates a fresh popup view, wires its listeners and
 * stores the row's position and file path in fields, which the play, share and delete actions read
 * later. Deleting calls the server and, when the status is "true", drops the row and redraws the
 * list.
 */
package com.altavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.MyVideo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.classes.VideoPlayerActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.widget.MyMusicPopuWindow;

import java.io.IOException;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are MyVideo.DataBean items held in the base class's data list. mContext must be an
 * Activity, because the popup and the share action both cast it.
 */
public class RecordOrVideoAdapter extends MTBaseAdapter implements View.OnClickListener {

    /**
     * Compared with equals against "1" and "2" on every bind and tap, so a null type throws as
     * soon as a row binds.
     */
    String type;
    /**
     * Popup for the most recently tapped row; it is replaced on every tap and is read by delete to
     * close it after a successful removal.
     */
    MyMusicPopuWindow myMusicPopuWindow = null;
    LayoutInflater inflater = null;
    /**
     * Views of the latest popup: share reads recordOrVideoName for its title, and the player
     * callbacks switch playImg between two icons.
     */
    View myMusicorVideoView;
    TextView recordOrVideoName;
    /**
     * One player shared by all rows; null means nothing is loaded, and the close paths release it
     * and set it back to null so the next play tap builds a new one.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Becomes true once onPrepared has started playback; while a player exists but this is false
     * it is still preparing and play taps are ignored.
     */
    boolean isPlay = false;
    ImageView playImg;

    /**
     * File path of the tapped row, appended to a fixed host prefix for playing and sharing.
     */
    String url;
    /**
     * Index into data of the tapped row; delMusicOrVideo removes exactly this index.
     */
    public int positionClick = 0;

    public RecordOrVideoAdapter(Context context, List<MyVideo.DataBean> data, String type) {
        super(context, data);
        this.type = type;
        // Kept so each tap can inflate a new popup layout.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            initView((ViewHolder) holder, position);
        }

    }

    /**
     * Fills name and time from the bean at position and picks the icon by type; for a type other
     * than "1" or "2" the icon is left as the layout or a recycled row set it. The tap listener
     * captures position as a final value at bind time.
     */
    private void initView(ViewHolder holder, final int position) {
        MyVideo.DataBean dataBean = (MyVideo.DataBean) data.get(position);
        holder.itemName.setText(dataBean.getName());
        holder.itemTime.setText(dataBean.getAddtime());
        if (type.equals("1")) {
            holder.myRecordImg.setImageResource(R.drawable.my_video_play);

        } else if (type.equals("2")) {
            holder.myRecordImg.setImageResource(R.drawable.my_record_img);
        }

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before anything else so delete, which runs later from the popup, removes
                // the row that was actually tapped.
                positionClick = position;

                if (type.equals("2")) {
                    //弹出popuwindow
                    myMusicorVideoView = inflater.inflate(R.layout.my_record_select_ppwin, null);

                    // A background tap closes the popup; dismiss also reaches the dismiss listener
                    // set below, which releases the player, so whichever of the two runs second
                    // finds mPlayer null and skips the release.
                    myMusicorVideoView.findViewById(R.id.popuwindow_bg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myMusicPopuWindow != null && myMusicPopuWindow.isShowing()) {
                                myMusicPopuWindow.dismiss();
                                if (mPlayer != null) {
                                    mPlayer.pause();
                                    mPlayer.release();
                                    mPlayer = null;
                                }
                            }
                        }
                    });

                    recordOrVideoName = (TextView) myMusicorVideoView.findViewById(R.id.record_or_video_name);

                    playImg = (ImageView) myMusicorVideoView.findViewById(R.id.bofang);

                    myMusicorVideoView.findViewById(R.id.bofang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Play button states: no player means build one and prepare it; a
                            // player still preparing (isPlay false) means ignore; playing means
                            // pause; paused means resume. For example, the first tap creates and
                            // starts, the second pauses, the third resumes.
                            switch (v.getId()) {
                                case R.id.bofang:
                                    if (mPlayer == null) {
                                        mPlayer = new MediaPlayer();
                                        isPlay = false;
                                        try {
                                            // The source is a network address built from the host
                                            // prefix and url; url is assigned at the end of the
                                            // row tap, before any popup button can be pressed.
                                            mPlayer.setDataSource("http://media.example/" + url);
                                            // The source is prepared in the background, and
                                            // playback starts once it is ready.
                                            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(MediaPlayer mp) {
                                                    mp.start();
                                                    isPlay = true;
                                                    playImg.setImageResource(R.drawable.qusd_jia_icon);
                                                }
                                            });
                                            mPlayer.prepareAsync();
                                            // At the end of the track the player is stopped,
                                            // released and cleared, so the next tap starts over
                                            // from the first state; isPlay stays true until a new
                                            // player is built and resets it.
                                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    mPlayer.stop();
                                                    mPlayer.release();
                                                    mPlayer = null;
                                                    playImg.setImageResource(R.drawable.wdly_bf_icon);
                                                }
                                            });
                                        } catch (IOException e) {
                                            // setDataSource failed, so the half-built player is
                                            // dropped and a later tap can try again.
                                            mPlayer.release();
                                            mPlayer = null;
                                        }

                                    } else if (isPlay) {
                                        // isPlaying tells a paused player from a running one, and
                                        // the icon is switched to match the new state.
                                        if (mPlayer.isPlaying()) {
                                            mPlayer.pause();
                                            playImg.setImageResource(R.drawable.wdly_bf_icon);
                                        } else {
                                            mPlayer.start();
                                            playImg.setImageResource(R.drawable.qusd_jia_icon);
                                        }
                                    }
                                    break;
                            }
                        }
                    });

                    // Share closes the popup first. It then builds a web link to the share page
                    // carrying the file path, titled with the row name and using the app logo as
                    // the thumbnail. Finally it opens the share panel limited to five platforms,
                    // and the outcome goes to umShareListener.
                    myMusicorVideoView.findViewById(R.id.share_record).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myMusicPopuWindow != null && myMusicPopuWindow.isShowing()) {
                                myMusicPopuWindow.dismiss();
                                if (mPlayer != null) {
                                    mPlayer.pause();
                                    mPlayer.release();
                                    mPlayer = null;
                                }
                            }
                            String url0 = "http://share.example/index.php?m=Home&c=Piano&a=luo&url=" + url;
                            String desc = "音频分享";
                            UMWeb https = new UMWeb(url0);
                            https.setDescription(desc);//描述
                            https.setTitle(recordOrVideoName.getText().toString());
                            https.setThumb(new UMImage(mContext, R.mipmap.ic_logo));
                            new ShareAction((Activity) mContext)
                                    .withText(desc)
                                    .withMedia(https)
                                    .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).setCallback(umShareListener).open();
                        }
                    });
                    // Delete acts on positionClick, which was set when this popup opened.
                    myMusicorVideoView.findViewById(R.id.record_or_video_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delMusicOrVideo();
                        }
                    });
                    // Cancel does the same as a background tap.
                    myMusicorVideoView.findViewById(R.id.record_or_video_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myMusicPopuWindow.isShowing()) {
                                myMusicPopuWindow.dismiss();
                                if (mPlayer != null) {
                                    mPlayer.pause();
                                    mPlayer.release();
                                    mPlayer = null;
                                }
                            }
                        }
                    });
                    // Built after all listeners are attached; the listeners read myMusicPopuWindow
                    // at click time, so they reach this instance.
                    myMusicPopuWindow = new MyMusicPopuWindow((Activity) mContext, myMusicorVideoView);

                    recordOrVideoName.setText(dataBean.getName());

                    // Anchored on the tapped row; the dismiss listener added next runs for every
                    // dismiss, including those from the buttons above.
                    myMusicPopuWindow.showMyMusicPopupWindow(holder.rl);
                    myMusicPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (mPlayer != null) {
                                // A player still preparing cannot be paused; release alone stops it.
                                if (isPlay) {
                                    mPlayer.pause();
                                }
                                mPlayer.release();
                                mPlayer = null;
                                Log.d("sdsdsdsdsd", "onDismiss: ");
                            }
                        }
                    });
                    // Assigned last, but button clicks are handled later on the main thread, so
                    // each of them sees this row's path.
                    url = dataBean.getFileurl();

                } else if (type.equals("1")) {
                    // The video branch reuses the same popup layout, but its play button opens a
                    // separate screen instead of using the shared player.
                    myMusicorVideoView = inflater.inflate(R.layout.my_record_select_ppwin, null);
                    myMusicorVideoView.findViewById(R.id.share_record).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myMusicPopuWindow != null && myMusicPopuWindow.isShowing()) {
                                myMusicPopuWindow.dismiss();
                                if (mPlayer != null) {
                                    mPlayer.pause();
                                    mPlayer.release();
                                    mPlayer = null;
                                }
                            }
                            // A video share links straight to the media file, whereas an audio
                            // share goes through the share page.
                            String url0 = "http://media.example/" + url;
                            String desc = "视频分享";
                            UMWeb https = new UMWeb(url0);
                            https.setDescription(desc);//描述
                            https.setTitle(recordOrVideoName.getText().toString());
                            https.setThumb(new UMImage(mContext, R.mipmap.ic_logo));
                            new ShareAction((Activity) mContext)
                                    .withText(desc)
                                    .withMedia(https)
                                    .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).setCallback(umShareListener).open();
                        }
                    });


                    myMusicorVideoView.findViewById(R.id.popuwindow_bg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myMusicPopuWindow != null && myMusicPopuWindow.isShowing()) {
                                myMusicPopuWindow.dismiss();
                                if (mPlayer != null) {
                                    mPlayer.pause();
                                    mPlayer.release();
                                    mPlayer = null;
                                }
                            }
                        }
                    });
                    recordOrVideoName = (TextView) myMusicorVideoView.findViewById(R.id.record_or_video_name);
                    playImg = (ImageView) myMusicorVideoView.findViewById(R.id.bofang);
                    // The popup is closed, then VideoPlayerActivity starts with the full media
                    // address in the "url" extra.
                    myMusicorVideoView.findViewById(R.id.bofang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myMusicPopuWindow != null) {
                                myMusicPopuWindow.dismiss();
                            }
                            Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                            intent.putExtra("url", "http://media.example/" + url);
                            mContext.startActivity(intent);
                        }
                    });
                    myMusicorVideoView.findViewById(R.id.record_or_video_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delMusicOrVideo();
                        }
                    });
                    myMusicorVideoView.findViewById(R.id.record_or_video_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myMusicPopuWindow.isShowing()) {
                                myMusicPopuWindow.dismiss();
                                if (mPlayer != null) {
                                    mPlayer.pause();
                                    mPlayer.release();
                                    mPlayer = null;
                                }
                            }
                        }
                    });
                    // Unlike the audio branch, no dismiss listener is set here; this branch never
                    // creates a player.
                    myMusicPopuWindow = new MyMusicPopuWindow((Activity) mContext, myMusicorVideoView);
                    myMusicPopuWindow.showMyMusicPopupWindow(holder.rl);
                    recordOrVideoName.setText(dataBean.getName());
                    url = dataBean.getFileurl();
                }

            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the row gets layout params that suit it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exec_piano_item,
                parent, false));
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields through the matching
     * generated ViewBinding class, which needs the fields to be non-private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView myRecordImg;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.rl)
        RelativeLayout rl;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Releases any player and clears the field without touching the popup or the icon; a later
     * play tap then builds a new player.
     */
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Performs the same popup actions keyed by view id; share picks its address and
        // description by type, and for any other type both stay empty.
        switch (v.getId()) {
            case R.id.bofang:
                if (type.equals("2")) {

                } else if (type.equals("1")) {

                }
                break;
            case R.id.popuwindow_bg:
                if (myMusicPopuWindow != null && myMusicPopuWindow.isShowing()) {
                    myMusicPopuWindow.dismiss();
                    if (mPlayer != null) {
                        mPlayer.pause();
                        mPlayer.release();
                        mPlayer = null;
                    }
                }
                break;
            case R.id.share_record:
                if (myMusicPopuWindow != null && myMusicPopuWindow.isShowing()) {
                    myMusicPopuWindow.dismiss();
                    if (mPlayer != null) {
                        mPlayer.pause();
                        mPlayer.release();
                        mPlayer = null;
                    }
                }
                String url0 = "";
                String desc = "";
                if (type.equals("2")) {
                    url0 = "http://share.example/index.php?m=Home&c=Piano&a=luo&url=" + url;
                    desc = "音频分享";
                } else if (type.equals("1")) {
                    url0 = "http://media.example/" + url;
                    desc = "视频分享";
                }
                UMWeb https = new UMWeb(url0);
                https.setDescription(desc);//描述
                https.setTitle(recordOrVideoName.getText().toString());
                https.setThumb(new UMImage(mContext, R.mipmap.ic_logo));
                new ShareAction((Activity) mContext)
                        .withText(desc)
                        .withMedia(https)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).setCallback(umShareListener).open();
                break;
            case R.id.record_or_video_delete:
                //删除
                delMusicOrVideo();
                break;
            case R.id.record_or_video_cancel:
                if (myMusicPopuWindow.isShowing()) {
                    myMusicPopuWindow.dismiss();
                    if (mPlayer != null) {
                        mPlayer.pause();
                        mPlayer.release();
                        mPlayer = null;
                    }
                }
                break;
        }
    }

    /**
     * Sends the user id and token stored in shared preferences, plus the vid of the row at
     * positionClick, to the delete endpoint. Only a result whose status string is "true" removes
     * the row, refreshes the list, closes the popup and shows a toast. Any other status or a null
     * result changes nothing. A missing status key throws JSONException, which is only printed.
     */
    private void delMusicOrVideo() {
        AjaxParams p = new AjaxParams();
        p.put("userid", SPStaticUtils.getString("mine_uid"));
        p.put("token", SPStaticUtils.getString("mine_key_token"));
        p.put("vid", ((MyVideo.DataBean) data.get(positionClick)).getVid());
        HttpUtil.delMusicOrVideo(p, new JsonCallBack() {

            @Override
            public void onSuccess(boolean success, String msg, JSONObject result) {
                try {
                    if (result != null && result.getString("status").equals("true")) {
                        // Removes by the index saved at tap time; notifyDataSetChanged rebinds the
                        // rows, so later taps capture the shifted positions. For example, deleting
                        // index 2 of 5 leaves 4 rows, and the former index 3 is rebound as 2.
                        data.remove(positionClick);
                        notifyDataSetChanged();
                        if (myMusicPopuWindow.isShowing()) {
                            myMusicPopuWindow.dismiss();

                        }
                        XToast.info("删除成功");
                    } else if (result != null && result.getString("status").equals("false")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Share callbacks: a result is logged with its platform, a cancel shows a toast, and an error
     * shows a toast chosen by platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Both WEIXIN targets get the first message; every other platform, QQ, QZONE and SINA
            // alike, gets the second.
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(mContext, "分享失败啦,您平板上没有安装微信应用", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "分享失败啦,您平板上没有安装QQ应用", Toast.LENGTH_SHORT).show();
            }
            // The throwable may be null, so its message is logged only when one is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
