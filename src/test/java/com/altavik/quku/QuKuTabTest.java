package com.altavik.quku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.Views;
import com.altavik.quku.activity.MixDetailActivity;
import com.altavik.quku.fragment.RecFragment;
import com.altavik.quku.song.SongDetailActivity;
import com.altavik.qupu.ui.activity.MoreSongActivity;
import com.altavik.qupu.ui.activity.SingerInfoActivity;
import com.altavik.qupu.ui.activity.SongCommentsActivity;
import com.altavik.qupu.ui.activity.VideoDetailActivity;
import com.altavik.qupu.ui.fragment.MineFragment;
import com.altavik.qupu.ui.fragment.MusicProducerFragment;
import com.altavik.qupu.ui.fragment.OtherTabFragment;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StubServer;

/** The song-library tab and its recommended page list what the stand-in's song library holds. */
@RunWith(AppTestRunner.class)
public class QuKuTabTest extends StandInTest {
    static List<String> texts(View v) {
        List<String> out = new java.util.ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = list(((android.view.ViewGroup) v).getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }

    static List<String> listed(View root, String... expected) {
        Wait.until(() -> Views.rowTexts(root).containsAll(List.of(expected)));
        return Views.rowTexts(root);
    }

    /** The recommended page as DiscoverFragment's pager shows it: newest songs, score sets, videos, recommended songs. */
    @Test
    public void recommendedPageListsNewestSetsVideosAndRecommendedSongs() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecFragment page = new RecFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        List<String> shown = listed(page.getView(), "最新曲目", "Canon in D (简易版)", "儿童钢琴曲集", "卡农 演奏", "小星星");
        assertTrue(shown.toString(), !shown.contains("致爱丽丝"));
    }

