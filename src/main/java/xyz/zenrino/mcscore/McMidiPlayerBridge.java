/*
 * Connects a JavaScript score page in a BridgeWebView to a native MIDI synthesizer whose PCM
 * output plays through McPcmPlayer. The page drives playback by calling the named handlers set up
 * in register(): it opens scores, starts, pauses, stops, changes tempo, seeks, sets loops and
 * pushes frames and note events, which are forwarded to client listeners. Native code calls into
 * the page for the next frame, seeking, the current tick and the end of playback, posting those
 * calls to the UI thread. The handlers and the public methods share midiPlayer, status, mode, bpm,
 * staffCount and accompanyModel. midiPlayer is created by open() or supplied through
 * setMidiPlayer, and most handlers assume it is set; close() detaches the player's callbacks,
 * stops and deletes it, and shuts down the worker pool.
 */
package xyz.zenrino.mcscore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jsbridge.BridgeHandler;
import jsbridge.BridgeWebView;
import jsbridge.CallBackFunction;

import xyz.zenrino.mcscore.midi.McCmdListener;
import xyz.zenrino.mcscore.midi.McFrameListener;
import xyz.zenrino.mcscore.midi.McFrameReporter;
import xyz.zenrino.mcscore.midi.McMidiEventListener;
import xyz.zenrino.mcscore.midi.McMidiRunable;
import xyz.zenrino.mcscore.midi.Note;
import xyz.zenrino.mcscore.midi.OnNewStatusListener;

public class McMidiPlayerBridge implements Serializable
{
    private static String TAG = "McMidiPlayerBridge";
    private String sfFile;
    private BridgeWebView webView;
    private Context context;
    private McPcmPlayer pcmPlayer;
    private McMidiPlayer midiPlayer;
    /**
     * Number of staves in the loaded score, replaced by the score's getS() value after
     * McMidiPlayer_open; a value of 1 makes McMidiPlayer_start pass is_two_staff 0, any other
     * value passes 1.
     */
    private int staffCount = 2;
    /**
     * Passed as part_type when McMidiPlayer_start begins playback, and pushed to the page through
     * accompaniment() by setAccompanyModel.
     */
    private int accompanyModel = 0;
    private McFrameListener clientNewFrameListener;
    private McFrameListener clientNextFrameListener;
    private McCmdListener clientCMDListener;
    private McMidiEventListener midiEventListener;
    private OnNewStatusListener clientNewStatusListener;
    private Map<Integer, Note> activeNote;
    /**
     * In WAIT mode, play() skips starting the accompaniment but still marks the status as PLAYING.
     */
    private MODE mode = MODE.PLAY;
    private STATUS status = STATUS.INIT;
    /**
     * Used only when open() constructs the player; setVolumeGain changes the live player and
     * leaves this field as it is.
     */
    private double volumeGain = 2.0;
    /**
     * Cached pool that runs playback start, note-event delivery and frame reports away from the
     * bridge's calling thread; it is shut down in close().
     */
    private ExecutorService executor;
    /**
     * Locked in nextFrame when a listener is given, and handed to the McFrameReporter that
     * delivers the parsed frame.
     */
    private SpinLock nextFrameLock = new SpinLock();
    /**
     * Tempo override; 0 means none was set, and getBpm then asks the player instead.
     */
    private int bpm = 0;
    public enum STATUS {
        INIT,
        PLAYING,
        PAUSE,
        STOP
    }
    public enum MODE {
        PLAY,
        FOLLOW,
        WAIT,
        PK
    }
    /**
     * Invoked when the page calls McMidiPlayer_initHomework.
     */
    public interface OnFinishPageCall {
        void onPageFinish();
    }
    /**
     * Receives the tempo that the page reports through McMidiPlayer_setBpm; that handler does
     * nothing when no receiver is set.
     */
    public interface SetDefaultBpm{
        void getDefaultBpm(double bpm);
    }

    SetDefaultBpm setDefaultBpm;

