/*
 * Shows one of four paged lists, chosen by the "position" extra: "1" is the practice log, "2" is
 * score browsing history, "3" is recordings and "4" is video recordings. initView sets the title
 * and list behaviour, and initData dispatches to the loader for the chosen list. Pull-to-refresh
 * resets the shared page counter to 1, and load-more increments it. Each loader clears its list
 * and installs a new adapter on page 1, and on later pages it appends and only notifies.
 */
package com.altavik.mine;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.entity.ExecPianoLogBean;
import com.entity.MyVideo;
import com.entity.QpLookHistoryBean;
import com.entity.Response4List;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.youth.xframe.widget.XToast;
import com.altavik.SecondBaseActivity;
import com.altavik.adapter.ExecPianoLogAdapter;
import com.altavik.adapter.QpLookRecordAdapter;
import com.altavik.adapter.RecordOrVideoAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.ShowUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.opencv.R;

public class ExecPianoLogActivity extends SecondBaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(com.altavik.R.id.head_middle_text)
    TextView middleText;
    @BindView(com.altavik.R.id.right_text)
    TextView rightText;
    @BindView(com.altavik.R.id.exec_piano_log_listeView)
    XRecyclerView execPianoLogListView;
    @BindView(com.altavik.R.id.empty_img)
    ViewGroup emptyImg;

    /**
     * One adapter per list kind. Only the one matching position is ever created.
     */
    ExecPianoLogAdapter execPianoLogAdapter;
    QpLookRecordAdapter qpLookRecordAdapter;
    RecordOrVideoAdapter recordOrVideoAdater;
    /**
     * Backing lists for the three adapters. Each is cleared on page 1 and appended to on later
     * pages.
     */
    List<ExecPianoLogBean.DataBean> beans = new ArrayList<>();
    List<MyVideo.DataBean> recordOrVidelists = new ArrayList<>();
    List<QpLookHistoryBean.DataBean> beanlist = new ArrayList<>();
    String position;
    /**
     * Set to "2" for recordings and "1" for videos. It is sent with the record request and passed
     * to RecordOrVideoAdapter.
     */
    String type = "";
    private Context context = this;
    /**
     * Pages are 1-based, and number is the page size, 20, sent with every request.
     */
    private int page = 1;
    private int number = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.exec_piano_log);
        ButterKnife.bind(this);
        // Switches audio to communication mode with the microphone unmuted and the speakerphone on
        // before any list loads.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        audioManager.setSpeakerphoneOn(true);
        // The extra must be present. A null value makes the equals calls in initView and initData
        // throw NullPointerException.
        position = getIntent().getStringExtra("position");
        initView();
        initData(page, number);
    }

    /**
     * For example, position "3" sets type to "2" and calls getRecordFile(page, 20). Any value
     * other than "1" to "4" loads nothing, and only the empty view shows.
     */
    private void initData(int page, int number) {
        if (position.equals("1")) {
            getMyPianoLog(page, number);
        } else if (position.equals("2")) {
            getQpLookHistory(page, number);
        } else if (position.equals("3")) {
            type = "2";
            getRecordFile(page, number);
        } else if (position.equals("4")) {
            type = "1";
            getRecordFile(page, number);
        }

    }

    private void initView() {
        // The label is set, but each of the four known positions hides it again.
        rightText.setText("完成");
        if (position.equals("1")) {
            middleText.setText("练琴日志");
            rightText.setVisibility(View.GONE);
        } else if (position.equals("2")) {
            middleText.setText("乐谱浏览历史");
            rightText.setVisibility(View.GONE);
        } else if (position.equals("3")) {
            middleText.setText("我的录音");
            rightText.setVisibility(View.GONE);
        } else if (position.equals("4")) {
            middleText.setText("我的视频录制");
            rightText.setVisibility(View.GONE);
        }

        execPianoLogListView.setLayoutManager(new LinearLayoutManager(mActivity));
        execPianoLogListView.setPullRefreshEnabled(true);
        execPianoLogListView.setLoadingMoreEnabled(true);
        // The empty view is shown while the current adapter has no items, or before any adapter
        // has been set.
        execPianoLogListView.setEmptyView(emptyImg);
        execPianoLogListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the loader clear its list and build a fresh adapter.
                page = 1;
                initData(page, number);
                execPianoLogListView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The counter is incremented before the request. After the first page, a load-more
                // asks for page 2 with 20 items, and those items are appended to the existing
                // list.
                page++;
                initData(page, number);
                execPianoLogListView.loadMoreComplete();
            }
        });


    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Sends a synthetic back key-down event to this activity's onKeyDown, then closes the
        // screen.
        this.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
        finish();
    }

    // 乐谱浏览历史
    private void getQpLookHistory(final int page, int size) {
        // subscribeOn affects the upstream no matter where it sits in the chain. The request
        // therefore runs on io, while onNext runs on the main thread because of the earlier
        // observeOn.
        HttpUtil.getInstance().newInstence().songs_browsing_history("User", "songs_browsing_history", page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<QpLookHistoryBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<QpLookHistoryBean.DataBean> qpLookHistoryBean) {
                        // Checks the final parameter rather than the field, so the response is
                        // handled as the page it requested even if a refresh or load-more has
                        // changed page since.
                        if (page == 1) {
                            ShowUtil.closeProgressDialog();
                            beanlist.clear();
                        }
                        beanlist.addAll(qpLookHistoryBean.data);
                        // Later pages only notify, which relies on a page-1 response having
                        // already created the adapter.
                        if (page == 1) {
                            qpLookRecordAdapter = new QpLookRecordAdapter(context, beanlist);
                            execPianoLogListView.setAdapter(qpLookRecordAdapter);
                        } else {
                            qpLookRecordAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 我的练琴日志
    private void getMyPianoLog(final int page, int size) {
        // Follows the same page-1-rebuilds, later-pages-append pattern as getQpLookHistory, using
        // the practice log endpoint.
        HttpUtil.getInstance().newInstence().my_practice_log("User", "practice_log", page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<ExecPianoLogBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response4List<ExecPianoLogBean.DataBean> execPianoLogBean) {
                        if (page == 1) {
                            ShowUtil.closeProgressDialog();
                            beans.clear();
                        }
                        beans.addAll(execPianoLogBean.data);
                        if (page == 1) {
                            execPianoLogAdapter = new ExecPianoLogAdapter(context, beans);
                            execPianoLogListView.setAdapter(execPianoLogAdapter);
                        } else {
                            execPianoLogAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    private void getRecordFile(final int page, int size) {
        AjaxParams params = new AjaxParams();
        // userid and token are not declared in this class and are sent as they are. Page and size
        // are sent as strings.
        params.put("userid", userid);
        params.put("token", token);
        params.put("type", type);
        params.put("page", "" + page);
        params.put("number", "" + size);
        HttpUtil.MyRecordOrVideo(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The raw response string is parsed with Gson. Only a true status changes the
                // list; a false status is dropped silently.
                MyVideo myVideo = GsonUtils.toObject(s, MyVideo.class);
                if (myVideo.isStatus()) {
                    if (page == 1) {
                        ShowUtil.closeProgressDialog();
                        recordOrVidelists.clear();
                    }
                    recordOrVidelists.addAll(myVideo.getData());
                    if (page == 1) {
                        // The adapter receives type as well, so the same adapter class serves both
                        // recordings and videos.
                        recordOrVideoAdater = new RecordOrVideoAdapter(context, recordOrVidelists, type);
                        execPianoLogListView.setAdapter(recordOrVideoAdater);
                    } else {
                        recordOrVideoAdater.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure the progress dialog is closed and the failure message is shown as an
                // error toast.
                super.onFailure(t, errorNo, strMsg);
                ShowUtil.closeProgressDialog();
                XToast.error(strMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the UMShare SDK so that share flows started from this screen
        // get their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops adapter playback when the screen leaves the foreground. The adapter is null for
        // positions "1" and "2", and before a first recording page loads.
        if (recordOrVideoAdater != null) {
            recordOrVideoAdater.stopPlay();
        }
    }

    /**
     * Builds the Intent that carries the "position" extra onCreate depends on, one of "1" to "4".
     */
    public static Intent makeIntent(Context context, String position) {
        Intent intent = new Intent(context, ExecPianoLogActivity.class);
        intent.putExtra("position", position);
        return intent;
    }
}