    /** The discover page (the tab's first page) shows one tab per stand-in tab, the recommended page first. */
    @Test
    public void discoverShowsTheTabsAndTheRecommendedPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment discover = Views.make("com.altavik.qupu.ui.fragment.DiscoverFragment");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        listed(discover.getView(), "最新曲目", "小星星");
        assertTrue(Views.shows(discover.getView(), "推荐"));
        assertTrue(Views.shows(discover.getView(), "儿童钢琴曲集"));
    }

    /** A score set's tab (a discover tab with its own cid) lists the set and its songs. */
    @Test
    public void setTabListsTheSetsSongs() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OtherTabFragment tab = OtherTabFragment.Companion.newInstance("201");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        List<String> shown = listed(tab.getView(), "小星星", "两只老虎", "铃儿响叮当");
        assertTrue(shown.toString(), !shown.contains("致爱丽丝"));
    }

    /** The producers page lists producers by category; a producer's page lists only their songs. */
    @Test
    public void producersAndAProducersSongs() {
        SPStaticUtils.remove("mine_uid");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MusicProducerFragment page = new MusicProducerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        listed(page.getView(), "古典作曲家", "贝多芬", "影视动漫", "久石让");
        Activity singer = Robolectric.buildActivity(SingerInfoActivity.class,
                SingerInfoActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), "301")).setup().get();
        List<String> songs = listed(singer.findViewById(R.id.song_box), "欢乐颂", "致爱丽丝");
        assertTrue(songs.toString(), !songs.contains("小星星"));
    }

    /** The tab's "mine" page (qupu MineFragment) lists the logged-in user's own song lists with their counts. */
    @Test
    public void myMusicListsTheUsersSongLists() {
        StubServer.state().reset();
        SongListDialogTest.logIn("13800138000");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment page = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        List<String> shown = listed(page.getView(), "我喜欢的曲目", "我创建的歌单", "我的练习", "1首");
        assertTrue(shown.toString(), !shown.contains("教学曲目"));
    }

    /** A score set's page shows the set and its songs; collecting it is stored for the user. */
    @Test
    public void setDetailListsItsSongsAndCollects() {
        StubServer.state().reset();
        SongListDialogTest.logIn("13800138000");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MixDetailActivity.class).putExtra("albumId", "201");
        Activity set = Robolectric.buildActivity(MixDetailActivity.class, open).setup().get();
        listed(set.findViewById(R.id.rv), "小星星", "两只老虎");
        assertEquals("儿童钢琴曲集", ((TextView) set.findViewById(R.id.name)).getText().toString());
        set.findViewById(R.id.collect).performClick();
        Wait.until(() -> set.findViewById(R.id.collect_iv).isSelected());
        assertEquals(List.of("201"), StubServer.state().record("set_collections").get("10001"));
    }

    /** The newest songs' "more" list (as the recommended page opens it) shows the first page of the newest songs. */
    @Test
    public void moreNewestSongsListsTheFirstPage() {
        Activity more = Robolectric.buildActivity(MoreSongActivity.class,
                MoreSongActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), "1", "3")).setup().get();
        listed(more.findViewById(R.id.box), "Canon in D (简易版)", "C大调前奏曲");
    }

    /** A song's page (opened from its row) shows the song and its score set; collecting it adds it to the favourites. */
    @Test
    public void songDetailShowsTheSongAndCollectsIt() {
        StubServer.state().reset();
        SongListDialogTest.logIn("13800138000");
        Activity song = Robolectric.buildActivity(SongDetailActivity.class,
                SongDetailActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), "1001")).setup().get();
        Wait.until(() -> "小星星".equals(((TextView) song.findViewById(R.id.name)).getText().toString()));
        List<String> shown = Views.rowTexts(song.findViewById(R.id.box));
        assertTrue(shown.toString(), shown.containsAll(List.of("包含该曲目的合辑", "用户制作的伴奏")));
        song.findViewById(R.id.collect_btn).performClick();
        Wait.until(() -> StubServer.state().record("favourites").get("10001").toString().equals("[1001]"));
    }

    /** A performance video's page shows the video; a logged-in user's comment is stored and then listed. */
    @Test
    public void videoPageShowsTheVideoAndPostsAComment() {
        StubServer.state().reset();
        SongListDialogTest.logIn("13800138000");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("data", "501");
        Activity video = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        listed(video.findViewById(R.id.box), "卡农 演奏");
        ((EditText) video.findViewById(R.id.input)).setText("弹得真好");
        video.findViewById(R.id.post_btn).performClick();
        listed(video.findViewById(R.id.box), "弹得真好", "小明");
        assertEquals("10001", StubServer.state().table("production_comments").get(0).str("userid"));
    }

    /** A song's comments page; a logged-in user's comment is stored, counted in the title and listed. */
    @Test
    public void songCommentIsPostedAndListed() {
        StubServer.state().reset();
        SongListDialogTest.logIn("13800138000");
        Activity page = Robolectric.buildActivity(SongCommentsActivity.class,
                SongCommentsActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), "1001", "0")).setup().get();
        Wait.until(() -> "评论(0)".equals(((TextView) page.findViewById(R.id.tb_title)).getText().toString()));
        ((EditText) page.findViewById(R.id.input)).setText("好听");
        page.findViewById(R.id.post_btn).performClick();
        listed(page.findViewById(R.id.box), "好听", "小明");
        assertEquals("评论(1)", ((TextView) page.findViewById(R.id.tb_title)).getText().toString());
        assertEquals("1001", StubServer.state().table("song_comments").get(0).str("target"));
    }

    /** The login gate: a guest tapping a recommended song is sent to the login screen, not the player. */
    @Test
    public void guestTappingASongIsAskedToLogIn() {
        SPStaticUtils.remove("mine_uid");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecFragment page = new RecFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        listed(page.getView(), "小星星");
        RecyclerView rv = list(page.getView());
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(p));
            rv.getAdapter().bindViewHolder(h, p);
            if (texts(h.itemView).contains("小星星")) {
                h.itemView.performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.altavik.login.LoginTouristActivity", next.getComponent().getClassName());
    }

    /** A guest's collect on a score set is refused by the stand-in: nothing is stored and the set stays uncollected. */
    @Test
    public void guestCannotCollectASet() {
        StubServer.state().reset();
        SPStaticUtils.remove("mine_uid");
        SPStaticUtils.remove("mine_key_token");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MixDetailActivity.class).putExtra("albumId", "201");
        Activity set = Robolectric.buildActivity(MixDetailActivity.class, open).setup().get();
        listed(set.findViewById(R.id.rv), "小星星");
        set.findViewById(R.id.collect).performClick();
        Wait.until(() -> StubServer.state().lastRequest("NewSongs", "toggle_collection") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!set.findViewById(R.id.collect_iv).isSelected());
        assertTrue(StubServer.state().record("set_collections").isEmpty());
    }

    /** The tab in MainActivity (tab 1): its discover page shows the stand-in's tabs and the recommended songs. */
    @Test
    public void songLibraryTabShowsTabsAndSongs() {
        Activity host = Robolectric.buildActivity(Views.<Activity>screen("com.altavik.main.MainActivity")).setup().get();
        ((RadioButton) host.findViewById(R.id.tabBtn1)).performClick();
        listed(host.findViewById(R.id.fl_content), "最新曲目", "小星星");
        assertTrue(Views.shows(host.findViewById(R.id.fl_content), "推荐"));
        assertTrue(Views.shows(host.findViewById(R.id.fl_content), "儿童钢琴曲集"));
    }
}
