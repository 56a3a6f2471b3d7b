package com.altavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The scan screen (camera: Robolectric's) shows the print address and offers to send it to a computer. */
@RunWith(AppTestRunner.class)
public class ScanTest {
    @Test
    public void sendToComputerOpensTheSharePanel() {
        ScanActivity page = Robolectric.buildActivity(ScanActivity.class).setup().get();
        TextView send = page.findViewById(R.id.send_to_computer);
        assertTrue(send.getText().toString().contains("http://print.example/print.php"));
        send.performClick();
        Wait.until(() -> "分享取消".equals(Taps.toast()));
        assertEquals(false, page.isFinishing());
    }
}
