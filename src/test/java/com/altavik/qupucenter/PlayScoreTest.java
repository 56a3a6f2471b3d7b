/*
 * Tests for playing a score in PlayPianoActivity1, whose score page runs in a BridgeWebView and
 * calls native handlers by name. The helpers load that page, then act as the page by calling
 * handlers through the registered JavaScript interface. call reads a handler's reply from the last
 * JavaScript the app evaluated. Tests plug in a MIDI keyboard to send notes, end a play with
 * McMidiPlayer_initHomework, and follow the started PlayResultActivity or FinishNormalHwActivity
 * to the homework hand-ins stored on the server. Each test logs in on fresh state; controllers are
 * torn down with pause, stop and destroy.
 */
package com.altavik.qupucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.baseexce.QuestionBankActivity;
import com.altavik.home.HomeLogin;
import com.altavik.mine.homework.HomeworkDetailActivity2;
import com.altavik.mine.homework.MyHomeworkActivity2;
import com.altavik.qupucenter.view.FinishCommitActivity;
import com.altavik.qupucenter.view.FinishNormalHwActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.utils.PreferenceUtil;
import com.entity.HomeworkDetailData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import jp.selronia.driver.midi.device.MidiDeviceConnectionWatcher;
import jp.selronia.driver.midi.device.MidiInputDevice;
import jsbridge.BridgeWebView;
import stubs.server.Row;
import stubs.server.State;
import stubs.server.StubServer;

/** Playing a score: the score page driving the MIDI player, a USB keyboard's notes, the result and homework. */
@RunWith(AppTestRunner.class)
public class PlayScoreTest extends StandInTest {
    @Before
    public void logIn() {
        // Fresh server state and a logged-in user before every test.
        State st = StubServer.state();
        st.reset();
        Row u = st.user("13800138000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", st.newToken(u));
    }

