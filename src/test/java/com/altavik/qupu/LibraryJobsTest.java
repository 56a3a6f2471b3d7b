/*
 * Robolectric tests that drive the song-library screens against the StubServer state and check
 * both what the views show and what the server tables hold. A test usually logs in by seeding a
 * user and token into SPStaticUtils, builds an activity or hosts a fragment, and waits for rows to
 * load. It then taps views found by their visible text and asserts on the rows, the popups, the
 * started activities or the server tables. The helpers search by exact text, including inside
 * RecyclerViews, which they scroll and lay out by hand. Activities started by a tap are taken from
 * the shadow application, one at a time. Server state is reset after every test, and logIn resets
 * it again before seeding.
 */
package com.altavik.qupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.quku.song.SongDetailActivity;
import com.altavik.qupu.ui.activity.AccompanimentDetailActivity;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import stubs.server.Row;
import stubs.server.State;
import stubs.server.StubServer;

/** My song lists, adding a set's songs to a list, an accompaniment, a song's "more" menu. */
@RunWith(AppTestRunner.class)
public class LibraryJobsTest extends StandInTest {
    /**
     * Runs after every test, so playlists, comments or follows that one test changed are not seen
     * by the next one.
     */
    @After
    public void resetStandIn() {
        StubServer.state().reset();
    }