    /**
     * Stores the model for the next start and posts the page call to the main looper, because the
     * web view is driven from the UI thread; for example, model 1 runs
     * "javascript:accompaniment(1)".
     */
    public void setAccompanyModel(final int accompanyModel) {
        this.accompanyModel = accompanyModel;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:accompaniment(" + accompanyModel + ")", null);

            }
        });
    }
    public void setStatus(STATUS status) {
        this.status = status;
    }
    public McMidiPlayer getMidiPlayer() {
        return midiPlayer;
    }
    public void setMidiPlayer(McMidiPlayer midiPlayer) {
        this.midiPlayer = midiPlayer;
    }
    public OnFinishPageCall onFinishPageCall;

    public OnFinishPageCall getOnFinishPageCall() {
        return onFinishPageCall;
    }

    public void setSetDefaultBpm(SetDefaultBpm setDefaultBpm) {
        this.setDefaultBpm = setDefaultBpm;
    }

    public void setOnFinishPageCall(OnFinishPageCall onFinishPageCall) {
        this.onFinishPageCall = onFinishPageCall;
    }

    /**
     * An override wins, so bpm 90 returns 90; with bpm 0 the player's current tempo is returned.
     */
    public int getBpm() {
        return this.bpm == 0? midiPlayer.getBPM() : this.bpm;
    }

    public void setVolumeGain(double v) {
        this.midiPlayer.changeVolume(v);
    }
    /**
     * The web view is configured before the handlers are registered, and getInstance re-creates
     * the shared audio track; no MIDI player exists until open() or setMidiPlayer is called.
     */
    public McMidiPlayerBridge(Context _context, BridgeWebView bridgeWebView, String sfFile, double volumeGain)
    {
        this.webView = bridgeWebView;
        this.context = _context;
        this.sfFile = sfFile;
        this.volumeGain = volumeGain;
        initWebView();
        this.pcmPlayer = McPcmPlayer.getInstance(8000);
        executor = Executors.newCachedThreadPool();
        register();
    }

    /**
     * Turns on remote debugging from API 19, JavaScript and file access, and fits the page to the
     * screen width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView()
    {
        // 启用远程调试
        if (Build.VERSION.SDK_INT >= 19){
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new McWebViewClient(webView)
        {
            @Override
            public void onPageFinished(WebView webView, String s)
            {
                super.onPageFinished(webView, s);
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            // Page alerts are shown as a native dialog that cannot be cancelled, so the only way
            // out is OK, which confirms the JsResult and lets the page's alert() return.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, com.tencent.smtt.export.external.interfaces.JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }
        });
    }

    /**
     * Starts the accompaniment on the worker pool and returns at once; the status becomes PLAYING
     * before the background start runs, whatever its outcome.
     */
    public void play(final int part_type, final int is_two_staff)
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(mode!=MODE.WAIT) {
                    // A negative result means the start failed; it is logged only, and the status
                    // is left as PLAYING.
                    int r = midiPlayer.playAccompany(part_type,is_two_staff);
                    if(r < 0) {
                        Log.e(TAG, "start fail");

                        return;
                    }
                    else {
                        Log.e(TAG, "start success");
                    }
                }
            }
        });
        status = STATUS.PLAYING;
    }

    /**
     * The command listener is told before the player pauses; the meter is stopped as well, and the
     * player's code is returned, with a negative value read as failure by the page handler.
     */
    public int pause()
    {
        if(clientCMDListener!=null)
            clientCMDListener.onPause();
        int ret = midiPlayer.pause();
        status = STATUS.PAUSE;
        McMeter.getInstance(this.context).stop();
        return ret;
    }

    /**
     * Stops the player and the meter, and returns the player's code, where a negative value means
     * failure.
     */
    public int stop()
    {
        int ret = midiPlayer.stop();
        status = STATUS.STOP;
        McMeter.getInstance(this.context).stop();
        return ret;
    }

    public void distableStaff(int staff){
        midiPlayer.disableStaff(staff);
    }

    public void seek(int ticks)
    {
        midiPlayer.seek(ticks);
    }

    /**
     * valueOf needs an exact constant name such as "FOLLOW" and throws IllegalArgumentException
     * otherwise; the page handler upper-cases the name first.
     */
    public MODE setMode(String m)
    {
        mode = MODE.valueOf(m);
        return mode;
    }

    /**
     * Only tempos from 1 to 499 are applied, to both the override and the player; 0, negative
     * values and 500 or more are ignored without notice.
     */
    public void setBPM(int bpm)
    {
        if(bpm > 0 && bpm < 500) {
            this.bpm = bpm;
            midiPlayer.setBPM(bpm);
        }
    }

    /**
     * Each string is the name the page uses to call into native code; the data argument is the
     * JSON text sent by the page, and a reply goes through the CallBackFunction.
     */
    public void register()
    {
        webView.registerHandler("McMidiPlayer_start", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                // The page gets an empty reply before playback is even queued, so it never waits
                // for the start; part_type is the current accompanyModel.
                function.onCallBack("");
                if(staffCount == 1 ){
                    play(accompanyModel, 0);
                }else {
                    play(accompanyModel, 1);
                }


            }
        });
        webView.registerHandler("McMidiPlayer_disableStaff", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                // A missing "staff" key reads as 0 through getIntValue.
                JSONObject jsonObject = JSON.parseObject(data);
                int staff = jsonObject.getIntValue("staff");
                distableStaff(staff);

            }
        });
        webView.registerHandler("McMidiPlayer_setBpm", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                // Only forwards the page's default tempo to the SetDefaultBpm receiver; unlike
                // McMidiPlayer_setBPM, it does not change the player's tempo.
                if(setDefaultBpm != null) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    double bpm = jsonObject.getDoubleValue("bpm");
                    setDefaultBpm.getDefaultBpm(bpm);
                }
            }
        });
        webView.registerHandler("McMidiPlayer_open", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                JSONObject jsonObject = JSON.parseObject(data);
                String sid = jsonObject.getString("sid");

                // Both paths are built from the page-supplied sid under the app's external files
                // directory, e.g. sid "42" gives .../www/webscore/scores/42/score.mid and
                // .../42/score.json.
                String scoresDir = context.getExternalFilesDir(null) + "/www/webscore/scores/";
                String fileName = scoresDir + sid + "/score.mid";
                String jsonName = scoresDir + sid + "/score.json";
                // A sid such as "../x", whose canonical path falls outside the scores directory,
                // gets "open fail" before any file is opened.
                if(!isInsideDir(new File(scoresDir), new File(fileName))
                        || !isInsideDir(new File(scoresDir), new File(jsonName)))
                {
                    function.onCallBack("open fail");
                    return;
                }
                Log.i(TAG, "open midi file: " + fileName);
                int ret = midiPlayer.open(fileName);
                if(ret<0)
                    function.onCallBack("open fail");
                else
                    function.onCallBack("open success");
                // The meter loads score.json after the reply has been sent; when that yields a
                // score, its getS() count replaces staffCount, which the next start uses.
                McMeter.getInstance(null).open(jsonName);
                 if(McMeter.getInstance(null).getMcScore() != null){
                     staffCount = McMeter.getInstance(null).getMcScore().getS();
                 }
            }
        });
        webView.registerHandler("McMidiPlayer_pause", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                function.onCallBack("");

                if(pause() < 0)
                {
                    pause();
                    function.onCallBack("pause fail");
                }
                else
                    function.onCallBack("pause success");

            }
        });
        // Pauses the player and the meter without notifying the command listener and without
        // replying to the page.
        webView.registerHandler("McMidiPlayer_midiPause", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                midiPlayer.pause();
                status = STATUS.PAUSE;
                McMeter.getInstance(context).stop();
            }
        });

        webView.registerHandler("McMidiPlayer_stop", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                function.onCallBack("");
                if(stop() < 0)
                    function.onCallBack("stop fail");
                else
                    function.onCallBack("stop success");
            }
        });

        webView.registerHandler("McMidiPlayer_setBPM",new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                // The reply is sent before the tempo is applied, and a missing "bpm" key reads as
                // 0, which setBPM ignores.
                JSONObject jsonObject = JSON.parseObject(data);
                function.onCallBack("");
                int bpm = jsonObject.getIntValue("bpm");
                setBPM(bpm);
            }
        });

        webView.registerHandler("McMidiPlayer_getBPM",new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                // With no override, the player's tempo is copied into bpm, so later getBpm calls
                // return that copied value; the reply is the tempo as decimal text.
                if(bpm == 0)
                    bpm = midiPlayer.getBPM();
                function.onCallBack(bpm + "");
            }
        });

        webView.registerHandler("McMidiPlayer_getCurrentTicks", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                // The player's current tick is returned as decimal text.
                function.onCallBack(midiPlayer.getCurrentTicks() + "");
            }
        });

        webView.registerHandler("McMidiPlayer_seek", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                JSONObject jsonObject = JSON.parseObject(data);
                int ticks = jsonObject.getIntValue("ticks");
                seek(ticks);
            }
        });

        webView.registerHandler("McMidiPlayer_setMode", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                JSONObject jsonObject = JSON.parseObject(data);
                // Upper-casing lets "follow" select FOLLOW; a missing "mode" key gives null, and
                // toUpperCase then throws NullPointerException.
                String mode = jsonObject.getString("mode").toUpperCase();
                setMode(mode);
            }
        });

        // The page pushes a frame as an object keyed by pitch; it is parsed only when a frame
        // listener is set and is passed to that listener on the bridge thread.
        webView.registerHandler("McMidiPlayer_onFrame", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                Log.d(TAG, "js call onFrame");
                Log.i(TAG, "McMidiPlayer_onFrame : " + String.valueOf(data));
                if(clientNewFrameListener != null)
                {
                    JSONObject jsonObject = JSON.parseObject(data);
                    Map<Integer, Note> map = new HashMap<>();
                    for (String key:jsonObject.keySet())
                    {
                        JSONObject json = jsonObject.getJSONObject(key);
                        // The key is the pitch in decimal, so
                        // {"60":{"id":3,"staff":1,"idx":"a","velo":80}} becomes one Note at pitch
                        // 60; since the map is keyed by pitch, it holds one note per pitch.
                        Integer pitch = Integer.parseInt(key);
                        Note note = new Note(pitch);
                        note.setId(json.getIntValue("id"));
                        note.setStaff(json.getIntValue("staff"));
                        note.setIdx(json.getString("idx"));
                        note.setVelo(json.getIntValue("velo"));

                        map.put(pitch, note);
                    }
                    clientNewFrameListener.onNewFrame(map);
                }
                Log.d(TAG, "js call onFrame return");

            }
        });


        webView.registerHandler("McMidiPlayer_onNoteOn", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                // The note is built before the listener check, and a missing field reads as 0, or
                // null for idx.
                JSONObject jsonObject = JSON.parseObject(data);
                Note note = new Note(jsonObject.getIntValue("pitch"));
                note.setId(jsonObject.getIntValue("id"));
                note.setStaff(jsonObject.getIntValue("staff"));
                note.setIdx(jsonObject.getString("idx"));
                note.setVelo(jsonObject.getIntValue("velo"));
                if(midiEventListener==null)
                    return;
                // setParams gives each runnable its own copy of the note reference, and the
                // runnable is delivered on the worker pool with channel 0.
                McMidiRunable runable = new McMidiRunable() {

                    private Note note;

                    @Override
                    public void setParams(Note note0) {
                        this.note = note0;
                    }

                    @Override
                    public void run() {
                        // The listener is checked again here, because it may have been cleared
                        // between queuing and running.
                        if(midiEventListener != null)
                            midiEventListener.onMidiNoteOn(0, note);
                    }
                };

                runable.setParams(note);
                executor.execute(runable);
            }
        });

        webView.registerHandler("McMidiPlayer_initHomework", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                // Lets the host react once the page reports that it is ready for homework.
                if(onFinishPageCall != null) {
                    onFinishPageCall.onPageFinish();
                }
            }
        });

        webView.registerHandler("McMidiPlayer_onNoteOff", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                // Built the same way as in McMidiPlayer_onNoteOn, and delivered to onMidiNoteOff
                // on the worker pool.
                JSONObject jsonObject = JSON.parseObject(data);
                Note note = new Note(jsonObject.getIntValue("pitch"));
                note.setId(jsonObject.getIntValue("id"));
                note.setStaff(jsonObject.getIntValue("staff"));
                note.setIdx(jsonObject.getString("idx"));
                note.setVelo(jsonObject.getIntValue("velo"));
                if(midiEventListener == null)
                    return;
                McMidiRunable runable = new McMidiRunable() {

                    private Note note;

                    @Override
                    public void setParams(Note note0) {
                        this.note = note0;
                    }
                    @Override
                    public void run() {
                        if(midiEventListener != null)
                            midiEventListener.onMidiNoteOff(0, note);
                    }
                };

                runable.setParams(note);
                executor.execute(runable);
            }
        });

        webView.registerHandler("McMidiPlayer_setLoop", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                // The loop bounds are passed to the player unchanged, and a missing key reads as
                // 0.
                JSONObject jsonObject = JSON.parseObject(data);
                int a = jsonObject.getIntValue("a");
                int b = jsonObject.getIntValue("b");
                midiPlayer.setLoop(a, b);
            }
        });

        webView.registerHandler("McMidiPlayer_cancelLoop", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                midiPlayer.cancelLoop();
            }
        });
    }

    /**
     * Canonical paths resolve "." and ".." and symbolic links; appending the separator stops a
     * sibling such as .../scores2/x from matching the prefix .../scores. If either path cannot be
     * resolved, the target counts as outside.
     */
    private static boolean isInsideDir(File base, File target)
    {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The JSON is built by string concatenation, so a time of 1.5 is sent as {"time": 1.5}; no
     * reply is expected.
     */
    public void seek2frame(double time)
    {
        String data = "{\"time\": " + time + "}";
        webView.callHandler("McMidiPlayer_seek2frame", data, null);
    }

    /**
     * Called by the player's finish listener, which open() wires up; the page call is posted to
     * the UI thread of the Activity that context must be.
     */
    public void onFinish()
    {
        ((Activity)context).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                webView.callHandler("McMidiPlayer_onFinish", "", null);
            }
        });
    }

    /**
     * Asks the page for the next frame; the lock is taken before the request and only when a
     * listener is given, and the reply is parsed on the UI thread.
     */
    public void nextFrame(final McFrameListener listener)
    {
        if(listener != null)
            nextFrameLock.lock();
        ((Activity)context).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                webView.callHandler("McMidiPlayer_nextFrame", "{\"key\":0}", new CallBackFunction()
                {
                    @Override
                    public void onCallBack(String data)
                    {
                        Log.i(TAG, "McMidiPlayer_nextFrame: " + data);
                        HashMap<Integer, Note> notes = new HashMap<>();
                        // Keys are note numbers as decimal strings. A reply that cannot be
                        // parsed is logged and reported as an empty frame.
                        try {
                            JSONObject jsonObject = JSON.parseObject(data);
                            for(String idx : jsonObject.keySet())
                            {
                                Integer note_idx = Integer.parseInt(idx);
                                JSONObject jsonObject1 = jsonObject.getJSONObject(idx);
                                Note note = new Note(note_idx);
                                note.setId(jsonObject1.getIntValue("id"));
                                // This reply also carries the note's start tick, which onFrame
                                // does not read; velocity is not read here.
                                note.setOnTick(jsonObject1.getIntValue("ontick"));
                                note.setStaff(jsonObject1.getIntValue("staff"));
                                note.setIdx(jsonObject1.getString("idx"));
                                notes.put(note_idx, note);
                            }
                        } catch (RuntimeException e) {
                            Log.e(TAG, "McMidiPlayer_nextFrame parse error", e);
                            notes.clear();
                        }
                        // The frame, empty if parsing failed, is reported on the worker pool
                        // together with the lock taken above.
                        if(listener != null)
                            executor.execute(new McFrameReporter(listener, notes, nextFrameLock));
                    }
                });
            }
        });
    }

    public STATUS getStatus()
    {
        return status;
    }

    public MODE getMode()
    {
        return this.mode;
    }

    /**
     * Returns -1 when no player exists; getCurrentTime does the same.
     */
    public int getCurrentTick()
    {
        if(midiPlayer != null)
            return midiPlayer.getCurrentTicks();
        return -1;
    }
    public int getCurrentTime(){
        if(midiPlayer != null)
            return midiPlayer.getCurrentTime();
        return -1;
    }
    public void setOnNewStatusListener(OnNewStatusListener listener)
    {
        this.clientNewStatusListener = listener;
    }

    public void setFrameListener(McFrameListener listener)
    {
        this.clientNewFrameListener = listener;
    }
    public void setCMDListener(McCmdListener listener){this.clientCMDListener = listener;}
    public void setMidiEventListener(McMidiEventListener listener){this.midiEventListener = listener;}

    /**
     * Creates the player from the soundfont path and gain, sends its PCM data to the shared
     * McPcmPlayer, and turns its finish event into a page call. Any exception is printed and
     * swallowed, so a failed construction leaves midiPlayer unchanged.
     */
    public void open()
    {
        try {
            // A new synchronized map replaces the previous one on each open.
            activeNote = Collections.synchronizedMap(new HashMap<Integer, Note>());
            midiPlayer = new McMidiPlayer(this.sfFile, this.volumeGain);
            midiPlayer.setOnData(new McMidiPlayer.OnDataListener() {
                @Override
                public void onData(byte[] b, int size) {
                    pcmPlayer.writePcm(b, size);
                }
            });

            midiPlayer.setOnFinish(new McMidiPlayer.OnFinishListener() {
                @Override
                public void onFinish() {
                    McMidiPlayerBridge.this.onFinish();
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Expects a player to exist. The player's listeners are cleared before stop and delete, so the
     * events they raise no longer reach this bridge. shutdown lets queued tasks finish but rejects
     * new ones.
     */
    public void close()
    {
        context = null;

        midiPlayer.setOnFinish(null);
        midiPlayer.setOnData(null);
        midiPlayer.setOnMidiEvent(null);
        midiPlayer.stop();
        midiPlayer.delete();

        executor.shutdown();
    }

    /**
     * Asks the page, not the player, for its current tick; the call is posted to the main looper,
     * and the page's reply goes to the given callback.
     */
    public void getCurrentTick (CallBackFunction callBackFunction) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.callHandler("McMidiPlayer_getCurrentTick", "", callBackFunction);

            }
        });
    }
}
