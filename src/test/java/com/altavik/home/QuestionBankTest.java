/*
 * Hosts the question bank fragment in a bare AppCompatActivity and checks three things: the
 * category list it loads, the login gate on the theory bank and the address it opens for a VIP.
 * open() commits the fragment synchronously so its views can be found straight away. Guest state
 * comes from removing mine_uid. The VIP case stores the session through HomeLogin and the isVip
 * preference before the fragment is created.
 */
package com.altavik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;
import com.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** The question bank menu (BaseExecFragment: HomeFragmentActivity type 1, the tablet's 题库 tab). */
@RunWith(AppTestRunner.class)
public class QuestionBankTest extends StandInTest {
    static AppCompatActivity open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BaseExecFragment()).commitNow();
        return host;
    }

    @Test
    public void listsTheStoredCategoriesAndOpensOne() {
        AppCompatActivity host = open();
        ListView list = host.findViewById(R.id.base_exce_listView);
        // The adapter fills asynchronously; exactly two categories are expected from the stub
        // server.
        Wait.until(() -> list.getAdapter().getCount() == 2);
        // Fires the item-click listener for position 1, the second category, with id 1. The view
        // passed is freshly built by the adapter rather than an on-screen row, and the click must
        // start the practice screen with cid "2".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.altavik.baseexce.StartPlayFromZeroActivity", next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("cid"));
        assertEquals("节奏训练", next.getStringExtra("name"));
    }

    @Test
    public void theoryBankAsksAGuestToLogIn() {
        SPStaticUtils.remove("mine_uid");
        AppCompatActivity host = open();
        host.findViewById(R.id.yin_jie_exec).performClick();
        // Waits for a start to be recorded, using peek so the intent stays queued for the read
        // below.
        Wait.until(() -> shadowOf(host.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.altavik.login.LoginTouristActivity",
                shadowOf(host.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A VIP's theory bank opens the quiz page with the session in an https address. */
    @Test
    public void theoryBankOpensTheQuizForAVip() {
        HomeLogin.as("13800138000");
        // Stored before open(), so the fragment is created and clicked with the VIP flag already
        // set.
        new PreferenceUtil(RuntimeEnvironment.getApplication()).savePreference("isVip", true);
        AppCompatActivity host = open();
        host.findViewById(R.id.yin_jie_exec).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.altavik.baseexce.QuestionBankActivity", next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        assertTrue(url, url.startsWith("https://") && url.contains("userid=10001&token="));
    }
}
