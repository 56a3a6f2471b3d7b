package com.altavik.qupucenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altavik.R;
import com.altavik.utils.DownLoaderTask;
import com.altavik.utils.FileUtils;
import com.altavik.utils.MTDownloadManager;
import com.altavik.utils.ZipExtractorTask;

import java.io.IOException;

import jsbridge.BridgeWebView;
import xyz.zenrino.mcscore.McMidiPlayerBridge;
import xyz.zenrino.mcscore.httpd.McHttpServer;
import xyz.zenrino.mcscore.midi.McMidiUsbDriver;

/**
 * Plays a score: fetches the score package (extra "url", a zip path) into www/webscore/scores/, serves www/ and shows the
 * score page in a BridgeWebView driven by McMidiPlayerBridge. When the page reports the end, PlayResultActivity gets the
 * song and homework extras; its replay answer (result 2) starts the page again. A USB MIDI keyboard's notes go to the page.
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
        new McMidiUsbDriver(this).setJSBridge(webView);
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
        startTime = System.currentTimeMillis();
        webView.loadUrl("http://localhost:" + server.getListeningPort() + "/webscore/demo2.html?id=" + loadPath);
    }

    private void showResult() {
        Intent in = getIntent();
        Intent result = new Intent(this, PlayResultActivity.class);
        for (String key : new String[]{"lid", "hid", "hscore", "url", "speed", "hwPianoModel"}) {
            result.putExtra(key, in.getStringExtra(key));
        }
        result.putExtra("titleText", in.getStringExtra("title"));
        result.putExtra("hwModel", in.getStringExtra("type"));
        result.putExtra("fen_shu_su_du", bridge.getBpm() + "BPM");
        result.putExtra("time", System.currentTimeMillis() - startTime);
        result.putExtra("songTime", (long) bridge.getCurrentTime());
        startActivityForResult(result, REQUEST_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESULT && resultCode == 2) {
            webView.reload();
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bridge != null && bridge.getMidiPlayer() != null) bridge.close();
        if (webView != null) webView.destroy();
        if (server != null) server.stop();
    }
}
