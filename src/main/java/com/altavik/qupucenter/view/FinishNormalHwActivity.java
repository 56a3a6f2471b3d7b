/*
 * A review screen for a recorded video before it is handed in. onCreate reads the video path, a
 * Requires entry and display strings from the launching intent, writes a requirement summary, and
 * polls once a second for the file so its first frame can be shown. The buttons delete the
 * recording and close, play it in VideoPlayerActivity, or upload it as multipart form data. A
 * successful upload posts RefreshHomework and replaces this screen with FinishCommitActivity,
 * passing the same hid; a failed upload only shows a toast.
 */
package com.altavik.qupucenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.view.activity.BaseToolbarActivity;
import com.entity.HomeworkDetailData;
import com.entity.RefreshHomework;
import com.altavik.R;
import com.altavik.classes.VideoPlayerActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;
import com.altavik.utils.RxTimer;
import com.altavik.utils.VideoUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class FinishNormalHwActivity extends BaseToolbarActivity {

    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.list_name)
    TextView listName;
    @BindView(R.id.requireText)
    TextView requireText;
    @BindView(R.id.screen_pic)
    ImageView screenPic;
    /**
     * Set from the intent's screeenVideoPath extra; fileVideo wraps the same path and is the file
     * that is previewed, uploaded and deleted.
     */
    private String videoPath = "";
    private File fileVideo;
    HomeworkDetailData.Requires require;
    private Context mContext = this;

    @Override
    public String setTitle() {
        return "完成录屏";
    }

    @Override
    public int getLayout() {

        return R.layout.activity_finish_normal_hw;
    }

    @Override
    public void isPhone(Bundle savedInstanceState) {

    }

    @Override
    public void isTablet(Bundle savedInstanceState) {

    }

    @Override
    public void isAllDevice(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the setText calls below, which would otherwise run on null view
        // fields.
        ButterKnife.bind(this);
        videoPath = getIntent().getStringExtra("screeenVideoPath");
        // new File throws NullPointerException if the screeenVideoPath extra is missing, so
        // callers must always pass it.
        fileVideo = new File(videoPath);
        // Must be present and have non-null getAccompany and getType, because a switch on a null
        // String throws NullPointerException.
        require = getIntent().getParcelableExtra("requires");
        songName.setText(getIntent().getStringExtra("songs_name"));
        listName.setText(getIntent().getStringExtra("list_name"));
        String accompany = "";
        String hand = "";
        // Codes other than 0, 1 and 2 leave the label empty, so the summary shows a blank segment
        // between the separators.
        switch (require.getAccompany()) {
            case "0":
                accompany = "主旋律";
                break;
            case "1":
                accompany = "纯伴奏";
                break;
            case "2":
                accompany = "主旋律+伴奏";
                break;
            default:
                break;
        }

        switch (require.getType()) {
            case "0":
                hand = "左右手";
                break;
            case "1":
                hand = "左手";
                break;
            case "2":
                hand = "右手";
                break;
            default:
                break;
        }

        // The number extra is zero-based and shown one-based, defaulting to 0. For example, number
        // 0 with accompany "2", type "1" and getNumber "3" gives 要求1:主旋律+伴奏、左手、3次.
        String requireDesc = "要求" + (getIntent().getIntExtra("number", 0) + 1) + ":" + accompany + "、" + hand + "、" + require.getNumber() + "次";

        requireText.setText(requireDesc);
        //延迟获取第一帧
        RxTimer rxTimer = new RxTimer();
        // Ticks every 1000 ms. Once the file exists, it draws the video's frame and stops. It also
        // stops when the tick number passed to action exceeds 5, so a file that never appears
        // leaves the preview empty.
        rxTimer.interval(1000L, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                if (fileVideo.exists()) {
                    screenPic.setImageBitmap(VideoUtil.getBitmapForVideo(fileVideo));
                    rxTimer.cancel();
                } else if (number > 5) {
                    rxTimer.cancel();
                }
            }
        });
    }

    @OnClick({R.id.back_record, R.id.submit, R.id.video_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_record:
                // Going back discards the recording, so a later visit must record again.
                fileVideo.delete();
                finish();
                break;
            case R.id.submit:
                List<MultipartBody.Part> parts = new ArrayList<>();
                // The whole file becomes one part; the form also carries the hid extra, the
                // Requires id, and fixed version and file_type values.
                RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileVideo);
                // MultipartBody.Part  和后端约定好Key，这里的partName是用  file
                MultipartBody requestBodyHid = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("version", 3 + "")
                        .addFormDataPart("hid", getIntent().getStringExtra("hid"))
                        .addFormDataPart("file_type", 2 + "")
                        .addFormDataPart("require_id", require.getId())
                        .addFormDataPart("file", fileVideo.getName(), videoBody)
                        .build();
                // submit_part receives the form's parts as a list rather than the built
                // MultipartBody itself.
                parts = requestBodyHid.parts();
                // subscribeOn(io) runs the upload off the main thread, and observeOn(mainThread)
                // delivers onNext and onError on the UI thread, where finish, startActivity and
                // Toast are called.
                HttpUtil.getInstance().newInstence().submit_part(parts)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response value) {
                        //刷新主页面的作业列表
                        EventBus.getDefault().post(new RefreshHomework());
                        // Finishing first keeps this screen out of the back stack, and hid is
                        // passed on for the practice link on the confirmation screen.
                        finish();
                        startActivity(new Intent(mContext, FinishCommitActivity.class).putExtra("hid", getIntent().getStringExtra("hid")));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the file is kept and the screen stays open, so submit can be
                        // tapped again.
                        Toast.makeText(mContext, "上传失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }

                });
                break;
            case R.id.video_rl:
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                // The local file path goes in the url extra, so the player is given a path on the
                // device.
                intent.putExtra("url", videoPath);
                startActivity(intent);
                break;
        }
    }
}
