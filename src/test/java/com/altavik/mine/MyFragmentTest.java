/*
 * Tests the Mine tab fragment by hosting it in a bare FragmentActivity, logged in as a chosen
 * user. user resets state and returns that user's row, which tests may edit before mineTab hosts
 * the fragment. The avatar tests walk the chooser popup, the picker or camera result, and the crop
 * result, then check the file the stub stored. cropAndUpload is shared by both avatar paths.
 */
package com.altavik.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Row;
import stubs.server.StubServer;

/** The "mine" tab (MainActivity's, shown here in a plain host) and its avatar upload: the logged-in user as the stand-in has them. */
@RunWith(AppTestRunner.class)
public class MyFragmentTest extends StandInTest {
    @org.junit.After
    public void resetStandIn() {
        StubServer.state().reset();
    }

    /**
     * Resets state and returns the live user row. Edits to it must happen after this call, because
     * a later reset would undo them.
     */
    static Row user(String phone) {
        StubServer.state().reset();
        return StubServer.state().user(phone);
    }

    /**
     * Writes the login values, creates MyFragment by class name, and adds it to a plain host
     * activity.
     */
    static View mineTab(Row u) {
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));
        Fragment tab = Views.make("com.altavik.mine.MyFragment");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so getView is non-null on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    @Test
    public void mineTabShowsTheLoggedInUser() {
        View root = mineTab(user("13900139000"));
        Wait.until(() -> MyPlayListTest.shows(root, "王老师") && MyPlayListTest.shows(root, "身份：老师"));
    }

    @Test
    public void aPresidentMemberGetsTheDistributionTilesWithoutCoins() {
        Row u = user("13900139000");
        // juese 3 with commission_level 3 is the combination that shows the president-member line.
        u.put("juese", "3");
        u.put("commission_level", "3");
        View root = mineTab(u);
        Wait.until(() -> MyPlayListTest.shows(root, "学琴易认证：总裁会员"));
        GridView tiles = root.findViewById(R.id.fenxiao_gv);
        assertEquals(View.VISIBLE, tiles.getVisibility());
        // This user gets four distribution tiles.
        assertEquals(4, tiles.getAdapter().getCount());
    }

    @Test
    public void aStudentGetsNoDistributionTiles() {
        View root = mineTab(user("13800138000"));
        Wait.until(() -> MyPlayListTest.shows(root, "身份：学员"));
        assertFalse(root.findViewById(R.id.fenxiao_gv).isShown());
    }

    /** The grid's 打印曲目 opens the songs to print: the bought-songs list. */
    @Test
    public void printItemOpensTheBoughtSongs() {
        GridView grid = mineTab(user("13800138000")).findViewById(R.id.other_gv);
        // Builds the real view for position 7 and passes it as the clicked view, where
        // deviceScreen passes null.
        grid.performItemClick(grid.getAdapter().getView(7, null, grid), 7, 7);
        assertEquals("com.brivotia.activity.BoughtSongsActivity",
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploaded() throws Exception {
        View root = mineTab(user("13800138000"));
        // Waits for the user's name so the profile has loaded before the avatar is tapped.
        Wait.until(() -> MyPlayListTest.shows(root, "小明"));
        FragmentActivity host = (FragmentActivity) root.getContext();
        root.findViewById(R.id.my_heads).performClick();
        com.altavik.Taps.tap(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_PICK, pick.getAction());
        // Answers the ACTION_PICK request with a content uri of a gallery image.
        org.robolectric.Shadows.shadowOf(host).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        android.content.Intent crop = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        cropAndUpload(host, crop);
    }

    /** The crop screen, another app, writes its result to the file behind the uri it is handed. */
    static void cropAndUpload(FragmentActivity host, android.content.Intent crop) throws Exception {
        java.nio.file.Files.write(new java.io.File(com.altavik.utils.JFileKit.getDiskCacheDir(host), "upload.jpeg").toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        org.robolectric.Shadows.shadowOf(host).receiveResult(crop, android.app.Activity.RESULT_OK, null);
        Wait.until(() -> StubServer.state().user("13800138000").str("headerimg").startsWith("upload/avatar/10001_"));
        assertEquals(5, StubServer.state().file(StubServer.state().user("13800138000").str("headerimg")).bytes.length);
    }

    /** The camera is another app: from Android 7 it may only be handed a content uri to write the shot to. */
    @Test
    public void avatarTakenWithTheCameraIsUploaded() throws Exception {
        View root = mineTab(user("13800138000"));
        Wait.until(() -> MyPlayListTest.shows(root, "小明"));
        FragmentActivity host = (FragmentActivity) root.getContext();
        // Camera permission is granted before the avatar tap.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        root.findViewById(R.id.my_heads).performClick();
        com.altavik.Taps.tap(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照");
        android.content.Intent camera = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output uri the camera is told to write to must have the content scheme.
        android.net.Uri shot = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", shot.getScheme());
        org.robolectric.Shadows.shadowOf(host).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        android.content.Intent crop = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        // The crop step must be handed the same uri the camera wrote to.
        assertEquals(shot, crop.getData());
        cropAndUpload(host, crop);
    }
}
