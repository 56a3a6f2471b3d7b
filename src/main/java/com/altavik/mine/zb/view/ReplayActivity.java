/*
 * Plays back a recorded course. It reads two parcelable extras, fills the header, course and
 * teacher texts, sets up a JzvdStd player on the recording URL, and loads a thumbnail for it off
 * the main thread. Views are bound by xUtils annotations, so ViewUtils.inject must run after
 * setContentView and before anything touches them, and initData must run before initView.
 */
package com.altavik.mine.zb.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.entity.ReservationList;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.mine.zb.model.TrianingCourseInfo;
import com.altavik.widget.CircleImageView;

public class ReplayActivity extends BaseActivity {


    private static final String TAG = "ReplayActivity";
    @ViewInject(R.id.head_middle_text)
    TextView title;
    @ViewInject(R.id.play_view)
    JzvdStd videoView;
    @ViewInject(R.id.head)
    CircleImageView head;
    @ViewInject(R.id.course_name)
    TextView courseNameTV;
    @ViewInject(R.id.teacher_name)
    TextView teacherNameTV;
    @ViewInject(R.id.user_name)
    TextView userNameText;
    /**
     * Comes from the "info" extra and supplies the video URL and page title.
     */
    TrianingCourseInfo.DataBean data;
    /**
     * Comes from the "class" extra and supplies the avatar, course name, teacher info and content
     * text.
     */
    ReservationList.DataBean info;
    @ViewInject(R.id.course_content)
    TextView contentTV;
    @ViewInject(R.id.course_introduce)
    TextView courseIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay);
        ViewUtils.inject(this);
        initData();
        initView();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Frame extraction can hit the network, so it runs on a new thread on every resume and
        // posts the bitmap back to the UI thread; a null result leaves the thumbnail without an
        // image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getVideoThumbnail(data.getUrl());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoView.thumbImageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    private void initData() {
        info = getIntent().getParcelableExtra("class");
        data = getIntent().getParcelableExtra("info");
        // Both extras are dereferenced here, so starting this activity without "class" and "info"
        // fails at this point.
        Log.d(TAG, "initData: " + info.toString());
        Log.d(TAG, "initData: " + data.toString());
    }

    private Bitmap getVideoThumbnail(String url) {
        return HttpThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    private void initView() {
        title.setText(data.getTitle_name());
        videoView.setUp(data.getUrl(), "");
        GlideUtil.setImageWithPlaceholder(this, info.getHeaderimg(), head, R.drawable.ic_default_avatar);
        courseNameTV.setText("《" + info.getTitle_name() + "》");
        teacherNameTV.setText("\t\t" + info.getTeacher_info());
        // nickTrueName is inherited from BaseActivity.
        userNameText.setText(nickTrueName);
        contentTV.setText("\t\t"+info.getContent());
        courseIntroduce.setText("\t\t"+info.getContent());
    }

    @OnClick(R.id.back)
    public void OnClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }


    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, such as when leaving full screen, the
        // activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the activity leaves the foreground.
        JzvdStd.releaseAllVideos();
    }
}
