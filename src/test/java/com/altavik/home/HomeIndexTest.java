/*
 * Checks the tablet home's fragments by hosting each in a bare AppCompatActivity under Robolectric
 * with the "large" qualifier. Each test waits for the page's data to show, then asserts on the
 * visible texts or on the next started activity. The tests share only the static helpers from
 * HomePortTest and Views.
 */
package com.altavik.home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.altavik.AppTestRunner;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;


/** The tablet's recommendation page (HomeIndexFragment, HomeFragmentLand's first tab) against the stand-in. */
@RunWith(AppTestRunner.class)
public class HomeIndexTest extends StandInTest {
    @Test
    @Config(qualifiers = "large")
    public void showsNewestSongsAndVideos() {
        Fragment page = Views.make("com.altavik.home.HomeIndexFragment");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before findViewById on
        // the content frame.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View box = host.findViewById(android.R.id.content);
        // Waiting on a title already known to load shows that the list data has arrived before the
        // texts are read.
        Wait.until(() -> HomePortTest.texts(box).contains("茉莉花"));
        List<String> shown = HomePortTest.texts(box);
        // Row texts are merged in so the assertion passes whichever helper finds the video title.
        shown.addAll(Views.rowTexts(box));
        assertTrue(shown.toString(), shown.contains("卡农 完整演奏"));
    }

    /** On the tablet: a hot-song row opens that song (not the newest list's song at the same place). */
    @Test
    @Config(qualifiers = "large")
    public void hotSongRowOpensThatSong() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) Views.make("com.altavik.home.HomeIndexFragment")).commitNow();
        View box = host.findViewById(android.R.id.content);
        Wait.until(() -> HomePortTest.texts(box).contains("欢乐颂"));
        // The click goes to the row with that title inside the first RecyclerView found, not to a
        // fixed position.
        HomePortTest.row(HomePortTest.find(box, androidx.recyclerview.widget.RecyclerView.class), "欢乐颂").performClick();
        // Idling the main looper runs the click's posted work before the started activity is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent play = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The lid "1002" identifies the hot song rather than the newest list's entry at the same
        // place.
        org.junit.Assert.assertEquals("1002", play.getStringExtra("lid"));
    }

    /** The tablet home's 课堂 tab shows 我的班级, which asks a guest to log in. */
    @Test
    @Config(qualifiers = "large")
    public void classTabShowsMyClassWhichAsksAGuestToLogIn() {
        // Removing the stored uid makes the session a guest's.
        com.blankj.utilcode.util.SPStaticUtils.remove("mine_uid");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) Views.make("com.altavik.home.HomeFragmentLand")).commitNow();
        // Page 3 of the ViewPager is the 课堂 tab.
        HomePortTest.find(host.findViewById(android.R.id.content), androidx.viewpager.widget.ViewPager.class).setCurrentItem(3);
        View myClass = host.findViewById(com.altavik.R.id.myClass);
        org.junit.Assert.assertEquals(View.VISIBLE, myClass.getVisibility());
        myClass.performClick();
        org.junit.Assert.assertEquals("com.altavik.login.LoginTouristActivity",
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
