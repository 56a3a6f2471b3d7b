/*
 * Drives the search page to a result, opens its more menu and checks what the menu's items do.
 * printFromMoreMenu builds on moreMenu, and both are static helpers the tests share. mine_uid in
 * SPStaticUtils decides whether printing reaches the printer screen or the guest login screen, so
 * each print test sets it before calling.
 */
package com.altavik.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.login.LoginTouristActivity;
import com.altavik.Taps;
import com.altavik.Views;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;


/** A found song's "more" menu; printing needs a login. */
@RunWith(AppTestRunner.class)
public class SongMoreTest extends StandInTest {
    /**
     * Waits until a row shows the search term so that more_btn belongs to a result, then returns
     * the content of the latest popup Robolectric recorded, which is the menu opened by that
     * click.
     */
    static View moreMenu() {
        Activity page = SearchTest.open();
        SearchTest.search(page, "卡农");
        View root = page.getWindow().getDecorView();
        Wait.until(() -> SearchTest.shows(root, R.id.name, "卡农"));
        root.findViewById(R.id.more_btn).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Polls rather than reading once, so an activity started after the tap still counts; the
     * one-slot array lets the lambda keep the intent it found.
     */
    static Intent printFromMoreMenu() {
        moreMenu().findViewById(com.piano.lib.R.id.print).performClick();
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void printOpensPrinterWithTheSong() {
        String printer = Views.screen("com.altavik.qupucenter.PrinterActivity").getName();
        SPStaticUtils.put("mine_uid", "10001");
        Intent next = printFromMoreMenu();
        assertEquals(printer, next.getComponent().getClassName());
        assertEquals("1004", next.getStringExtra("id"));
        assertEquals("upload/scores/1004.zip", next.getStringExtra("zip"));
    }

    @Test
    public void collectingConfirmsAndClosesTheMenu() {
        moreMenu().findViewById(com.piano.lib.R.id.ll_collection).performClick();
        Wait.until(() -> "添加成功".equals(Taps.toast()));
        assertEquals(false, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void printAsksGuestToLogIn() {
        SPStaticUtils.put("mine_uid", "");
        assertEquals(LoginTouristActivity.class.getName(), printFromMoreMenu().getComponent().getClassName());
    }
}
