/*
 * Lets a teacher grade one homework entry with a star rating, a text comment capped at 300
 * characters and an optional press-and-hold voice note, all sent as one multipart form. Holding
 * the record button writes a new audio file whose path is kept in FileName. Releasing it stops the
 * recorder and opens a dialog to replay, keep or discard that file. The submit tap reads hid and
 * star (both set in initView), the comment text and FileName, posts them, and on success
 * broadcasts refresh events and closes the screen. mRecorder and mPlayer are shared by the
 * listeners, and each is released before a new one replaces it.
 */
package com.altavik.classes;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.entity.AppMsg;
import com.entity.RefreshHomework;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.DateUtils;
import com.altavik.utils.FileUtils;
import com.altavik.utils.MTDownloadManager;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.CustomDialog;
import com.altavik.widget.RatingBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.opencv.R;

public class TeacherCommentActivity extends BaseActivity {
    @ViewInject(com.altavik.R.id.contents)
    EditText contents;
    @ViewInject(com.altavik.R.id.content_num)
    TextView contentNum;
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middleText;
    @ViewInject(com.altavik.R.id.tea_record)
    Button teaRecord;
    @ViewInject(com.altavik.R.id.finish_dianping)
    TextView finishDp;
    @ViewInject(com.altavik.R.id.rc_rate2)
    android.widget.RatingBar ratingBar2;
    @ViewInject(R.id.ratingBar_0)
    RatingBar ratingBar0;
    String hid = "";
    /**
     * Rating sent as the "star" form field. It stays "1" until the rating bar reports a change, so
     * a grade is sent even when the teacher never touches the bar.
     */
    String star = "1";
    String flower = "1";
    String content = "";
    String starNum = "";
    String flowerNum = "";
    /**
     * Put into the comment box in onCreate and never reassigned here, so the box starts with this
     * value.
     */
    String contentes = "";
    @ViewInject(com.altavik.R.id.record_text)
    TextView recordText;
    private MediaPlayer mPlayer = null;
    /**
     * Path of the latest recording. It is set on each press, cleared to null when the user
     * discards it, and attached to the submission only while it is non-null and non-empty.
     */
    private String FileName = null;
    private MediaRecorder mRecorder = null;
    private static final String TAG = "TeacherCommentActivity";
    private static String[] PERMISSIONS_STREAM =
            {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int REQUEST_STREAM = 1;
    boolean isLongClick = false;
    Context context = this;
    private String yin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.teacher_comment);
        ViewUtils.inject(this);
        initView();
        // Asks for microphone and storage access at start. A denial only shows a tips dialog, and
        // each press of the record button checks storage access again.
        XPermission.requestPermissions(this, 1, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new
                XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(TeacherCommentActivity.this);
                    }
                });
        contents.setText(contentes);
        contents.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining-count label: with 250 characters typed it shows 50 of 300.
                int number = 300 - s.length();
                contentNum.setText(number + "/" + 300 + "字以内");
                selectionStart = contents.getSelectionStart();
                selectionEnd = contents.getSelectionEnd();
                // Past 300 characters, the range from one before the selection start to the
                // selection end is deleted; typing a 301st character at the end removes it and
                // leaves 300. Setting the text back runs this watcher again with the trimmed
                // length.
                if (temp.length() > 300) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    contents.setText(s);
                    contents.setSelection(tempSelection);
                }
            }
        });



        teaRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press starts a recording and a release or cancel ends it. Returning true
                // consumes every touch event on the button.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without both storage grants the press only triggers the permission
                        // request, and no recording starts.
                        if (!verifyPermissions()) {
                            break;
                        }
                        teaRecord.setSelected(true);
                        recordText.setText("松开完成录音");
                        isLongClick = true;
                        // Each press builds a new file path from the record folder and the current
                        // date-time.
                        FileName = MTDownloadManager.getDiskFileDir(context, "/record/")
                                + DateUtils.getCurrentDateTime() + ".mp3";
                        // Any recorder left from an earlier press is released before a new one is
                        // configured.
                        if (mRecorder != null) {
                            mRecorder.release();
                            mRecorder = null;
                        }
                        mRecorder = new MediaRecorder();
                        // Records from the microphone as AAC in an ADTS stream. The output format
                        // must be set before the encoder and output file, and all of these before
                        // prepare.
                        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                        mRecorder.setAudioEncodingBitRate(2);
                        mRecorder.setMaxDuration(3000000);
                        mRecorder.setOutputFile(FileName);
                        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        try {
                            mRecorder.prepare();
                            mRecorder.start();
                        } catch (Exception e) {
                            mRecorder = null;
                            mRecorder = new MediaRecorder();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        teaRecord.setSelected(false);
                        recordText.setText("按住录音");
                        // The sleep holds the touch handler for one second, so recording continues
                        // that long after the finger lifts.
                        if (mRecorder != null) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                mRecorder.stop();
                            } catch (IllegalStateException e) {
                                mRecorder = null;
                                mRecorder = new MediaRecorder();
                            }
                            mRecorder.release();
                            mRecorder = null;
                        }


                        // The review dialog opens on every release or cancel, even when the press
                        // did not start a recording.
                        final CustomDialog dialog = new CustomDialog.Builder(TeacherCommentActivity.this).create();
                        // However the dialog closes, any playback is stopped and the player freed.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (mPlayer != null) {
                                    mPlayer.stop();
                                    mPlayer.release();
                                    mPlayer = null;
                                }
                            }
                        });
                        View view = LayoutInflater.from(context).inflate(com.altavik.R.layout.teacher_comment_record_dialog, null);
                        final TextView playTV = (TextView) view.findViewById(com.altavik.R.id.play);
                        view.findViewById(com.altavik.R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Discard deletes the file and clears FileName, so the submission
                                // carries no audio.
                                FileUtils.deleteFile(FileName);
                                FileName = null;
                                dialog.dismiss();
                            }
                        });
                        // Keep only closes the dialog and leaves FileName set for the submission.
                        view.findViewById(com.altavik.R.id.enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        playTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Replay starts from the beginning by freeing any current player
                                // first.
                                if (mPlayer != null) {
                                    mPlayer.stop();
                                    mPlayer.release();
                                    mPlayer = null;
                                }
                                mPlayer = new MediaPlayer();
                                playTV.setText("正在播放");
                                FileInputStream f = null;
                                try {
                                    // Plays the file through its descriptor on the music stream.
                                    // prepareAsync returns at once, and playback begins in
                                    // onPrepared.
                                    f = new FileInputStream(new File(FileName));
                                    FileDescriptor fd = f.getFD();
                                    mPlayer.setDataSource(fd);
                                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            playTV.setText("播放");
                                        }
                                    });
                                    // On a playback error the player is reset, freed and nulled,
                                    // and a warning is shown. Returning true marks the error as
                                    // handled, so the completion callback is not also called.
                                    mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            XToast.warning("录音文件播放异常！请重试");
                                            mPlayer.reset();
                                            mPlayer.release();
                                            mPlayer = null;
                                            return true;
                                        }
                                    });
                                    mPlayer.prepareAsync();
                                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            mPlayer.start();
                                            mPlayer.setVolume(1, 1);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.setContentView(view);
                        dialog.show();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // A plain tap shows a hint to press and hold instead.
        teaRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowUtil.showToast(mActivity, "请长按录音");
            }
        });




    }

    /**
     * Returns true only when both storage read and write are granted. Otherwise it requests the
     * microphone and storage set under REQUEST_STREAM and returns false, so the caller skips this
     * press.
     */
    public boolean verifyPermissions() {
        int readPermission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission == PackageManager.PERMISSION_GRANTED &&
                readPermission == PackageManager.PERMISSION_GRANTED
                ) {
            return true;
        } else {

            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STREAM,
                    REQUEST_STREAM
            );
            return false;
        }
    }

    @OnClick({R.id.back, com.altavik.R.id.finish_dianping})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back is routed through onKeyDown with a synthetic back-key event, so it follows
                // the activity's own back-key handling.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case com.altavik.R.id.finish_dianping:
                // The comment is trimmed before sending, so a comment of only spaces is sent
                // empty.
                content = contents.getText().toString().trim();
                List<MultipartBody.Part> parts = new ArrayList<>();
                // The form carries hid, the star value, the trimmed text and the intent's
                // student_id.
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("hid", hid)
                        .addFormDataPart("star", star)
                        .addFormDataPart("flower", star)
                        .addFormDataPart("content", content)
                        .addFormDataPart("student_id", getIntent().getStringExtra("student_id"));
                // The recording is added as a file part named "file" only when a path is set.
                // After a discard FileName is null, and only the text fields are sent.
                if (FileName != null && FileName.length() > 0) {
                    File file = new File(FileName);
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("file", file.getName(), body);
                }
                // The built body is split back into its parts, which the request method takes as a
                // list.
                parts = builder.build().parts();
                // The network call runs on an io thread and results arrive on the main thread, so
                // onNext can finish the activity directly.
                HttpUtil.getInstance().newInstence().homework_correcting("Homework", "homework_correcting", parts)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new io.reactivex.Observer<Response>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Response value) {
                                // Any emitted response is treated as success: homework listeners
                                // are told to refresh, and an AppMsg event goes out only when the
                                // screen was opened with an xid extra.
                                EventBus.getDefault().post(new RefreshHomework());
                                if (getIntent().getStringExtra("xid") != null) {
                                    EventBus.getDefault().post(new AppMsg());
                                }
                                finish();
                                Toast("评分成功");

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;


        }


    }

    private void initView() {
        middleText.setText("老师点评");
        hid = getIntent().getStringExtra("hid");

        // Fractions are dropped: a rating of 3.5 becomes "3".
        ratingBar0.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                star = (int) RatingCount + "";
            }
        });
    }



}
