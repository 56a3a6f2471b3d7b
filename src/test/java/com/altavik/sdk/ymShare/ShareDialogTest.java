/*
 * Checks the share sheet: ShareDialog is shown over a plain activity with a link, a title and a
 * description. The sheet must be showing and list 微信. Tapping QQ must close it and lead to the
 * 分享失败 toast, because the share SDK finds no app installed.
 */
package com.altavik.sdk.ymShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.altavik.AppTestRunner;
import com.altavik.Taps;
import com.altavik.Views;
import com.altavik.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The share sheet offers QQ and WeChat; a tap hands the link to the share SDK (stand-in: no app installed). */
@RunWith(AppTestRunner.class)
public class ShareDialogTest {
    @Test
    public void sharingToQqClosesTheSheetAndReportsTheResult() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new ShareDialog(host).show(host.getWindow().getDecorView(), "http://app.example/share?id=1", "卡农", "好听");
        // The sheet is reached through ShadowDialog's most recently shown dialog, not through
        // ShareDialog itself.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(Views.rowTexts(sheet.getWindow().getDecorView()).contains("微信"));
        Taps.tap(sheet.getWindow().getDecorView(), "QQ");
        // The result toast can come after the tap returns, so it is polled rather than read at
        // once.
        Wait.until(() -> "分享失败".equals(Taps.toast()));
        assertFalse(sheet.isShowing());
    }
}
