package com.altavik.qupucenter;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altavik.R;
import com.altavik.qupucenter.view.FinishNormalHwActivity;
import com.altavik.utils.DownLoaderTask;
import com.altavik.utils.FileUtils;
import com.altavik.utils.MTDownloadManager;
import com.altavik.utils.ZipExtractorTask;
import com.entity.HomeworkDetailData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jp.selronia.driver.midi.device.MidiInputDevice;
import jsbridge.BridgeWebView;
import xyz.zenrino.mcscore.McMidiPlayerBridge;
import xyz.zenrino.mcscore.httpd.McHttpServer;
import xyz.zenrino.mcscore.midi.McMidiUsbDriver;
import xyz.zenrino.mcscore.midi.Note;

/**
 * Plays a score: fetches the score package (extra "url", a zip path) into www/webscore/scores/, serves www/ and shows the
 * score page in a BridgeWebView driven by McMidiPlayerBridge. A USB MIDI keyboard's notes go to the page and are counted
 * against the page's current frame; the microphone records the play. When the page reports the end, PlayResultActivity
 * gets the song and homework extras, the counts, the modes and the recording; its replay answer (result 2) starts the page
 * again. A requirement's recording (htype 2) goes to FinishNormalHwActivity instead, which hands it in.
 */
@Route(path = "/app/PlayPianoActivity1")
public class PlayPianoActivity1 extends AppCompatActivity {

    /** Hand mode, indexed by the homework's model value. */
    public enum MODEL { 双手, 左手, 右手 }

    private static final int REQUEST_RESULT = 1;
    private BridgeWebView webView;
    private McMidiPlayerBridge bridge;
    private McHttpServer server;
    private String loadPath;
    private long startTime;
    private MediaRecorder recorder;
    private String recording;
    private Map<Integer, Note> frame = new HashMap<>();
    private boolean slipped;
    private int right, prefect, error, staffs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_piano);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        webView = new BridgeWebView(this, null);
        ((FrameLayout) findViewById(R.id.main_webview)).addView(webView, new FrameLayout.LayoutParams(-1, -1));
        bridge = new McMidiPlayerBridge(this, webView, getExternalFilesDir(null) + "/TimGM6mb.sf2", 1.0);
        bridge.open();
        bridge.setOnFinishPageCall(this::showResult);
        bridge.setFrameListener(this::newFrame);
        new McMidiUsbDriver(this) {
            @Override
            public void onMidiNoteOn(MidiInputDevice device, int cable, int channel, int pitch, int velocity) {
                super.onMidiNoteOn(device, cable, channel, pitch, velocity);
                if (velocity > 0) count(pitch); // note-on with velocity 0 is a key release
            }
        }.setJSBridge(webView);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        loadPath = url.substring(url.lastIndexOf('/') + 1, url.length() - 4);
        String scores = MTDownloadManager.getDiskFileDir(this, "/www/webscore/scores/");
        if (FileUtils.isExists(scores + loadPath)) {
            openPage();
        } else {
            DownLoaderTask download = new DownLoaderTask("http://download.example/" + url, scores, this, null);
            getLifecycle().addObserver(download);
            download.setListener(() -> {
                ZipExtractorTask unzip = new ZipExtractorTask(scores + loadPath + ".zip", scores, this, true);
                unzip.setListener(() -> {
                    FileUtils.deleteFile(scores + loadPath + ".zip");
                    openPage();
                });
                unzip.execute();
            });
            download.execute();
        }
    }

    private void openPage() {
        server = new McHttpServer(0, getExternalFilesDir(null) + "/www/", true);
        try {
            server.start();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        startTime = SystemClock.uptimeMillis();
        record();
        webView.loadUrl("http://localhost:" + server.getListeningPort() + "/webscore/demo2.html?id=" + loadPath);
    }

    /** The page's frame: the notes to play now. */
    private synchronized void newFrame(Map<Integer, Note> notes) {
        frame = notes;
        slipped = false;
    }

    /** A key: right when the frame holds it (perfect when no wrong key came before it in the frame), else an error. */
    private synchronized void count(int pitch) {
        Note note = frame.remove(pitch);
        if (note == null) {
            error++;
            slipped = true;
            return;
        }
        right++;
        if (!slipped) prefect++;
        staffs |= 1 << note.getStaff();
    }

    /** The microphone's recording of the play, which the result hands in. */
    private void record() {
        recording = getCacheDir() + "/play.mp4";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recording);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) { // no microphone (or no leave to use it): no recording
            recorder.release();
            recorder = null;
            FileUtils.deleteFile(recording); // no stale recording from an earlier play is handed on
        }
    }

    private void stopRecording() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) { // too short to keep
        }
        recorder.release();
        recorder = null;
    }

    private synchronized void showResult() {
        stopRecording();
        Intent in = getIntent();
        if ("2".equals(in.getStringExtra("htype"))) {
            startActivity(new Intent(this, FinishNormalHwActivity.class).putExtra("screeenVideoPath", recording)
                    .putExtra("hid", in.getStringExtra("hid")).putExtra("songs_name", in.getStringExtra("title"))
                    .putExtra("requires", (Parcelable) new HomeworkDetailData.Requires("", "", in.getStringExtra("requireid"), 0, in.getStringExtra("type"), null)));
            return;
        }
        Intent result = new Intent(this, PlayResultActivity.class);
        for (String key : new String[]{"lid", "hid", "hscore", "speed", "hwPianoModel"}) {
            result.putExtra(key, in.getStringExtra(key));
        }
        result.putExtra("titleText", in.getStringExtra("title"));
        result.putExtra("hwModel", in.getStringExtra("type"));
        result.putExtra("fen_shu_su_du", bridge.getBpm() + "BPM");
        result.putExtra("time", SystemClock.uptimeMillis() - startTime);
        result.putExtra("songTime", (long) bridge.getCurrentTime());
        // the counts, the score time played (against the time taken), the mode (跟弹 2, else 识谱 1), the hand (staff 0 alone
        // the right, 1 alone the left, else both: MODEL's index) and the recording
        result.putExtra("prefect", prefect).putExtra("right", right).putExtra("error", error);
        result.putExtra("alltime", bridge.getCurrentTime());
        result.putExtra("pianoModel", bridge.getMode() == McMidiPlayerBridge.MODE.FOLLOW ? 2 : 1);
        result.putExtra("model", staffs == 1 ? 2 : staffs == 2 ? 1 : 0);
        result.putExtra("url", recording);
        startActivityForResult(result, REQUEST_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESULT && resultCode == 2) {
            webView.reload();
            startTime = SystemClock.uptimeMillis();
            right = prefect = error = staffs = 0;
            record();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecording();
        if (bridge != null && bridge.getMidiPlayer() != null) bridge.close();
        if (webView != null) webView.destroy();
        if (server != null) server.stop();
    }
}
