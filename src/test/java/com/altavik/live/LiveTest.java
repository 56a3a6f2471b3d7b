/*
 * Checks the live-room lists, search, room creation, the agreement screen and a class member list
 * under Robolectric. Each screen is built directly, and Wait.until polls it against StubServer
 * data. Before each test the server state is reset and the student 13800138000 is logged in. Tests
 * acting as the teacher log 13900139000 in on top of that. startBroadcast is the shared path: it
 * types a title on the create screen, taps start, and returns the first intent started, whose
 * target shows whether the user may broadcast.
 */
package com.altavik.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import android.view.View;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Row;
import stubs.server.State;
import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class LiveTest extends StandInTest {

    @Before
    public void reset() {
        StubServer.state().reset();
        // The student from this login stays in place unless a test logs the teacher in.
        login("13800138000");
    }

    private static void login(String phone) {
        State st = StubServer.state();
        Row u = st.user(phone);
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", st.newToken(u));
    }

    private static Intent startBroadcast(String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateZbActivity.class).putExtra("zbtype", "2");
        CreateZbActivity page = Robolectric.buildActivity(CreateZbActivity.class, i).setup().get();
        ((EditText) page.findViewById(R.id.zb_title)).setText(title);
        page.findViewById(R.id.create_start_zb).performClick();
        // Peeking leaves the intent queued until the wait ends; the following get then takes it
        // off the queue.
        Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void liveRoomsListTrainingRooms() {
        ZbActivity page = Robolectric.buildActivity(ZbActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        // The default tab lists 音阶入门直播课 but not 北京同城琴友会.
        Wait.until(() -> Views.rowTexts(root).contains("音阶入门直播课"));
        assertFalse(Views.rowTexts(root).contains("北京同城琴友会"));
    }

    /** The same-city tab, tapped once the teacher lookup was sent and the rooms have loaded, offers no start button to a user without live-room certification. */
    @Test
    public void onlyACertifiedLiveTeacherIsOfferedTheStartButton() {
        // Counts logged requests whose a field is show_zhubo, ignoring case. The baseline taken
        // before opening makes the wait end only on a lookup sent by this screen, not on one left
        // from earlier.
        java.util.function.LongSupplier lookups = () -> StubServer.state().requests().stream().filter(r -> r.str("a").equalsIgnoreCase("show_zhubo")).count();
        long before = lookups.getAsLong();
        ZbActivity page = Robolectric.buildActivity(ZbActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        Wait.until(() -> lookups.getAsLong() > before && Views.rowTexts(root).contains("音阶入门直播课"));
        // The tab is tapped only after both the lookup and the rooms have arrived, so the GONE
        // state reflects the lookup's answer rather than the state before it.
        page.findViewById(R.id.middle_type).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.start_zb).getVisibility());
    }

    @Test
    public void searchFindsRoomsByTitle() {
        SearchZbActivity page = Robolectric.buildActivity(SearchZbActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.home_search)).setText("音阶");
        // right_text starts the search, and the query 音阶 must find the title 音阶入门直播课.
        page.findViewById(R.id.right_text).performClick();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("音阶入门直播课"));
    }

    @Test
    public void institutionShowsItsTeachersRooms() {
        // jxid J001 selects the institution; its list includes 音阶入门直播课 but not 北京同城琴友会.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PianoComActivity.class).putExtra("title", "示例琴行").putExtra("jxid", "J001");
        PianoComActivity page = Robolectric.buildActivity(PianoComActivity.class, i).setup().get();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("音阶入门直播课"));
        assertFalse(Views.rowTexts(page.getWindow().getDecorView()).contains("北京同城琴友会"));
    }

    @Test
    public void teacherStartsBroadcastAndRoomIsStored() {
        // Logs in as the teacher on top of the student set in reset.
        login("13900139000");
        Intent next = startBroadcast("周末答疑");
        assertEquals(ZbPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("anchor", next.getStringExtra("role"));
        // The last row of live_rooms is the room just added. Its room_id must match the extra
        // passed to the room screen.
        Row room = StubServer.state().table("live_rooms").get(StubServer.state().table("live_rooms").size() - 1);
        assertEquals("周末答疑", room.str("title_name"));
        assertEquals(next.getStringExtra("room_id"), room.str("room_id"));
    }

    @Test
    public void studentIsSentToCertification() {
        // With the student from reset still logged in, starting a broadcast leads to the teacher
        // certification screen instead of a room.
        Intent next = startBroadcast("我的直播");
        assertEquals("com.altavik.mine.TeacherComfirmOtherActivity", next.getComponent().getClassName());
    }

    @Test
    public void agreementOpensCreateScreenForTheChosenKind() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ZbProtrolActivity.class).putExtra("zbtype", "2");
        ZbProtrolActivity page = Robolectric.buildActivity(ZbProtrolActivity.class, i).setup().get();
        page.findViewById(R.id.agree_start_zb).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // Setting up the create screen from the forwarded intent must not throw, and the zbtype 2
        // passed in must be carried through.
        Robolectric.buildActivity(CreateZbActivity.class, next).setup(); // no longer throws on a missing kind
        assertEquals("2", next.getStringExtra("zbtype"));
    }

    @Test
    public void classListsItsStudents() {
        // A member row links class 501 to user 10001, whose name 小明 the list must show.
        StubServer.state().table("live_members").add(Row.of("kid", "501", "userid", "10001"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), XueyuanListActivity.class).putExtra("kid", "501");
        XueyuanListActivity page = Robolectric.buildActivity(XueyuanListActivity.class, i).setup().get();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("小明"));
    }
}
