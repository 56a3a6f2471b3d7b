/*
 * Drives the phone home fragment inside a bare AppCompatActivity and checks what its list shows
 * and where its taps lead. open() hosts the fragment and polls until the list has bound both
 * expected texts. find(), texts(), collect() and row() walk the view tree to read texts or pick a
 * row, and texts() lays the list out first so that off-screen rows are bound too. Each test starts
 * as a guest because loggedOut() clears the two preference keys HomeLogin writes, and tests that
 * need a session call HomeLogin.as before open().
 */
package com.altavik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altavik.AppTestRunner;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Wait;
import com.altavik.utils.JSShareAPI;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** The phone home tab (HomeFragmentPort, MainActivity's default phone tab) against the stand-in. */
@RunWith(AppTestRunner.class)
public class HomePortTest extends StandInTest {
    /**
     * Clearing both keys before every test means a session set by one test cannot carry into a
     * guest-only check such as songNeedsLogin.
     */
    @Before
    public void loggedOut() {
        SPStaticUtils.remove("mine_uid");
        SPStaticUtils.remove("mine_key_token");
    }

    /** The home list once drawn (the RecyclerView that ListBuilder puts into rootView). */
    static RecyclerView open() {
        // setup() takes the host through create, start and resume, so the fragment added next is
        // attached to a live activity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so rootView can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, port()).commitNow();
        View box = host.findViewById(com.altavik.R.id.rootView);
        try {
            // A RecyclerView on its own is not enough to go on, so the condition also requires
            // both texts to be bound. Each poll calls texts(box), which lays the list out again
            // before reading it.
            Wait.until(() -> find(box, RecyclerView.class) != null && texts(box).contains("钢琴教师") && texts(box).contains("小星星"));
        } catch (AssertionError e) {
            // If the wait times out, the failure message carries every text on screen and the
            // requests the stub server received, so an empty row can be told apart from a request
            // that never went out.
            throw new AssertionError(texts(host.findViewById(android.R.id.content)) + " " + StubServer.state().requests(), e);
        }
        return find(box, RecyclerView.class);
    }

    /** The phone home tab. */
    static Fragment port() {
        try {
            // The fragment is looked up by name and built through its no-argument constructor, and
            // any lookup or construction failure surfaces as a test failure that wraps the cause.
            return (Fragment) Class.forName("com.altavik.home.HomeFragmentPort").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches depth-first and checks the view itself before its children, so the first match in
     * child order wins. It returns null when nothing in the subtree matches.
     */
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Every text of the view; a list is laid out tall enough to bind all its rows. */
    static List<String> texts(View v) {
        // Only the first RecyclerView that find() reaches is laid out; any others are read as they
        // stand.
        RecyclerView rv = find(v, RecyclerView.class);
        if (rv != null) {
            // An exact 1080 by 100000 pixel size makes the list tall enough to bind every row as a
            // child view. At a normal size only the visible rows would exist, and the texts of the
            // rest would be missed.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 100000);
        }
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /**
     * Collects texts in pre-order. Subclasses such as Button and EditText count as TextViews too.
     */
    static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The row whose name shows the given song. */
    static View row(RecyclerView rv, String name) {
        // Called only for its layout side effect, so that every row is a bound child before the
        // loop scans them.
        texts(rv);
        // Each direct child of the list is one row. A row matches when any TextView inside it
        // shows exactly the name, and the first matching row is returned.
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(rv.getChildAt(i), t);
            if (t.contains(name)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void homeShowsSongsVideosAndJobs() {
        List<String> shown = texts(open());
        assertTrue(shown.toString(), shown.contains("茉莉花"));
        assertTrue(shown.toString(), shown.contains("小星星"));
        assertTrue(shown.toString(), shown.contains("卡农 完整演奏"));
        assertTrue(shown.toString(), shown.contains("8.0 - 12.0K"));
    }

    @Test
    public void songNeedsLogin() {
        RecyclerView rv = open();
        row(rv, "小星星").findViewById(com.altavik.R.id.stave_icon).performClick();
        // Drains the work queued on the main looper so that an activity start posted by the click
        // is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.altavik.login.LoginTouristActivity", next.getComponent().getClassName());
    }

    @Test
    public void vipSongShowsVipDialogToLoggedInNonVip() {
        // The assertion below only checks that some popup window was shown to this logged-in user.
        HomeLogin.as("13800138000");
        RecyclerView rv = open();
        row(rv, "致爱丽丝").findViewById(com.altavik.R.id.stave_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * The header's 头条 shortcut opens the headline page, with the session in its address; the
     * page's script can share a link that has no image.
     */
    @Test
    public void headerNewsOpensTheHeadlinesPage() {
        HomeLogin.as("13800138000");
        RecyclerView rv = open();
        rv.findViewById(com.altavik.R.id.news).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // 10001 is the userid of the seeded row that HomeLogin.as copied into mine_uid, so the
        // address must carry the logged-in user's id.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains("/html/headlines/index.html?userid=10001&token="));
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith("https://"));
        // The headline page is built from the intent the tap produced, so it receives the same url
        // extra.
        NewsActivity page = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
        assertEquals("头条", page.titleTV.getText().toString());
        // Fetches the object the page registered on its WebView under "NativeObject", so the share
        // call below goes straight to the script bridge.
        JSShareAPI js = (JSShareAPI) shadowOf((android.webkit.WebView) page.webView.getView()).getJavascriptInterface("NativeObject");
        // The image argument is null. The test expects the "分享取消" toast to show rather than an
        // error.
        js.share("http://app.example/html/share/1.html", "头条", "本周新闻", null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享取消", Taps.toast());
    }

    /** A headline in the header opens its page over https, with the session and the headline's id. */
    @Test
    public void headlineOpensItsPage() {
        HomeLogin.as("13800138000");
        RecyclerView rv = open();
        Wait.until(() -> texts(rv).contains("钢琴考级报名开始了")); // the headlines come in their own answer
        com.altavik.Taps.tap(rv, "钢琴考级报名开始了");
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        // "?token=" only matches when token is the first query parameter, and "&userid=10001&"
        // only matches when userid sits between two other parameters.
        assertTrue(url, url.startsWith("https://") && url.contains("/html/headlines/index.html?token=") && url.contains("&userid=10001&"));
        // endsWith requires newstype and typeid to be the last two parameters, in this order, with
        // exactly these values.
        assertTrue(url, url.endsWith("&newstype=1&typeid=501"));
    }

    /** The header's store shortcut opens the shop over https, with the session. */
    @Test
    public void headerStoreOpensTheShop() {
        HomeLogin.as("13800138000");
        open().findViewById(com.altavik.R.id.store).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.altavik.mine.ShopActivity", next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith("https://") && next.getStringExtra("url").contains("?userid=10001&token="));
    }

    /** The header's question-bank shortcut opens HomeFragmentActivity hosting the practice menu. */
    @Test
    public void headerQuestionBankOpensThePracticeMenu() {
        RecyclerView rv = open();
        rv.findViewById(com.altavik.R.id.questionBank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap must start its activity with type 1. Setting up the activity from that intent
        // then has to produce the practice menu's base_exce_listView.
        assertEquals(1, next.getIntExtra("type", -1));
        HomeFragmentActivity host = Robolectric.buildActivity(HomeFragmentActivity.class, next).setup().get();
        Wait.until(() -> host.findViewById(com.altavik.R.id.base_exce_listView) != null);
    }

    /** A hot song's more-menu collects it into the user's favourites. */
    @Test
    public void moreMenuCollectsTheSong() {
        HomeLogin.as("13800138000");
        row(open(), "欢乐颂").findViewById(com.altavik.R.id.more_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.piano.lib.R.id.ll_collection).performClick();
        // The id 1002 must appear in the string form of the stub server's favourites entry for
        // user 10001. Polling allows for the collect request to finish after the click.
        Wait.until(() -> String.valueOf(StubServer.state().record("favourites").get("10001")).contains("1002"));
    }
}
