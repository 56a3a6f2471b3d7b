package com.altavik.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * J1 app start and J2's login gate on the "mine" tab. The launcher and MainActivity are taken by name: MainActivity
 * is built only once all its tab fragments are; until then these tests are skipped.
 */
@RunWith(AppTestRunner.class)
public class MainShellTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    static Class<? extends Activity> byName(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue(name + " is not built yet", false);
            return null;
        }
    }

    @Test
    public void launcherWithPermissionsGrantedOpensMain() throws Exception {
        byName("com.altavik.main.MainActivity");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), 4096).requestedPermissions);
        Activity splash = Robolectric.buildActivity(byName(launch.getComponent().getClassName()), launch).setup().get();
        Wait.until(splash::isFinishing);
        assertEquals("com.altavik.main.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabAsksAGuestToLogIn() {
        SPStaticUtils.put("mine_uid", "");
        Activity main = Robolectric.buildActivity(byName("com.altavik.main.MainActivity")).setup().get();
        ((RadioButton) main.findViewById(R.id.tabBtn5)).performClick();
        Wait.until(() -> ((RadioButton) main.findViewById(R.id.tabBtn3)).isChecked());
        assertEquals("com.altavik.login.LoginTouristActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
