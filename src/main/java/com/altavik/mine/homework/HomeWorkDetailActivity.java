/*
 * Shows one homework submission's details and lets the user listen to its recordings. onCreate
 * binds the views, then initView sets visibility from the launch "type" extra and the user's role,
 * and initData requests the details using the "id" and "stu_id" extras. hwTimeDataChange fills a
 * score grid and a recording grid from a list of Work entries, rebuilding gifItems so each cell's
 * animation follows its play flag. One MediaPlayer field is shared by the teacher recording button
 * and all recording cells; starting a clip first releases the player if it is playing, and onStop
 * and onDestroy stop or release it.
 */
package com.altavik.mine.homework;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.entity.HomeworkDetail;
import com.entity.HomeworkDetailData;
import com.entity.Work;
import com.google.gson.internal.LinkedTreeMap;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.classes.TeacherCommentActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;
import com.altavik.widget.NoScrollGridView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HomeWorkDetailActivity extends BaseActivity {
    private static final String TAG = "HomeWorkDetailActivity";
    private Context mContext = this;
    private List<ImageView> recordIVs = new ArrayList<>();
    private MediaPlayer player;
    /**
     * Default "1" is replaced in initView by the "type" extra; "1" can offer the correction button
     * and "2" shows the teacher recording row.
     */
    private String type = "1";
    /**
     * Request code used when opening TeacherCommentActivity; any result returned under it also
     * closes this screen.
     */
    private static final int FINISH_CODE = 1;
    private ArrayAdapter<String> timeSpinerAdapter;
    @ViewInject(R.id.three_layout)
    LinearLayout point_ll;
    @ViewInject(R.id.teacher_one_layout)
    LinearLayout teacher_one_layout;
    @ViewInject(R.id.teacher_two_layout)
    LinearLayout teacher_two_layout;
    @ViewInject(R.id.title)
    TextView titleNameTV;
    @ViewInject(R.id.start_time)
    TextView startTimeTV;
    @ViewInject(R.id.end_time)
    TextView endTimeTV;
    @ViewInject(R.id.speed_ll)
    LinearLayout speedLL;
    @ViewInject(R.id.speed)
    TextView speedTV;
    @ViewInject(R.id.hand)
    TextView handTV;
    @ViewInject(R.id.piano_model)
    TextView pianoModelTV;
    @ViewInject(R.id.least_grade)
    TextView leastGradeTV;
    @ViewInject(R.id.pinlun)
    TextView pinLunTV;
    @ViewInject(R.id.correct_homework)
    TextView correctHomeworkTV;
    @ViewInject(R.id.pinlun_ll)
    LinearLayout pinlun_ll;
    @ViewInject(R.id.point_layout)
    LinearLayout pointLayout;
    @ViewInject(R.id.point_record_ll)
    LinearLayout pointRecordLL;
    @ViewInject(R.id.performance)
    TextView performanceTV;
    @ViewInject(R.id.stu_name)
    TextView stuNameTV;
    @ViewInject(R.id.time)
    TextView timeTV;
    @ViewInject(R.id.play_record)
    TextView playRecordText;
    @ViewInject(R.id.empty_text)
    TextView emptyText;
    @ViewInject(R.id.teacher)
    TextView teacherTV;
    @ViewInject(R.id.teacher_ll)
    LinearLayout teacherLL;
    @ViewInject(R.id.teacher_play)
    GifImageView teacherPlayIV;
    @ViewInject(R.id.time_spinner)
    AppCompatSpinner timeSpinner;

    @ViewInject(R.id.record_gv)
    NoScrollGridView recordGV;
    @ViewInject(R.id.head_middle_text)
    TextView title;
    @ViewInject(R.id.score_gv)
    GridView scoreGv;
    /**
     * Starts as an empty object and is never reassigned here, so the teacher button's null check
     * passes even before data arrives; getData() is read only at click time.
     */
    HomeworkDetail homeworkDetail = new HomeworkDetail();

    String[] worksBeansStrs;
    LinkedTreeMap<String, List<Work>> worksBeans;
    /**
     * Recording grid adapter, null until hwTimeDataChange runs, which is why the teacher button
     * checks it before resetting play flags.
     */
    BaseAdapter adapter;

    /**
     * Pairs a recording path with a flag that the recording grid's getView reads to start or stop
     * that cell's GIF animation.
     */
    class GifItem {
        private String url;
        private boolean play = false;

        public GifItem(String url, boolean play) {
            this.url = url;
            this.play = play;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }
    }

    /**
     * Cleared and refilled in place rather than replaced, so the field keeps pointing at the one
     * list that the recording adapter and the teacher button both read.
     */
    final List<GifItem> gifItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_detail);
        // Injection must run before initView, which dereferences the annotated views; initData
        // comes last so the request starts once the layout is ready.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @OnClick({R.id.back, R.id.teacher_play})
    public void Onclick(View view) {
        switch (view.getId()) {
            // Playing the teacher's recording first clears every cell's play flag and redraws the
            // grid, so no recording cell keeps animating.
            case R.id.teacher_play:
                if (homeworkDetail != null) {
                    if (adapter != null) {
                        for (int i = 0; i < gifItems.size(); i++) {
                            gifItems.get(i).setPlay(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Stops and frees a clip that is playing, whether started here or from a
                    // recording cell, since both use the same field.
                    if (player != null && player.isPlaying()) {
                        player.stop();
                        player.release();
                        player = null;
                    }
                    try {
                        player = new MediaPlayer();
                        // When the clip ends the player is released and the field nulled, so the
                        // next tap builds a fresh one, and the teacher GIF stops.
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                player.stop();
                                player.release();
                                player = null;
                                ((GifDrawable) teacherPlayIV.getDrawable()).stop();//停止播放的时候关闭
                            }
                        });
                        // The stored getYin value is a path appended to a fixed media host;
                        // nothing plays until prepareAsync finishes.
                        player.setDataSource("http://media.example/" + homeworkDetail.getData().getYin());
                        player.prepareAsync();
                        // Registering after prepareAsync still works: MediaPlayer delivers its
                        // events through the creating thread's message loop, here the main thread,
                        // which cannot run them until this click handler returns.
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Skips starting when the field has been cleared while preparation
                                // was in progress.
                                if (player != null) {
                                    player.start();
                                    ((GifDrawable) teacherPlayIV.getDrawable()).start();//播放的时候就开启
                                }
                            }
                        });
                        // Returning true marks the error handled, so the completion listener is
                        // not called; the teacher button is also made unclickable after a failure.
                        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                teacherPlayIV.setClickable(false);
                                XToast.warning("录音文件播放异常！请重试");
                                return true;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the correction screen, whatever its resultCode, closes this detail
        // screen as well.
        if (requestCode == FINISH_CODE) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        // Requests the homework details for the "id" and "stu_id" extras; the request runs on the
        // io scheduler and its results are delivered on the main thread.
        HttpUtil.getInstance().newInstence()
                .homework_details("Homework", "homework_details", getIntent().getStringExtra("id")
                        , getIntent().getStringExtra("stu_id"), "", "1", true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<HomeworkDetailData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<HomeworkDetailData> response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Rebuilds both grids for the given list of Work entries; an empty list hides the record area
     * and shows a message naming the spinner's selected item instead.
     */
    private void hwTimeDataChange(List<Work> works) {
        if (works.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            pointRecordLL.setVisibility(View.GONE);
            emptyText.setText(timeSpinner.getSelectedItem() + "没有提交作业！");
            return;
        }
        emptyText.setVisibility(View.GONE);
        pointRecordLL.setVisibility(View.VISIBLE);

        // Stops any clip still playing so it does not keep sounding behind grids that are about to
        // be replaced.
        if(player!=null){
            player.stop();//先停止正在播放的录音
            player.release();
            player=null;
        }
        scoreGv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return works.size();
            }

            @Override
            public Object getItem(int position) {
                return works.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new cell is inflated on every call and convertView is ignored, so each redraw
                // rebuilds the views from current data.
                View v = LayoutInflater.from(mContext).inflate(R.layout.score_item, null);
                TextView scoreTV = v.findViewById(R.id.score);
                // A missing or empty point shows as "0分"; a point of "85" shows as "85分".
                if (TextUtils.isEmpty(works.get(position).getPoint())) {
                    scoreTV.setText("0分");
                } else {
                    scoreTV.setText(works.get(position).getPoint() + "分");
                }
                return v;
            }
        });

        gifItems.clear();//每次切换tab时先清空整个列表，把数据重新赋值

        //先将全部的录音链接添加到本地gifItem数组中 然后在gifItem数组中通过isPlay()判断是否需要播放动画
        for (int i = 0; i < works.size(); i++) {
            // Every item starts with its flag false, so no cell animates until its own clip has
            // been prepared.
            gifItems.add(new GifItem(works.get(i).getUrl(), false));
        }
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return gifItems.size();
            }

            @Override
            public Object getItem(int position) {
                return gifItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.record_item, null);
                GifImageView recordIV = v.findViewById(R.id.record);

                // The animation follows the flag each time the cell is drawn; this is how
                // notifyDataSetChanged turns animations on and off.
                if (gifItems.get(position).isPlay()) {
                    ((GifDrawable) recordIV.getDrawable()).start();
                }else {
                    ((GifDrawable) recordIV.getDrawable()).stop();
                }

                recordIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same shared-player reset as the teacher button, so a cell tap also ends
                        // the teacher clip if it is playing.
                        if (player != null && player.isPlaying()) {
                            player.stop();
                            player.release();
                            player = null;
                        }
                        try {
                            player = new MediaPlayer();
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    player.stop();
                                    player.release();
                                    player = null;
                                    // Uses the position captured when this cell was drawn, so the
                                    // flag cleared belongs to the clip that just ended.
                                    gifItems.get(position).setPlay(false);
                                    notifyDataSetChanged();//播放结束的时候刷新界面 播放状态
                                }
                            });
                            player.setDataSource("http://media.example/" + gifItems.get(position).getUrl());
                            player.prepareAsync();
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // Comparing with mp ignores a prepare callback from a player
                                    // that a newer tap has since replaced, so only the latest
                                    // request starts.
                                    if (player != null && player == mp) {
                                        player.start();

                                        //判断播放的是那个录音视频 则将那个播放为true
                                        for (int j = 0; j < gifItems.size(); j++) {
                                            // For example, with three cells and position 1 tapped,
                                            // the flags become false, true, false, and the redraw
                                            // animates only the middle cell.
                                            if (position == j) {
                                                gifItems.get(j).setPlay(true);
                                            }else {
                                                gifItems.get(j).setPlay(false);
                                            }
                                        }
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // After an error this cell's icon stops taking clicks until
                                    // the grid is redrawn with freshly inflated views.
                                    recordIV.setClickable(false);
                                    XToast.warning("录音文件播放异常！请重试");
                                    return true;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The field was assigned before setDataSource, so a failure while
                            // setting the source releases that new player here.
                            player.release();
                            player = null;
                        }
                    }
                });
                return v;
            }
        };
        recordGV.setAdapter(adapter);
    }

    private void initView() {
        ((GifDrawable) teacherPlayIV.getDrawable()).stop();

        type = getIntent().getStringExtra("type");
        title.setText("作业详情");
        // The correction button appears only when type is "1" and getJueSe() is not "1"; it
        // forwards the homework id, "xid" and student id to TeacherCommentActivity.
        if (type.equals("1") && !preferenceUtil.getJueSe().equals("1")) {
            correctHomeworkTV.setVisibility(View.VISIBLE);
            correctHomeworkTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TeacherCommentActivity.class);
                    intent.putExtra("hid", getIntent().getStringExtra("id"));
                    intent.putExtra("xid", getIntent().getStringExtra("xid"));
                    intent.putExtra("student_id", getIntent().getStringExtra("stu_id"));
                    startActivityForResult(intent, FINISH_CODE);
                }
            });
        }
        // When getJueSe() is "1" the first teacher layout is shown; type "2" additionally reveals
        // the teacher recording row.
        if (preferenceUtil.getJueSe().equals("1")) {
            teacher_one_layout.setVisibility(View.VISIBLE);
        }
        if (type.equals("2")) {
            teacherLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback but keeps the player object; releasing it is left to onDestroy.
        if (player != null) {
            player.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native player so it does not outlive the activity.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
