/*
 * Plays a recorded course video whose address and presenter details arrive as intent extras, and
 * forwards the activity's lifecycle and back key to the player's static controls. initData and
 * onNewIntent fill the same fields, set up the player and start it with a simulated tap.
 * onNewIntent reloads only when the incoming url differs from playingUrl. toJson packs those
 * fields into URL-encoded JSON, and the share listener reports each share outcome with a toast.
 */
package com.altavik.live;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JzvdStd;

import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.altavik.BaseActivity;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.R;

/**
 * 录播视频播放
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VideoPlayActivity";
    /**
     * Filled from the same intent extra keys by initData and onNewIntent, and read back by toJson.
     */
    private String url, img, name, kid, courseTitle, titleName, roomId, zhuboId;
    @ViewInject(com.altavik.R.id.videoplayer)
    JzvdStd videoPlayerStandard;
    /**
     * Kept alongside url so that onNewIntent can tell whether the incoming video is the one
     * already loaded.
     */
    private String playingUrl;

    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView headMiddleText;
    @ViewInject(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_video_play);
        // Injection has to run after setContentView so the annotated views exist, and before
        // initData, which dereferences videoPlayerStandard.
        ViewUtils.inject(this);
        initData();
        initView();

    }

    /**
     * Toast feedback for each share result; onError picks its message by platform, with the two
     * WEIXIN targets getting one text and every other platform getting the other.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(VideoPlayActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(VideoPlayActivity.this, "分享失败啦,您手机/设备上没有安装微信应用", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VideoPlayActivity.this, "分享失败啦,您手机/设备上没有安装QQ应用", Toast.LENGTH_SHORT).show();
            }
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(VideoPlayActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // These static calls act on whichever player is current, pausing it when the screen is
        // left and resuming it on return.
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Players are released before the superclass teardown, so playback stops together with the
        // activity.
        JzvdStd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back key itself, it returns true and the activity stays
        // open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    @OnClick({R.id.back})
    public void onClick(View v) {
        // Only the back view is handled, and it takes the same path as the hardware back key.
        int vid = v.getId();
        if (vid == R.id.back) {
            onBackPressed();
        }
    }


    private void initData() {
        url = getIntent().getStringExtra("url");
        playingUrl = url;
        img = getIntent().getStringExtra("headerimg");
        name = getIntent().getStringExtra("zhubo_truename");
        kid = getIntent().getStringExtra("kid");
        courseTitle = getIntent().getStringExtra("title");
        titleName = getIntent().getStringExtra("title_name");
        roomId = getIntent().getStringExtra("room_id");
        zhuboId = getIntent().getStringExtra("zhubo_id");
        // The title is left empty; the click on the start button that follows begins playback
        // without the user tapping.
        videoPlayerStandard.setUp(url, "");
        videoPlayerStandard.startButton.performClick();
        // The presenter's header image doubles as the player's thumbnail.
        GlideUtil.setUserHeadNormal(this, img, videoPlayerStandard.thumbImageView);
    }

    private void initView() {
        headMiddleText.setText("录播课程详情");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the same url is delivered again, playback carries on untouched; otherwise the steps
        // below repeat initData for the new extras.
        if (intent.getStringExtra("url").equals(playingUrl)) return;
        url = intent.getStringExtra("url");
        playingUrl = url;
        img = intent.getStringExtra("headerimg");
        name = intent.getStringExtra("zhubo_truename");
        kid = intent.getStringExtra("kid");
        courseTitle = intent.getStringExtra("title");
        titleName = intent.getStringExtra("title_name");
        roomId = intent.getStringExtra("room_id");
        zhuboId = intent.getStringExtra("zhubo_id");
        videoPlayerStandard.setUp(url, "");
        videoPlayerStandard.startButton.performClick();
        GlideUtil.setUserHeadNormal(this, img, videoPlayerStandard.thumbImageView);
    }

    /**
     * Builds the share payload with shareType fixed at "3" plus the current fields, then
     * URL-encodes it, so braces and quotes become %7B and %22 and spaces become '+'.
     */
    private String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareType", "3");
            jsonObject.put("room_id", roomId);
            jsonObject.put("zhubo_id", zhuboId);
            jsonObject.put("zhubo_truename", name);
            jsonObject.put("headerimg", img);
            jsonObject.put("url", url);
            jsonObject.put("title_name", titleName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String string = jsonObject.toString();
        try {
            // If encoding throws, the unencoded JSON string is returned instead.
            string = URLEncoder.encode(string, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("chen", "json==" + string);
        return string;
    }
}
