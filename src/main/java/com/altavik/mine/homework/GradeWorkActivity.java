/*
 * Implements the screen for grading homework: a 1–5 star rating, a text remark that tappable
 * preset remarks append to, and an optional voice note recorded while a button is held. In
 * onCreate, the microphone and storage permissions are requested, preset remarks are fetched over
 * the network, and each control is wired up. startRecord, stopRecord and playRecord all share one
 * cache file and the hadRecord flag. On submit, the rating, the remark, the student ids taken from
 * the launching Intent and, if a recording was kept, the audio file are sent as one multipart
 * form.
 */
package com.altavik.mine.homework;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.entity.Response4List;
import com.glide.GlideUtil;
import com.hedgehog.ratingbar.RatingBar;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.mine.homework.model.Remark;
import com.altavik.net.HttpUtil;
import com.altavik.utils.DateUtils;
import com.altavik.utils.Response;
import com.altavik.utils.viewgroup.ShowButtonLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@Route(path = "/my/gradeWork")
public class GradeWorkActivity extends BaseActivity {

    /**
     * Set only by the rating listener; 0 means no star was chosen yet, which blocks submission.
     */
    private int starGiven = 0;
    /**
     * True only after a recording stopped successfully; decides whether the audio file is attached
     * on submit.
     */
    private boolean hadRecord = false;
    /**
     * Guards submit against repeated taps; set before the request and cleared only on error, since
     * success closes the screen.
     */
    private boolean grading = false;
    /**
     * Replaced by the Intent's "students" list when no single "studentID" extra is given.
     */
    ArrayList<String> studentsId = new ArrayList<>();
    /**
     * Appended to getCacheDir(), so every recording overwrites the same file in the app cache.
     */
    private String filePath = "/record.mp3";
    private TextView remarkManage;
    private ShowButtonLayout remarkSBL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_work);

        // If permission is denied the screen closes, so recording is only reachable with
        // permission granted. The groups by utilcode's own names (the Android group names are no group to it).
        PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.MICROPHONE, com.blankj.utilcode.constant.PermissionConstants.STORAGE)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort("没有获得录音的权限，无法录音！界面关闭");
                        finish();
                    }
                }).request();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.recode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Rating n (1..5) maps to evaluate[n - 1], e.g. 3 stars selects index 2.
        final String[] evaluate = {"一般", "不错", "棒", "非常棒", "小神童"};
        RatingBar bar = findViewById(R.id.ratingBar);
        final TextView starText = findViewById(R.id.starText);
        bar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float rating is cut to an int before indexing, so a rating of 4.0 gives
                // index 3.
                starText.setText("评级：" + evaluate[(int) (RatingCount - 1)]);
                starGiven = (int) RatingCount;
            }
        });

        final TextView recode = findViewById(R.id.recode);
        final View recordBox = findViewById(R.id.recordBox);
        remarkManage = findViewById(R.id.remark_manage);
        remarkManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        remarkSBL = findViewById(R.id.remark_sbl);
        // Preset remarks load on the io scheduler and are turned into views on the main thread,
        // one chip per remark.
        HttpUtil.getInstance().newInstence().comments_list()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<Remark>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response4List<Remark> remark) {
                        for (int i = 0; i < remark.data.size(); i++) {
                            TextView remark_item = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.remark_item, remarkSBL, false);
                            remark_item.setText(remark.data.get(i).getContent());
                            // The remark text is stored as the tag so the shared click handler can
                            // read it back from whichever chip was tapped.
                            remark_item.setTag(remark.data.get(i).getContent());
                            remark_item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String tag = (String) v.getTag();
                                    // Appends rather than replaces, separated by a space, so
                                    // several presets can be combined with typed text.
                                    input.setText(input.getText() + " " + tag);
                                }
                            });
                            remarkSBL.addView(remark_item);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // Press-and-hold recording: pressing down starts capture, and lifting or cancelling the
        // gesture stops it and shows the playback box.
        recode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        recode.setText("松手完成录音");
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        recode.setText("按住 重新录音");
                        recordBox.setVisibility(View.VISIBLE);
                        stopRecord();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
        final GradeWorkActivity context = this;
        final ImageView recordImg = findViewById(R.id.recordPlay);
        recordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the animated icon while playing; the callback swaps the static icon back
                // when playback completes or the file cannot be opened.
                GlideUtil.setImagewithDrawable(context, R.drawable.gif_record_green, recordImg);
                playRecord(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtil.setImagewithDrawable(context, R.drawable.icon_record_green, recordImg);
                    }
                });
            }
        });

        // Assigned here even though the remark click handler uses it: observeOn(mainThread) posts
        // results to a later main-thread turn, after onCreate has returned.
        input = findViewById(R.id.input);

        // A single "studentID" extra grades one student; without it, the "students" list extra is
        // used instead.
        String studentID = getIntent().getStringExtra("studentID");
        if (studentID == null)
            studentsId = getIntent().getStringArrayListExtra("students");
        final String hID = getIntent().getStringExtra("hID");

        final View loading = findViewById(R.id.loading);

        findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止连续点击
                if (grading)
                    return;

                // A star rating is the one required field; the remark and recording are optional.
                if (starGiven <= 0) {
                    XToast.info("请给与星级点评");
                    return;
                }

                grading = true;

                loading.setVisibility(View.VISIBLE);
                String star = String.valueOf(starGiven);

                // "star" and "flower" both carry the same star count, and the remark text is sent
                // as typed, even if empty.
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("hid", hID)
                        .addFormDataPart("star", star)
                        .addFormDataPart("flower", star)
                        .addFormDataPart("content", input.getText().toString())
                        .addFormDataPart("version", "3");
                // Each student id becomes its own repeated "students[]" part, e.g. two ids give
                // two parts with the same name.
                if (studentID != null) {
                    builder.addFormDataPart("students[]", studentID);
                } else {
                    for (int i = 0; i < studentsId.size(); i++) {
                        builder.addFormDataPart("students[]", studentsId.get(i));
                    }
                }

                // The file name sent is the current date-time plus ".mp3", independent of the
                // local cache name.
                if (hadRecord) {
                    File f = new File(getCacheDir() + filePath);
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                    builder.addFormDataPart("file", DateUtils.getCurrentDateTime() + ".mp3", body);
                }

                // Only the parts are passed on, so the call builds its own multipart request
                // around them.
                List<MultipartBody.Part> parts = builder.build().parts();

                HttpUtil.getInstance().newInstence().homework_correcting("Homework", "homework_correcting", parts)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Response>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Response response) {
                                // Tells the caller, via result code 200 and extra "grade" = true,
                                // that grading succeeded.
                                setResult(200, new Intent().putExtra("grade", true));
                                finish();
                                Toast("评分成功");
                            }

                            @Override
                            public void onError(Throwable t) {
                                t.printStackTrace();
                                // Re-enables submit and hides the loading view so the user can
                                // retry.
                                grading = false;
                                loading.setVisibility(View.GONE);
                                XToast.warning("评分失败，请重试");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });

    }

    private EditText input;
    private MediaRecorder mMediaRecorder = null;// 录音相关参数
    /**
     * True only between a successful start() and the matching stop(); stopRecord calls stop() only
     * when it is set.
     */
    private boolean recordStart = false;

    /**
     * Any recorder still open is released first, so a new press always starts a fresh recording
     * into the same file. MediaRecorder's setters must run in this order (source, format, encoder,
     * output file) before prepare() and start(), or it throws IllegalStateException.
     */
    public void startRecord() {
        String rPath = getCacheDir() + filePath;
        if (mMediaRecorder != null) {
            //不为空表示在录音，先释放
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        mMediaRecorder = new MediaRecorder();// 初始化录音变量
        try {
            // 设置录音的声音来源
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置录音的格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 设置音频的编码为AAC
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 设置录音文件的存放位置
            mMediaRecorder.setOutputFile(rPath);
            // 前期准备
            mMediaRecorder.prepare();
            // 开始
            mMediaRecorder.start();

            // Set only once start() succeeds, so a failed start leaves stopRecord skipping stop().
            recordStart = true;
        } catch (IllegalStateException e) {
            // On failure a fresh, unconfigured recorder replaces the old one, recordStart stays
            // false, and the next stopRecord just releases it.
            mMediaRecorder = null;
            mMediaRecorder = new MediaRecorder();
        } catch (IOException e) {
            mMediaRecorder = null;
            mMediaRecorder = new MediaRecorder();
        }
    }

    /**
     * Called on finger lift; when a recording is running, stop() finalises the file, and the
     * recorder is released at the end in every path.
     */
    public void stopRecord() {
        // 停止录音
        if (mMediaRecorder != null) {
            try {
                if (recordStart) {
                    try {
                        // Blocks the calling thread for one second before stop(), so capture lasts
                        // at least that long after the finger lifts.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mMediaRecorder.stop();//停止
                    recordStart = false;
                    // Marks the cache file for upload on submit.
                    hadRecord = true;
                }
            } catch (RuntimeException e) {
                // 当录音时间太短会停止失败报错
                mMediaRecorder = null;
                // The shared file now holds this failed recording, so nothing is marked for
                // upload.
                hadRecord = false;
                mMediaRecorder = new MediaRecorder();
            }
        }
        //释放资源
        mMediaRecorder.release();
        mMediaRecorder = null;
    }

    /**
     * 播放录音
     */
    private void playRecord(final Runnable endPlay) {
        // Plays whatever was last written to the shared cache file.
        String rPath = getCacheDir() + filePath;
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(rPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous; playback starts from the prepared callback, and the
            // completion callback runs endPlay.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    XToast.warning("录音文件播放异常！请重试");
                    // Returning true marks the error as handled, so the completion listener, and
                    // with it endPlay, is not invoked on this path.
                    return true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    endPlay.run();
                }
            });
        } catch (IOException e) {
            // If the data source cannot be set, endPlay still runs so the icon returns to its
            // static image.
            endPlay.run();
        }
    }

    private final int RECORD_AUDIO_REQUEST_CODE = 101;

    /**
     * True unless any entry is PERMISSION_DENIED; an empty result array therefore counts as
     * granted.
     */
    private boolean hasAllPermissionGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Recording starts here only for request code 101 and only when every requested permission
        // was granted.
        if (requestCode == RECORD_AUDIO_REQUEST_CODE && hasAllPermissionGranted(grantResults)) {
            startRecord();
        }
    }
}