    /**
     * Resets the server state first, so the user and token always come from a fresh state. It then
     * stores the user's id and a new token under the preference keys that the app reads as the
     * session. The row is returned so that tests can match the userid in tables such as favourites
     * or follows.
     */
    static Row logIn() {
        State st = StubServer.state();
        st.reset();
        Row u = st.user("13800138000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", st.newToken(u));
        return u;
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each start can be taken only once;
     * if nothing was started, i is null and the test fails here. The activity is rebuilt from that
     * same intent so its extras reach it, and setup() runs create, start and resume.
     */
    static Activity next(Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        android.content.Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The view with this id nearest to the TextView showing text (the lists under root laid out first). */
    static View near(View root, String text, int id) {
        // Climbs from the matching TextView through its parents until one contains a view with the
        // id, so the result belongs to the same row as the text rather than being the first such
        // id on the page. For example, every playlist row has an action_more_iv; climbing from a
        // title stops at that title's row. The text must be shown under root, or v is null.
        View v = find(root, text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /**
     * With inList false, the first RecyclerView met is scrolled through all its adapter positions
     * instead of searching only the children already laid out.
     */
    static View find(View v, String text) {
        return find(v, text, false);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null. A
     * RecyclerView outside a list is scrolled to each position in turn. Its current children are
     * searched with inList true, so a list nested inside a row is walked as a plain ViewGroup and
     * not scrolled again.
     */
    static View find(View v, String text, boolean inList) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && !inList) {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) v;
            for (int p = 0; rv.getAdapter() != null && p < rv.getAdapter().getItemCount(); p++) {
                rv.scrollToPosition(p);
                // Without a measure and layout pass at a fixed 1000 by 2000 px, scrollToPosition
                // creates no child views in a test, and the row at position p would never be
                // bound.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1000, 2000);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View f = find(rv.getChildAt(i), text, true);
                    if (f != null) return f;
                }
            }
            return null;
        }
        // Matches whole text only, so a row showing "已关注" does not match a search for "关注".
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                // Passes inList through, so a list found inside a list row is not scrolled again.
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text, inList);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Rows often carry their click listener on an ancestor of the label rather than on the
     * TextView itself, so the walk goes up to the first view that has one. The text must be on
     * screen.
     */
    static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Always the most recently shown PopupWindow, so after one popup opens another (such as a
     * confirm step), the next call returns the newer one.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * MainActivity is built by its class name through Views.screen. tabBtn1 and then titleBtn_mine
     * are clicked to reach the my-music page inside fl_content.
     */
    static View myMusic() {
        Activity main = Robolectric.buildActivity(Views.<Activity>screen("com.altavik.main.MainActivity")).setup().get();
        ((RadioButton) main.findViewById(R.id.tabBtn1)).performClick();
        ((RadioButton) main.findViewById(R.id.titleBtn_mine)).performClick();
        View page = main.findViewById(R.id.fl_content);
        // The lists load from the server after setup, so the page is returned only once the
        // created-lists header row is shown.
        Wait.until(() -> Views.rowTexts(page).contains("我创建的歌单"));
        return page;
    }

    /** The 新建曲单 popup: the name typed in the field my music shows is the list stored and listed. */
    @Test
    public void createASongListFromMyMusic() {
        logIn();
        View page = myMusic();
        // The action icon beside the created-lists header, found through near, opens the new-list
        // popup.
        near(page, "我创建的歌单", R.id.action_iv).performClick();
        View popup = popup();
        // The popup's field is found as the first visible EditText rather than by id.
        shownInput(popup).setText("考级曲目");
        popup.findViewById(R.id.confirm).performClick();
        Wait.until(() -> Views.rowTexts(page).contains("考级曲目"));
        // Checks the server too, so a list that was only shown on screen but never stored fails
        // the test.
        assertTrue(StubServer.state().table("playlists").stream().anyMatch(p -> p.str("title").equals("考级曲目")));
    }

    /**
     * Returns the first EditText in depth-first order whose own visibility and whose ancestors'
     * visibility under v are all VISIBLE. An invisible view ends the search of its whole subtree.
     * Returns null when there is none.
     */
    static EditText shownInput(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = shownInput(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void renameAndDeleteASongList() {
        logIn();
        View page = myMusic();
        // Uses the first seeded playlist, whatever its title, so the test does not depend on the
        // seed's wording.
        String title = StubServer.state().table("playlists").get(0).str("title");
        near(page, title, R.id.action_more_iv).performClick();
        // edit in the row's more popup opens EditAlbumActivity, where tb_finish saves the typed
        // name.
        popup().findViewById(R.id.edit).performClick();
        Activity edit = next(com.altavik.qupu.ui.activity.EditAlbumActivity.class);
        ((EditText) edit.findViewById(R.id.input)).setText("周末练习");
        edit.findViewById(R.id.tb_finish).performClick();
        // Waits for the server first and then for the page, because the list on screen refreshes
        // only after the rename is stored.
        Wait.until(() -> StubServer.state().table("playlists").get(0).str("title").equals("周末练习"));
        Wait.until(() -> Views.rowTexts(page).contains("周末练习"));
        near(page, "周末练习", R.id.action_more_iv).performClick();
        // del opens a second popup; popup() then returns that one, whose confirm carries out the
        // delete.
        popup().findViewById(R.id.del).performClick();
        popup().findViewById(R.id.confirm).performClick();
        Wait.until(() -> StubServer.state().table("playlists").stream().noneMatch(p -> p.str("title").equals("周末练习")));
        Wait.until(() -> !Views.rowTexts(page).contains("周末练习"));
    }

    @Test
    public void multiSelectAddsASetsSongsToAList() {
        logIn();
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.altavik.quku.activity.MixDetailActivity.class).putExtra("albumId", "201");
        // MixDetailActivity reads the set to show from the albumId extra.
        Activity set = Robolectric.buildActivity(com.altavik.quku.activity.MixDetailActivity.class, open).setup().get();
        Wait.until(() -> Views.rowTexts(set.findViewById(R.id.rv)).contains("两只老虎"));
        set.findViewById(R.id.multi_select).performClick();
        Activity pick = next(com.altavik.quku.activity.MultipleSelectionActivity.class);
        Taps.tap(pick.findViewById(R.id.song_box), "两只老虎");
        Taps.tap(pick.findViewById(R.id.song_box), "铃儿响叮当");
        // Waits until no dialog is recorded, so the dialog read after add_to_album is the sheet
        // that button opens.
        Wait.until(() -> ShadowDialog.getLatestDialog() == null);
        pick.findViewById(R.id.add_to_album).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        String title = StubServer.state().table("playlists").get(0).str("title");
        // The sheet lists the user's playlists; tapping the first one's title adds the picked
        // songs to it.
        Taps.tap(sheet.findViewById(R.id.album_box), title);
        // The count on the server includes whatever the seeded first list already held before the
        // two picks.
        Wait.until(() -> ((List<?>) StubServer.state().table("playlists").get(0).get("lids")).size() == 3);
    }

    @Test
    public void accompanimentOfASongPlaysAndPauses() {
        logIn();
        // Registers the accompaniment's URL with a 30000 ms duration. Without a registered data
        // source, Robolectric's shadow player cannot prepare this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://app.example/upload/music/601.mp3"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        Activity song = Robolectric.buildActivity(SongDetailActivity.class,
                SongDetailActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), "1001")).setup().get();
        Wait.until(() -> Views.rowTexts(song.findViewById(R.id.box)).contains("小星星 伴奏"));
        // tap climbs from the accompaniment label to its clickable row, which starts
        // AccompanimentDetailActivity.
        tap(song.findViewById(R.id.box), "小星星 伴奏");
        AccompanimentDetailActivity acc = (AccompanimentDetailActivity) next(AccompanimentDetailActivity.class);
        Wait.until(() -> Views.rowTexts(acc.findViewById(R.id.box)).containsAll(List.of("小星星 伴奏", "慢速伴奏")));
        // rl_song of the row showing that accompaniment; the two clicks that follow check that it
        // toggles between playing and paused.
        View play = near(acc.findViewById(R.id.box), "小星星 伴奏", R.id.rl_song);
        play.performClick();
        assertTrue(acc.getPlayer().isPlaying());
        play.performClick();
        assertTrue(!acc.getPlayer().isPlaying());
    }

    /** An accompaniment whose file can't be prepared still opens; its play button does nothing. */
    @Test
    public void anAccompanimentWhoseFileCannotBePreparedStillOpens() {
        logIn();
        // Makes preparing this URL throw IOException in the shadow player.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://app.example/upload/music/601.mp3"), new java.io.IOException("unreachable"));
        AccompanimentDetailActivity acc = Robolectric.buildActivity(AccompanimentDetailActivity.class,
                AccompanimentDetailActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), "601")).setup().get();
        Wait.until(() -> Views.rowTexts(acc.findViewById(R.id.box)).contains("小星星 伴奏"));
        near(acc.findViewById(R.id.box), "小星星 伴奏", R.id.rl_song).performClick();
        // The page is still open, and no player exists after the click.
        assertEquals(null, acc.getPlayer());
    }

    @Test
    public void songMoreMenuCollectsTheSong() {
        Row u = logIn();
        // A bare AppCompatActivity hosts the fragment, so only OtherTabFragment's own views are
        // searched.
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.altavik.qupu.ui.fragment.OtherTabFragment tab = com.altavik.qupu.ui.fragment.OtherTabFragment.Companion.newInstance("201");
        // commitNow attaches the fragment synchronously, so getView() is available on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Marks the fragment as visible, as a pager would.
        tab.setUserVisibleHint(true);
        View lib = tab.getView();
        Wait.until(() -> Views.rowTexts(lib).contains("两只老虎"));
        near(lib, "两只老虎", R.id.img_more).performClick();
        tap(popup(), "收藏");
        // The favourites record is keyed by userid; after the collect action it must hold only
        // song 1016.
        Wait.until(() -> StubServer.state().record("favourites").get(u.str("userid")).toString().equals("[1016]"));
        Wait.until(() -> "添加成功".equals(Taps.toast()));
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletRecommendPageShowsNewestSetsVideosAndMore() {
        Activity main = Robolectric.buildActivity(Views.<Activity>screen("com.altavik.main.MainActivity")).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_quku)).performClick();
        View lib = main.findViewById(R.id.fl_content);
        Wait.until(() -> Views.rowTexts(lib).containsAll(List.of("最新曲目", "热门合辑", "推荐视频", "更多推荐", "小星星", "卡农 演奏")));
        // near takes the box of the hot-collections section, so the collection must appear inside
        // that section and not elsewhere on the page.
        assertTrue(find(near(lib, "热门合辑", R.id.box), "儿童钢琴曲集") != null);
    }

    @Test
    public void uploadAnAccompanimentForASong() throws Exception {
        logIn();
        Activity song = Robolectric.buildActivity(SongDetailActivity.class,
                SongDetailActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), "1001")).setup().get();
        Wait.until(() -> Views.rowTexts(song.findViewById(R.id.box)).contains("上传制作伴奏"));
        tap(song.findViewById(R.id.box), "上传制作伴奏");
        Activity up = next(com.altavik.qupu.ui.activity.UploadProductionActivity.class);
        ((EditText) up.findViewById(R.id.input)).setText("我的伴奏");
        // Each file holds its own name as bytes, so the stored upload can be traced back to the
        // file that was picked.
        for (String name : new String[] {"take1.mp3", "cover.jpg"}) {
            java.io.File f = new java.io.File(up.getCacheDir(), name);
            java.nio.file.Files.write(f.toPath(), name.getBytes());
            // The mp3 goes through pick_file and the image through pick_cover; each click starts a
            // picker intent.
            up.findViewById(name.endsWith("mp3") ? R.id.pick_file : R.id.pick_cover).performClick();
            // Answers the picker intent just started with RESULT_OK and the file's Uri, as a
            // chooser would.
            shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivity(), Activity.RESULT_OK,
                    new android.content.Intent().setData(android.net.Uri.fromFile(f)));
        }
        up.findViewById(R.id.submit).performClick();
        Wait.until(up::isFinishing);
        List<Row> rows = StubServer.state().table("qupu_accompaniments");
        Row added = rows.get(rows.size() - 1);
        assertEquals(List.of("1001", "我的伴奏"), List.of(added.str("lid"), added.str("title")));
        // The stored bytes must equal "take1.mp3", which shows that the audio file's content, and
        // not the cover's, became the accompaniment.
        assertEquals("take1.mp3", new String(StubServer.state().file(added.str("file")).bytes));
    }

    /** The logged-in user's upload page for song 1001's performance video, titled 我的演奏, with the file picked. */
    private Activity performanceVideoPicked(String name, byte[] content) throws Exception {
        logIn();
        Activity song = Robolectric.buildActivity(SongDetailActivity.class,
                SongDetailActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), "1001")).setup().get();
        Wait.until(() -> Views.rowTexts(song.findViewById(R.id.box)).contains("上传演奏视频"));
        tap(song.findViewById(R.id.box), "上传演奏视频");
        Activity up = next(com.altavik.qupu.ui.activity.UploadProductionActivity.class);
        ((EditText) up.findViewById(R.id.input)).setText("我的演奏");
        // The caller picks the content, so tests can upload an empty or a non-empty file.
        java.io.File f = new java.io.File(up.getCacheDir(), name);
        java.nio.file.Files.write(f.toPath(), content);
        up.findViewById(R.id.pick_file).performClick();
        shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivity(), Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(f)));
        return up;
    }

    /** A video split for a chunked upload comes out in chunks of at most CHUNK_SIZE bytes. */
    @Test
    public void aVideoIsSplitIntoChunksOfTheChunkSize() throws Exception {
        java.io.File f = java.io.File.createTempFile("performance", ".mp4");
        // One byte over a single chunk would be enough; CHUNK_SIZE + 3 with 7 as the last byte
        // gives a second chunk of 3 bytes whose index 2 is 7. For a chunk size of N, the expected
        // sizes are N and 3.
        byte[] content = new byte[com.altavik.qupu.config.FileSplitUtilKt.CHUNK_SIZE + 3];
        content[content.length - 1] = 7;
        java.nio.file.Files.write(f.toPath(), content);
        // getSecond() holds the chunks as strings; strToBuffer turns one back into bytes for the
        // check.
        List<String> chunks = com.altavik.qupu.config.FileSplitUtil.INSTANCE.spiltFiles(f.getPath()).getSecond();
        assertEquals(2, chunks.size());
        byte[] last = com.altavik.qupu.config.FileSplitUtil.INSTANCE.strToBuffer(chunks.get(1));
        // The expected list boxes an Integer and a Byte, matching the boxed length and byte on the
        // right.
        assertEquals(List.of(3, (byte) 7), List.of(last.length, last[2]));
    }

    /** A video the server refuses (an empty file) is not reported as uploaded: the page stays for another try. */
    @Test
    public void aRefusedVideoUploadKeepsThePage() throws Exception {
        Activity up = performanceVideoPicked("empty.mp4", new byte[0]);
        // The row count before submitting, compared afterwards, shows that nothing was stored.
        int before = StubServer.state().table("qupu_videos").size();
        up.findViewById(R.id.submit).performClick();
        // Waits until the dialog shown on submit is closed, that is, until the upload attempt has
        // ended.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, StubServer.state().table("qupu_videos").size());
        assertFalse(up.isFinishing());
    }

    @Test
    public void uploadAPerformanceVideoForASong() throws Exception {
        Activity up = performanceVideoPicked("play.mp4", "play.mp4".getBytes());
        up.findViewById(R.id.submit).performClick();
        Wait.until(up::isFinishing);
        List<Row> rows = StubServer.state().table("qupu_videos");
        Row added = rows.get(rows.size() - 1);
        assertEquals(List.of("1001", "我的演奏"), List.of(added.str("lid"), added.str("title")));
        assertEquals("play.mp4", new String(StubServer.state().file(added.str("file")).bytes));
        // Adds one comment on song 1001 so that the reopened song page must show a comment count
        // of 1.
        StubServer.state().table("song_comments").add(Row.of("id", "1", "type", "0", "target", "1001", "reply_to", "", "content", "好听"));
        Activity again = Robolectric.buildActivity(SongDetailActivity.class, // the song page again: the video under 演奏视频, the comment counted
                SongDetailActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), "1001")).setup().get();
        // Both the section header and the new video's title must be on the reopened page.
        Wait.until(() -> find(again.findViewById(R.id.box), "演奏视频") != null && find(again.findViewById(R.id.box), "我的演奏") != null);
        assertEquals("1", ((android.widget.TextView) again.findViewById(R.id.comments_count)).getText().toString());
    }

    @Test
    public void likingASongCommentCountsAndShows() {
        logIn();
        // The seeded comment starts at like_num 2, so one like must show 3.
        StubServer.state().table("song_comments").add(Row.of("id", "1", "type", "0", "target", "1001", "reply_to", "", "userid", "10002",
                "nickname", "王老师", "avatar", "", "create_time", "2026-12-13", "content", "注意节奏", "like_num", "2", "reply_count", "0"));
        Activity page = Robolectric.buildActivity(com.altavik.qupu.ui.activity.SongCommentsActivity.class, com.altavik.qupu.ui.activity.SongCommentsActivity
                .Companion.makeIntent(RuntimeEnvironment.getApplication(), "1001", "0")).setup().get();
        Wait.until(() -> Views.rowTexts(page.findViewById(R.id.box)).contains("注意节奏"));
        near(page.findViewById(R.id.box), "注意节奏", R.id.thumbup_iv).performClick();
        // Reads the count in the same row as the comment through near, rather than the first
        // thumbup_count on the page.
        Wait.until(() -> "3".equals(((android.widget.TextView) near(page.findViewById(R.id.box), "注意节奏", R.id.thumbup_count)).getText().toString()));
        assertEquals("3", StubServer.state().table("song_comments").get(0).str("like_num"));
    }

    @Test
    public void aBlankSongListNameIsRefused() {
        logIn();
        View page = myMusic();
        near(page, "我创建的歌单", R.id.action_iv).performClick();
        // Confirms without typing any name.
        popup().findViewById(R.id.confirm).performClick();
        assertEquals("新曲单名称不能为空", Taps.toast());
        // logIn reset the state, so 2 is the seeded number of playlists; no row was added.
        assertEquals(2, StubServer.state().table("playlists").size());
    }

    @Test
    public void replyToAnAccompanimentCommentIsStoredUnderIt() {
        logIn();
        // Comment id 1 on production 601 is the one the reply must point to.
        StubServer.state().table("production_comments").add(Row.of("id", "1", "production_id", "601", "reply_to", "", "userid", "10002",
                "nickname", "王老师", "avatar", "", "create_time", "2026-12-13", "content", "伴奏很稳", "like_num", "0", "reply_count", "0"));
        // The accompaniment page prepares its audio, so the URL is registered as in the playing
        // test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://app.example/upload/music/601.mp3"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        Activity acc = Robolectric.buildActivity(AccompanimentDetailActivity.class,
                AccompanimentDetailActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), "601")).setup().get();
        Wait.until(() -> Views.rowTexts(acc.findViewById(R.id.box)).contains("伴奏很稳"));
        tap(acc.findViewById(R.id.box), "伴奏很稳");
        Activity replies = next(com.altavik.qupu.ui.activity.CommentReplyDetailActivity.class);
        Wait.until(() -> Views.rowTexts(replies.findViewById(R.id.box)).contains("伴奏很稳"));
        ((EditText) replies.findViewById(R.id.input)).setText("谢谢老师");
        replies.findViewById(R.id.post_btn).performClick();
        Wait.until(() -> Views.rowTexts(replies.findViewById(R.id.box)).contains("谢谢老师"));
        // The reply is the second row of production_comments, and its reply_to is the id of the
        // comment that was tapped.
        assertEquals("1", StubServer.state().table("production_comments").get(1).str("reply_to"));
    }

    @Test
    public void aMemberWithoutVipGetsTheVipTipForAVipSongAndPlaysAFreeOne() {
        logIn();
        Activity singer = Robolectric.buildActivity(com.altavik.qupu.ui.activity.SingerInfoActivity.class, com.altavik.qupu.ui.activity.SingerInfoActivity
                .Companion.makeIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        // The singer page lists both a VIP song and a free one.
        Wait.until(() -> Views.rowTexts(singer.findViewById(R.id.song_box)).containsAll(List.of("致爱丽丝", "欢乐颂")));
        tap(singer.findViewById(R.id.song_box), "致爱丽丝");
        // A VIP song gives the VipTipDialog popup and starts no activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof com.widget.VipTipDialog);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(singer.findViewById(R.id.song_box), "欢乐颂");
        // getNextStartedActivity consumes each intent, so polling only ever sees new starts until
        // the player appears.
        Wait.until(() -> { android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals("com.altavik.qupucenter.PlayPianoActivity1"); });
    }

    @Test
    public void unfollowingAVideosMakerIsStoredAndShown() {
        Row u = logIn();
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.altavik.qupu.ui.activity.VideoDetailActivity.class).putExtra("data", "501");
        Activity video = Robolectric.buildActivity(com.altavik.qupu.ui.activity.VideoDetailActivity.class, open).setup().get();
        Wait.until(() -> Views.rowTexts(video.findViewById(R.id.box)).contains("已关注"));
        tap(video.findViewById(R.id.box), "已关注");
        // find matches whole text, so this waits for the plain "关注" label, which replaces "已关注".
        Wait.until(() -> find(video.findViewById(R.id.box), "关注") != null);
        // The server must no longer hold a follow from this user to user 10002.
        assertTrue(StubServer.state().table("follows").stream().noneMatch(f -> f.str("userid").equals(u.str("userid")) && f.str("follow_id").equals("10002")));
    }

    @Test
    public void myMusicRowsOpenTheirPages() {
        logIn();
        View page = myMusic();
        String[][] rows = {{"已购曲目", "com.brivotia.activity.BoughtSongsActivity"}, {"最近浏览", "com.brivotia.activity.HistorySongActivity"},
                {"曲目伴奏", "com.brivotia.activity.UserSongActivity"}, {"演奏视频", "com.brivotia.activity.UserVideoActivity"}};
        // Each tap's started activity is taken before the next tap, so every check sees only that
        // row's start.
        for (String[] row : rows) {
            tap(page, row[0]);
            assertEquals(row[1], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletSetTabAndProducersList() {
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        androidx.fragment.app.Fragment set = com.altavik.qupu.ui.land.OtherTabFragmentLand.Companion.newInstance("201");
        androidx.fragment.app.Fragment producers = new com.altavik.qupu.ui.land.MusicProducerFragmentLand();
        // Both fragments go into the same content container so that both create views.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, set).add(android.R.id.content, producers).commitNow();
        set.setUserVisibleHint(true);
        producers.setUserVisibleHint(true);
        Wait.until(() -> find(set.getView(), "两只老虎") != null && find(producers.getView(), "久石让") != null);
        // A song of singer 301 must not appear in the list of set 201.
        assertTrue(find(set.getView(), "致爱丽丝") == null);
    }

    @Test
    public void sameNameSongsListTheOtherVersions() {
        // Adds song 1099 with the same name as song 1001, so 1001's page can offer it as a
        // same-name version.
        StubServer.state().table("songs").add(Row.of("lid", "1099", "name", "小星星", "sname", "变奏曲集", "sid", "299", "author", "莫扎特",
                "integral", "0", "accompany", "0", "zip", "upload/scores/1099.zip", "url", ""));
        Activity song = Robolectric.buildActivity(SongDetailActivity.class,
                SongDetailActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), "1001")).setup().get();
        Wait.until(() -> Views.rowTexts(song.findViewById(R.id.box)).contains("同名曲目"));
        tap(song.findViewById(R.id.box), "同名曲目");
        Activity more = next(com.altavik.qupu.ui.activity.MoreSongActivity.class);
        Wait.until(() -> find(more.findViewById(R.id.box), "小星星") != null);
        tap(more.findViewById(R.id.box), "小星星");
        // The row tapped on MoreSongActivity opens song 1099, passed in the data extra, and not
        // song 1001 again.
        assertEquals("1099", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("data"));
    }
}