    /** The player as QuPuDetailActivity starts it, with its score page loaded (what the page engine reports). */
    static ActivityController<PlayPianoActivity1> play(String lid) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PlayPianoActivity1.class).putExtra("lid", lid)
                .putExtra("title", "小星星").putExtra("url", "upload/scores/" + lid + ".zip");
        // setup() creates the player, and with it the BridgeWebView, before the page is driven.
        ActivityController<PlayPianoActivity1> c = Robolectric.buildActivity(PlayPianoActivity1.class, in).setup();
        BridgeWebView web = page(c.get());
        Wait.until(() -> page(web).getLastLoadedUrl() != null);
        // Robolectric's WebView only records the URL it was asked to load and never finishes
        // loading, so the client's onPageFinished is fired by hand with that URL.
        web.getWebViewClient().onPageFinished(web, page(web).getLastLoadedUrl());
        return c;
    }

    static BridgeWebView page(PlayPianoActivity1 a) {
        // The bridge view is the first child of the main_webview container.
        return (BridgeWebView) ((ViewGroup) a.findViewById(R.id.main_webview)).getChildAt(0);
    }

    static ShadowWebView page(BridgeWebView web) {
        return shadowOf((android.webkit.WebView) web.getView());
    }

    /** The page's call of a native handler; returns the page's reply. */
    static String call(BridgeWebView web, String handler, String data) {
        // The id lets the reply for this call be found in the evaluated JavaScript.
        String id = "js_" + handler;
        ((BridgeWebView.Port) page(web).getJavascriptInterface("NativeBridgeStandIn")).fromJs(handler, data, id);
        String[] js = new String[1];
        // A one-slot array lets the lambda keep the script it read. The wait ends once the last
        // evaluated script mentions this call's id.
        Wait.until(() -> (js[0] = page(web).getLastEvaluatedJavascript()) != null && js[0].contains(id));
        // Assumes three characters between the id and the reply and two after it. For example, a
        // script ending js_h", "90") yields 90.
        return js[0].substring(js[0].indexOf(id) + id.length() + 3, js[0].length() - 2);
    }

    /** The page's call of a native handler that answers nothing. */
    static void send(BridgeWebView web, String handler, String data) {
        ((BridgeWebView.Port) page(web).getJavascriptInterface("NativeBridgeStandIn")).fromJs(handler, data, "");
        // With an empty callback id no reply is awaited; the main looper is drained so that the
        // handler's posted work runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The hand-ins among the homework works (the seeded works are the data file's). */
    public static List<Row> uploads() {
        // toList gives a snapshot, so callers read it again after each wait.
        return StubServer.state().table("homework_works").stream().filter(w -> w.containsKey("kind")).toList();
    }

    /** The player a screen started, with its score page loaded, played to its end: what it starts next. */
    public static Intent playToTheEnd(Intent started, String sid) {
        // Loads the page the same way as play, but from the intent a screen started.
        ActivityController<PlayPianoActivity1> c = Robolectric.buildActivity(PlayPianoActivity1.class, started).setup();
        BridgeWebView web = page(c.get());
        Wait.until(() -> page(web).getLastLoadedUrl() != null);
        web.getWebViewClient().onPageFinished(web, page(web).getLastLoadedUrl());
        // Opening the score must succeed before initHomework can end the play.
        assertEquals("open success", call(web, "McMidiPlayer_open", "{\"sid\":\"" + sid + "\"}"));
        send(web, "McMidiPlayer_initHomework", "");
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        // Tears the player down before returning, so it does not outlive the call.
        c.pause().stop().destroy();
        return next;
    }

    @Test
    public void scorePageDrivesThePlayerAndEndsOnTheResult() {
        ActivityController<PlayPianoActivity1> c = play("1001");
        BridgeWebView web = page(c.get());
        assertEquals("open success", call(web, "McMidiPlayer_open", "{\"sid\":\"1001\"}"));
        // A sid with a parent-path part is refused with "open fail".
        assertEquals("open fail", call(web, "McMidiPlayer_open", "{\"sid\":\"../1001\"}"));
        call(web, "McMidiPlayer_setBPM", "{\"bpm\":90}");
        assertEquals("90", call(web, "McMidiPlayer_getBPM", ""));
        ((BridgeWebView.Port) page(web).getJavascriptInterface("NativeBridgeStandIn")).fromJs("McMidiPlayer_initHomework", "", "");
        Wait.until(() -> shadowOf(c.get()).peekNextStartedActivityForResult() != null);
        Intent result = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(PlayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result receives the speed set above as "90BPM" and the title given to play.
        assertEquals("90BPM", result.getStringExtra("fen_shu_su_du"));
        assertEquals("小星星", result.getStringExtra("titleText"));
        c.pause().stop().destroy();
    }

    @Test
    public void keyboardNotesReachTheScorePage() {
        ActivityController<PlayPianoActivity1> c = play("1001");
        MidiInputDevice keyboard = new MidiInputDevice();
        MidiDeviceConnectionWatcher.plugIn(keyboard);
        // Key 60 at velocity 100 on channel 0; the score page must receive it as pitch 60.
        keyboard.pressKey(0, 60, 100);
        Wait.until(() -> String.valueOf(page(page(c.get())).getLastEvaluatedJavascript()).contains("McMidiPlayer_userNoteOn"));
        // The pitch JSON sits inside a JavaScript string, so its quotes arrive escaped.
        assertTrue(page(page(c.get())).getLastEvaluatedJavascript().contains("{\\\"pitch\\\": 60}"));
        c.pause().stop().destroy();
    }

    /** A keyboard plugged in while the score, started in follow mode, waits on the given frame of notes. */
    private static MidiInputDevice keyboardFollowing(BridgeWebView web, String frame) throws Exception {
        // Opens score 1001 and switches to follow mode before starting, so notes are judged
        // against the frame sent next.
        call(web, "McMidiPlayer_open", "{\"sid\":\"1001\"}");
        send(web, "McMidiPlayer_setMode", "{\"mode\":\"follow\"}");
        call(web, "McMidiPlayer_start", "");
        Thread.sleep(100); // the bridge starts the player on its executor
        // The frame's keys are pitches; a note outside them counts as an error.
        send(web, "McMidiPlayer_onFrame", frame);
        MidiInputDevice keyboard = new MidiInputDevice();
        // The keyboard is plugged in only after the frame is set, so its first note is already
        // judged against it.
        MidiDeviceConnectionWatcher.plugIn(keyboard);
        return keyboard;
    }

    @Test
    public void keyboardNotesAreCountedOnTheResult() throws Exception {
        ActivityController<PlayPianoActivity1> c = play("1001");
        BridgeWebView web = page(c.get());
        MidiInputDevice keyboard = keyboardFollowing(web, "{\"60\":{\"staff\":0},\"64\":{\"staff\":0}}");
        keyboard.pressKey(0, 60, 100); // in the frame, first: perfect
        keyboard.pressKey(0, 62, 100); // not in the frame: an error
        keyboard.pressKey(0, 64, 100); // in the frame after an error: good
        // Advances the main looper's clock by 2 s so the player's ticks advance: 120 BPM is 2
        // beats a second, and 4 beats times 480 gives 1920.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1920", call(web, "McMidiPlayer_getCurrentTicks", "")); // 2 s at 120 BPM, 480 ticks a beat
        send(web, "McMidiPlayer_initHomework", "");
        Intent in = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        PlayResultActivity result = Robolectric.buildActivity(PlayResultActivity.class, in).setup().get();
        // One each: the perfect 60, the wrong 62 and the good 64.
        for (int id : new int[]{R.id.prefect_num, R.id.good_num, R.id.miss_num}) assertEquals("1", ((TextView) result.findViewById(id)).getText().toString());
        Wait.until(() -> !StubServer.state().table("practice_logs").isEmpty());
        // 2 of 3 is 66.67, stored as the whole number 66.
        assertEquals(66, StubServer.state().table("practice_logs").get(0).integer("point", 0)); // 2 right of 3
        c.pause().stop().destroy();
    }

    /** Many keyboards send a key's release as a note-on of velocity 0: it is no second key press. */
    @Test
    public void aKeyReleaseIsNotCountedAsAWrongNote() throws Exception {
        ActivityController<PlayPianoActivity1> c = play("1001");
        BridgeWebView web = page(c.get());
        MidiInputDevice keyboard = keyboardFollowing(web, "{\"60\":{\"staff\":0}}");
        keyboard.pressKey(0, 60, 100);
        // Velocity 0 on the same key; the miss count must stay 0.
        keyboard.pressKey(0, 60, 0);
        shadowOf(Looper.getMainLooper()).idle();
        send(web, "McMidiPlayer_initHomework", "");
        Intent in = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        PlayResultActivity result = Robolectric.buildActivity(PlayResultActivity.class, in).setup().get();
        assertEquals("0", ((TextView) result.findViewById(R.id.miss_num)).getText().toString());
        c.pause().stop().destroy();
    }

    @Test
    public void homeworkPlayFromTheDetailIsHandedInFromTheResult() throws Exception {
        HomeworkDetailActivity2 detail = Robolectric.buildActivity(HomeworkDetailActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity2.class).putExtra("hID", "903")).setup().get();
        // The button shows "去弹奏" only once the homework has loaded.
        Wait.until(() -> "去弹奏".contentEquals(((TextView) detail.findViewById(R.id.todo)).getText()));
        detail.findViewById(R.id.todo).performClick();
        // The detail's button starts the player; it is played through with sid 1002, and the
        // result intent it starts is returned.
        Intent in = playToTheEnd(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "1002");
        Files.write(Paths.get(in.getStringExtra("url")), new byte[]{1, 2, 3}); // what the microphone recorded
        Robolectric.buildActivity(PlayResultActivity.class, in).setup().get().findViewById(R.id.over_sumbit_homeWork).performClick();
        Wait.until(() -> !uploads().isEmpty());
        // The hand-in is stored under homework 903, the homework the detail was opened for.
        assertEquals("903", uploads().get(0).str("hid"));
        HomeLogin.as("13900139000"); // the teacher finds it under 待批改 (beside 已布置)
        // Stores juese as "2" in the app's preferences before the teacher's homework page is
        // built.
        new PreferenceUtil(RuntimeEnvironment.getApplication()).savePreference("juese", "2");
        MyHomeworkActivity2 mine = Robolectric.buildActivity(MyHomeworkActivity2.class).setup().get();
        Taps.tap(mine.getWindow().getDecorView(), "待批改");
        // Two rows carrying homework 903's period label must appear under the tab.
        Wait.until(() -> java.util.Collections.frequency(Views.rowTexts(mine.findViewById(R.id.viewPagerBox)), "时间：2026-12-10至2026-12-30") == 2);
    }

    @Test
    public void requirementsRecordingFromTheDetailIsHandedIn() throws Exception {
        // Seeds homework 904 with one song and one requirement on lid 1001 for the detail to list.
        StubServer.state().table("homework").add(Row.of("hid", "904", "t_id", "10002", "class_id", "801", "classify", "2", "type", "0",
                "count", "1", "stime", "2026-12-1", "etime", "2026-12-31", "object", "周六启蒙班", "in_time", "2026-12-05",
                "songs", List.of(Row.of("lid", "1001", "list_name", "小星星", "zip", "upload/scores/1001.zip", "list_url_music", "")),
                "requires", List.of("{\"lid\":\"1001\",\"accompany\":0,\"type\":1,\"number\":2}")));
        HomeworkDetailActivity2 detail = Robolectric.buildActivity(HomeworkDetailActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity2.class).putExtra("hID", "904")).setup().get();
        androidx.recyclerview.widget.RecyclerView requires = detail.findViewById(R.id.x_recyclerview);
        Wait.until(() -> requires.getAdapter() != null && requires.getAdapter().getItemCount() > 0);
        // Creates and binds a view holder of type 0 for position 0 directly instead of scrolling
        // the list.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = requires.getAdapter().createViewHolder(requires, 0);
        requires.getAdapter().bindViewHolder(row, 0); // bound off screen: the detail is longer than the screen
        row.itemView.findViewById(R.id.screen_record).performClick(); // 录制
        Intent in = playToTheEnd(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "1001");
        // A requirement recording ends on FinishNormalHwActivity rather than on the play result.
        assertEquals(FinishNormalHwActivity.class.getName(), in.getComponent().getClassName());
        Files.write(Paths.get(in.getStringExtra("screeenVideoPath")), new byte[]{1, 2, 3}); // what the microphone recorded
        Robolectric.buildActivity(FinishNormalHwActivity.class, in).setup().get().findViewById(R.id.submit).performClick();
        Wait.until(() -> !uploads().isEmpty());
        // The hand-in carries require_id "904_0".
        assertEquals("904_0", uploads().get(0).str("require_id"));
        StubServer.state().reset(); // drops this test's homework 904
    }

    static PlayResultActivity result(String hscore, File recording) {
        // hscore is the teacher's required score, checked on submit; right 8 and error 2 are the
        // play's counts, and time is in milliseconds.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PlayResultActivity.class).putExtra("lid", "1001")
                .putExtra("hid", "701").putExtra("hscore", hscore).putExtra("hwPianoModel", "2").putExtra("hwModel", "0")
                .putExtra("pianoModel", 2).putExtra("right", 8).putExtra("error", 2).putExtra("prefect", 5)
                .putExtra("titleText", "小星星").putExtra("fen_shu_su_du", "90BPM").putExtra("time", 90500L)
                .putExtra("url", recording.getPath());
        return Robolectric.buildActivity(PlayResultActivity.class, in).setup().get();
    }

    @Test
    public void resultLogsThePracticeAndSubmitsTheHomework() throws Exception {
        File rec = File.createTempFile("play", ".wav");
        Files.write(rec.toPath(), new byte[]{1, 2, 3});
        PlayResultActivity page = result("80", rec);
        // 80 agrees with 8 right out of 8 + 2 notes.
        Wait.until(() -> "熟练程度 : 80%".equals(((TextView) page.findViewById(R.id.shi_chang)).getText().toString()));
        assertEquals("分数：80  速度：90BPM", ((TextView) page.findViewById(R.id.fen_shu_su_du)).getText().toString());
        // The score of 80 meets the required 80, so the homework is handed in.
        page.findViewById(R.id.over_sumbit_homeWork).performClick();
        Wait.until(() -> !uploads().isEmpty());
        Row up = uploads().get(0);
        assertEquals("701", up.str("hid"));
        assertEquals("80", up.str("point"));
        // The recording file is deleted once it has been uploaded.
        Wait.until(() -> !rec.exists());
    }

    @Test
    public void homeworkBelowTheTeachersScoreIsNotSubmitted() throws Exception {
        File rec = File.createTempFile("play", ".wav");
        // The required 90 is above the play's 80, so submitting is refused with a toast and
        // nothing is uploaded.
        PlayResultActivity page = result("90", rec);
        page.findViewById(R.id.over_sumbit_homeWork).performClick();
        assertEquals("没有达到老师要求的90,不能提交作业！加油", Taps.toast());
        assertTrue(uploads().isEmpty());
        // The recording was never uploaded, so the test deletes it itself.
        rec.delete();
    }

    @Test
    public void recordingIsUploadedThenTheQuizOpens() throws Exception {
        File rec = File.createTempFile("screen", ".mp4");
        // The Requires parcelable carries "9", which the hand-in must report as its require_id.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), FinishNormalHwActivity.class).putExtra("screeenVideoPath", rec.getPath())
                .putExtra("requires", (Parcelable) new HomeworkDetailData.Requires("0", "", "9", 2, "0", null)).putExtra("hid", "701")
                .putExtra("songs_name", "小星星").putExtra("list_name", "儿童钢琴曲集");
        FinishNormalHwActivity page = Robolectric.buildActivity(FinishNormalHwActivity.class, in).setup().get();
        // The requirement line is built from the Requires values.
        assertEquals("要求1:主旋律、左右手、2次", ((TextView) page.findViewById(R.id.requireText)).getText().toString());
        page.findViewById(R.id.submit).performClick();
        // The next activity starts only after the recording is uploaded, so the upload can be read
        // here.
        Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Row up = uploads().get(0);
        assertEquals("9", up.str("require_id"));
        assertEquals("701", up.str("hid"));
        Intent done = shadowOf(page).getNextStartedActivity();
        FinishCommitActivity commit = Robolectric.buildActivity(FinishCommitActivity.class, done).setup().get();
        // practice on the commit page opens the quiz for the same homework, whose id ends the quiz
        // URL.
        commit.findViewById(R.id.practice).performClick();
        Intent quiz = shadowOf(commit).getNextStartedActivity();
        assertEquals(QuestionBankActivity.class.getName(), quiz.getComponent().getClassName());
        assertTrue(quiz.getStringExtra("url").endsWith("&hid=701"));
        rec.delete();
    }
}
