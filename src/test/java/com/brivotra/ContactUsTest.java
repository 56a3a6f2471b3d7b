/*
 * Navigates the /mine/ContactUsActivity ARouter path and checks that it launches
 * ContactUsActivity, then builds that activity from the same intent and checks its title text.
 * Idling the main looper first lets a navigation posted to the main thread be recorded.
 */
package com.brivotra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altavik.AppTestRunner;
import com.brivotra.view.activity.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ContactUsTest {
    @Test
    public void settingsRouteOpensContactPage() {
        ARouter.getInstance().build("/mine/ContactUsActivity").navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), started.getComponent().getClassName());

        // Reusing the routed intent keeps any extras ARouter added.
        ContactUsActivity page = Robolectric.buildActivity(ContactUsActivity.class, started).setup().get();
        TextView title = page.findViewById(com.piano.lib.R.id.tv_title);
        assertEquals("联系我们", title.getText().toString());
    }
}
