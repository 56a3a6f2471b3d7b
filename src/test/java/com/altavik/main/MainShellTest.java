/*
 * Checks the app's shell: the launcher entry, the tab bar and the login gate on the mine tab.
 * shown reports which fragment is visible in the content container. each clicks tabs in order and
 * checks the fragment after every click, so one test walks the whole bar. The phone and
 * large-screen layouts use different tab ids and home fragments. A uid stored beforehand decides
 * whether the mine tab opens or sends a guest to login.
 */
package com.altavik.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.home.SplashActivity;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** App start: the launcher opens MainActivity, whose tabs (phone and tablet) each show their fragment; the mine tab's login gate. */
@RunWith(AppTestRunner.class)
public class MainShellTest extends StandInTest {
    @Test
    public void launcherWithPermissionsGrantedOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent has to name SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions, so every
        // permission the manifest asks for is granted before the splash checks them.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), 4096).requestedPermissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash finishes once it has started the next screen.
        Wait.until(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    static String shown(MainActivity main) {
        // Fragments hidden by a tab switch stay in the manager, so only a visible one in
        // R.id.content counts; the first match is returned, or null if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.content && !f.isHidden()) return f.getClass().getSimpleName();
        return null;
    }

    /**
     * The arrays are parallel: tabs[i] must bring up fragments[i], and fragments needs at least as
     * many entries as tabs.
     */
    static void each(MainActivity main, int[] tabs, String[] fragments) {
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            assertEquals(fragments[i], shown(main));
        }
    }

    @Test
    public void phoneOpensOnHomeAndSwitchesToEachTab() {
        SPStaticUtils.put("mine_uid", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("HomeFragmentPort", shown(main));
        // The last click goes back to home, which shows that a fragment switched away from can be
        // shown again.
        each(main, new int[] {R.id.tabBtn1, R.id.tabBtn2, R.id.tabBtn4, R.id.tabBtn5, R.id.tabBtn3},
                new String[] {"QuKuFragment", "ForumFragment", "MessageFragment", "MyFragment", "HomeFragmentPort"});
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletOpensOnHomeAndSwitchesToEachTab() {
        SPStaticUtils.put("mine_uid", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("HomeFragmentLand", shown(main));
        each(main, new int[] {R.id.rb_quku, R.id.rb_circle, R.id.rb_im, R.id.rb_mine, R.id.rb_search, R.id.rb_settings, R.id.rb_home},
                new String[] {"QuKuFragment", "ForumFragment", "MessageFragment", "MyFragment", "SearchFragment", "SettingFragment", "HomeFragmentLand"});
    }

    @Test
    public void mineTabAsksAGuestToLogIn() {
        // An empty uid makes the user a guest.
        SPStaticUtils.put("mine_uid", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tabBtn5)).performClick();
        // The gate puts the check back on the home tab, which the wait picks up, and starts the
        // login screen.
        Wait.until(() -> ((RadioButton) main.findViewById(R.id.tabBtn3)).isChecked());
        assertEquals("com.altavik.login.LoginTouristActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
