/*
 * Drives the live-room screens under Robolectric against the StubServer state. A guest enters a
 * room from an institution's list, sends gifts, reads a private message and is refused on a wrong
 * password. A host creates a room, mutes and kicks a viewer, and ends the broadcast. Each test
 * logs a user in by writing the user's id and a fresh token into SPStaticUtils. It opens
 * activities through open so that close can tear them down, and waits through until, which moves
 * the paused main-looper clock in 20 ms steps. The helpers next, popup, pickGift and viewer read
 * what the screens started or showed and what the server stored.
 */
package com.altavik.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Taps;
import com.altavik.Views;
import com.blankj.utilcode.util.SPStaticUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.Row;
import stubs.server.State;
import stubs.server.StubServer;

/** Live rooms as guest and host: joining, viewers, gifts, mute/kick, the end summary. */
@RunWith(AppTestRunner.class)
public class LiveRoomTest extends StandInTest {
    /**
     * Controllers of every activity started through open, in start order; close pauses, stops and
     * destroys each one and then empties the list, so no activity outlives its test.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    /** The room's global-layout listener asks for a new layout on every pass: frames run only as the clock moves (see until). */
    @Before
    public void reset() {
        // Every test starts from the reset tables, so fixed row indexes used below, such as
        // live_rooms row 0 or row 2, refer to the same rows in each test.
        StubServer.state().reset();
        // The choreographer stays paused for the whole test; close undoes this in its finally
        // block, so later test classes get frames that run on their own.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void close() {
        // The finally block clears the list and unpauses frames even when tearing down an activity
        // throws; that exception still fails the test.
        try {
            for (ActivityController<?> c : open) c.pause().stop().destroy();
        } finally {
            open.clear();
            ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * Makes the app act as the user with this phone. It stores the user's userid under mine_uid
     * and a token newly issued by the server under mine_key_token, the same two keys LoginTest
     * expects a successful login to write.
     */
    static void login(String phone) {
        State st = StubServer.state();
        Row u = st.user(phone);
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", st.newToken(u));
    }

    <T extends Activity> T open(Class<T> c, Intent i) {
        // The controller is registered before setup runs, so close still tears the activity down
        // if setup throws part way.
        ActivityController<T> ctl = Robolectric.buildActivity(c, i);
        open.add(ctl);
        return ctl.setup().get();
    }

    /** Wait.until with the clock moving 20 ms a round, so that the paused frames (and the messages behind their barrier) run. */
    static void until(BooleanSupplier condition) {
        // The 10 s budget is wall-clock time, not looper time: each round moves the looper 20 ms
        // and sleeps 20 ms, so the condition is checked at most about 250 times.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper moves before the first check, so even a condition that is already true
            // costs one 20 ms step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                // The real sleep gives other threads time to progress before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen the activity opened (the permission requests it makes are passed over). */
    static Intent next(Activity a) {
        until(() -> {
            Intent n = shadowOf(a).peekNextStartedActivity();
            // An intent with no component is popped, and the loop keeps waiting. For a queue of an
            // implicit intent followed by an explicit one, the implicit one is dropped in the
            // first round, and the explicit one is left at the head for the final get.
            if (n != null && n.getComponent() == null) shadowOf(a).getNextStartedActivity();
            return n != null && n.getComponent() != null;
        });
        // This get removes the intent it returns, so a second call to next on the same activity
        // waits for a later start.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Reads the latest popup of the whole application, not of one activity, so a popup shown
     * earlier in the test is returned if no newer one appeared; null if none was shown.
     */
    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? null : p.getContentView();
    }

    /** Lays out the gift popup (its pager fills its pages then) and taps the first gift showing this name. */
    static void pickGift(View popup, String name) {
        // The popup's view attaches only as until moves the looper, and the measure and layout
        // below need it attached.
        until(popup::isAttachedToWindow);
        // A fixed exact size of 1000 by 1500 gives the pager a size to create its pages against.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 1000, 1500);
        // Gifts are looked up on the pager's first page only.
        android.widget.GridView grid = (android.widget.GridView) ((android.view.ViewGroup) popup.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.gift_grid);
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            // Each cell is a fresh view from getView. Taps.tap fails with an AssertionError when
            // the cell does not show the name, and that error is caught to try the next position.
            // If no cell matches, the loop ends with nothing tapped and no failure.
            try {
                Taps.tap(grid.getAdapter().getView(p, null, grid), name);
                return;
            } catch (AssertionError notThisOne) {
                // next gift
            }
        }
    }

    /**
     * A linear scan for the row matching both room and user. Null means the user is not in that
     * room, which the kick and wrong-password tests assert.
     */
    static Row viewer(String room, String userid) {
        for (Row v : StubServer.state().table("live_viewers")) if (v.str("room_id").equals(room) && v.str("userid").equals(userid)) return v;
        return null;
    }

    /** A guest taps a room of an institution's list and enters it as a viewer. */
    ZbPageActivity enterAsGuest() {
        // The guest; its viewer row is later looked up under userid 10001.
        login("13800138000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PianoComActivity.class).putExtra("title", "示例琴行").putExtra("jxid", "J001");
        PianoComActivity list = open(PianoComActivity.class, i);
        until(() -> Views.rowTexts(list.getWindow().getDecorView()).contains("音阶入门直播课"));
        Taps.tap(list.getWindow().getDecorView(), "音阶入门直播课");
        // next passes over any permission requests. The role extra confirms that the list opened
        // the room as a viewer, whereas creating a broadcast gives role anchor.
        Intent room = next(list);
        assertEquals("guest", room.getStringExtra("role"));
        return open(ZbPageActivity.class, room);
    }

    @Test
    public void guestJoinsRoomAndIsListedAmongViewers() {
        ZbPageActivity page = enterAsGuest();
        View root = page.getWindow().getDecorView();
        // Once the viewer strip shows, the server holds a live_viewers row for the guest in room
        // 20240301 with jinyan 0, the unmuted value, which a mute turns to 1.
        until(() -> root.findViewById(R.id.zb_fanslistview).getVisibility() == View.VISIBLE);
        assertEquals("0", viewer("20240301", "10001").str("jinyan"));
        assertEquals("房间ID：20240301", ((TextView) page.findViewById(R.id.room_id)).getText().toString());
        ListView said = page.findViewById(R.id.public_text_sv);
        // The row texts are passed as the assertion message, so a failure prints what the public
        // chat list held.
        assertTrue(Views.rowTexts(said).toString(), Views.rowTexts(said).toString().contains("进来了"));
    }

    @Test
    public void guestWithoutCoinsCannotSendAGift() {
        ZbPageActivity page = enterAsGuest();
        // No coins are set for the guest here. Sending 掌声 is refused by toast, and the live_gifts
        // table stays empty.
        page.findViewById(R.id.send_gift_view).performClick();
        View gifts = popup();
        pickGift(gifts, "掌声");
        gifts.findViewById(R.id.send).performClick();
        until(() -> "余额不足，请充值".equals(Taps.toast()));
        assertTrue(StubServer.state().table("live_gifts").isEmpty());
        // The top-up link in the same popup starts the recharge screen, matched by class name as a
        // string.
        gifts.findViewById(R.id.chong_zhi_ll).performClick();
        assertEquals("com.altavik.mine.ReChargeMoneyActivity", next(page).getComponent().getClassName());
    }

    @Test
    public void giftIsPaidFromTheCoinBalance() {
        // With 100 coins set, one 掌声 leaves the label at 95, so that gift costs 5. Row 0 of
        // live_rooms, the room the guest enters, then holds total_money 5.
        StubServer.state().user("13800138000").put("money", 100);
        ZbPageActivity page = enterAsGuest();
        page.findViewById(R.id.send_gift_view).performClick();
        View gifts = popup();
        pickGift(gifts, "掌声");
        gifts.findViewById(R.id.send).performClick();
        until(() -> ((TextView) gifts.findViewById(R.id.chong_zhi)).getText().toString().equals("充值：95币"));
        assertEquals("5", StubServer.state().table("live_rooms").get(0).str("total_money"));
    }

    @Test
    public void pickingAnotherGiftMovesTheCheck() {
        ZbPageActivity page = enterAsGuest();
        page.findViewById(R.id.send_gift_view).performClick();
        View gifts = popup();
        pickGift(gifts, "掌声");
        // Picking two gifts in a row must move the check, so afterwards exactly one cell, 小提琴, is
        // checked.
        pickGift(gifts, "小提琴");
        android.widget.GridView grid = ((android.view.ViewGroup) gifts.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.gift_grid);
        List<String> checked = new ArrayList<>();
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            // Cells are rebuilt through getView with no view to reuse, so the check state read
            // here comes from the adapter's data, not from the views that were tapped.
            View cell = grid.getAdapter().getView(p, null, grid);
            if (((android.widget.CheckBox) cell.findViewById(R.id.gift_checkBox)).isChecked()) checked.add(((TextView) cell.findViewById(R.id.gift_name)).getText().toString());
        }
        assertEquals(List.of("小提琴"), checked);
    }

    @Test
    public void privateMessageArrivingInTheRoomIsListedWithItsUnreadCount() {
        ZbPageActivity page = enterAsGuest();
        // A text message is saved in the local chat store as if received from user 10003, with
        // userid and nickname attributes. The only source of the nick_name 小红 shown in the row is
        // that attribute.
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.addBody(new EMTextMessageBody("老师，我能提个问题吗"));
        m.setFrom("10003");
        m.setAttribute("userid", "10003");
        m.setAttribute("nickname", "小红");
        EMClient.getInstance().chatManager().saveMessage(m);
        try {
            // The test sends the Msg broadcast and then opens the private-message list. It expects
            // one conversation, from 小红, with an unread count of 1.
            page.sendBroadcast(new Intent("Msg"));
            page.findViewById(R.id.zb_sixin).performClick();
            ListView chats = page.findViewById(R.id.message_listView);
            until(() -> chats.isShown() && chats.getAdapter().getCount() == 1);
            View row = chats.getAdapter().getView(0, null, chats);
            assertEquals(List.of("老师，我能提个问题吗", "小红"), List.of(((TextView) row.findViewById(R.id.msg_text)).getText().toString(), ((TextView) row.findViewById(R.id.nick_name)).getText().toString()));
            assertEquals("1", ((TextView) row.findViewById(R.id.sys_number)).getText().toString());
        } finally {
            // The conversation and its messages are deleted in finally, so no later test finds
            // this message in the chat store.
            EMClient.getInstance().chatManager().deleteConversation("10003", true);
        }
    }

    /** A teacher opens a broadcast from the create screen; a viewer is already in the room. */
    ZbPageActivity host() {
        // The teacher, whose userid 10002 later shows as the prefix of the ended room's vid;
        // zbtype 2 is the kind LiveTest.startBroadcast also passes.
        login("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateZbActivity.class).putExtra("zbtype", "2");
        CreateZbActivity create = open(CreateZbActivity.class, i);
        ((EditText) create.findViewById(R.id.zb_title)).setText("周末答疑");
        create.findViewById(R.id.create_start_zb).performClick();
        Intent room = next(create);
        // The viewer row is written straight into live_viewers under the room_id the create screen
        // put in the intent, so the host has someone to mute and kick.
        StubServer.state().table("live_viewers").add(Row.of("room_id", room.getStringExtra("room_id"), "userid", "10001", "jinyan", "0"));
        ZbPageActivity page = open(ZbPageActivity.class, room);
        ILVCustomCmd enter = new ILVCustomCmd(null, "", "", 1793);
        // The command's JSON names user 10001, 小明, the same user as the row added above.
        enter.setParam("{\"userid\":\"10001\",\"nickname\":\"小明\",\"content\":\"  进来了\"}");
        // Row 2 of live_rooms is the room this test creates, which
        // hostEndsBroadcastAndSeesTheAudienceCount also reads. The enter command is delivered only
        // after that row has a non-empty active value.
        until(() -> !StubServer.state().table("live_rooms").get(2).str("active").isEmpty());
        ILVLiveManager.getInstance().receive(enter, "10001");
        // host returns only once the viewer strip has a click listener; the mute and kick test
        // then calls that listener directly.
        until(() -> ((com.altavik.widget.HorizontalListView) page.findViewById(R.id.zb_fanslistview)).getOnItemClickListener() != null);
        return page;
    }

    @Test
    public void hostMutesThenKicksAViewer() {
        ZbPageActivity page = host();
        String room = page.getIntent().getStringExtra("room_id");
        com.altavik.widget.HorizontalListView fans = page.findViewById(R.id.zb_fanslistview);
        // Position 0 is the only viewer, 10001, added in host.
        fans.getOnItemClickListener().onItemClick(fans, null, 0, 0);
        // The wait asks for a popup that holds the mute button, so an earlier popup without it is
        // not taken for the user card.
        until(() -> popup() != null && popup().findViewById(R.id.mini_lemit) != null);
        View card = popup();
        assertEquals("禁言", ((TextView) card.findViewById(R.id.mini_lemit)).getText().toString());
        card.findViewById(R.id.mini_lemit).performClick();
        // The label goes from 禁言 to 已禁言 while the server row's jinyan goes from 0 to 1.
        until(() -> "已禁言".contentEquals(((TextView) card.findViewById(R.id.mini_lemit)).getText()));
        assertEquals("1", viewer(room, "10001").str("jinyan"));
        card.findViewById(R.id.mini_get_away).performClick();
        // Kicking deletes the viewer row and records the user in live_kicked; the check reads that
        // table's first row.
        until(() -> viewer(room, "10001") == null);
        assertEquals("10001", StubServer.state().table("live_kicked").get(0).str("userid"));
    }

    @Test
    public void hostEndsBroadcastAndSeesTheAudienceCount() {
        ZbPageActivity page = host();
        // The end button asks for confirmation in a dialog. Tapping 确定 starts FinishZbActivity and
        // stores the room as ended.
        page.findViewById(R.id.zb_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Taps.tap(confirm.getWindow().getDecorView(), "确定");
        Intent end = next(page);
        assertEquals(FinishZbActivity.class.getName(), end.getComponent().getClassName());
        Row stored = StubServer.state().table("live_rooms").get(2);
        // Row 2 now holds status 2 and a vid made of the teacher's userid 10002 followed by an
        // underscore.
        assertEquals("2", stored.str("status"));
        assertTrue(stored.str("vid").startsWith("10002_"));
        FinishZbActivity summary = open(FinishZbActivity.class, end);
        // 1人 matches the single viewer added in host.
        assertEquals("1人", ((TextView) summary.findViewById(R.id.total_audience)).getText().toString());
    }

    @Test
    public void teacherStartsFromTheSameCityTabThroughTheAgreement() {
        StubServer.state().table("anchor_certs").add(Row.of("userid", "10002", "kind", "1", "zbrz_status", 2)); // a certified live teacher
        login("13900139000");
        ZbActivity list = open(ZbActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZbActivity.class));
        // performClick returns true only once the view has a click listener, so each round retries
        // the tab tap until it is handled and the start button shows.
        until(() -> list.findViewById(R.id.middle_type).performClick() && list.findViewById(R.id.start_zb).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.start_zb).performClick();
        List<String> opened = new ArrayList<>();
        // Every started screen is recorded as its short class name and zbtype. The equality check
        // then proves the agreement screen with kind 1 was the only start, and the null check
        // proves that nothing else followed.
        until(() -> {
            Intent n = shadowOf(list).getNextStartedActivity();
            if (n != null) opened.add(n.getComponent().getShortClassName() + ":" + n.getStringExtra("zbtype"));
            return opened.contains(".live.ZbProtrolActivity:1");
        });
        assertEquals(List.of(".live.ZbProtrolActivity:1"), opened);
        assertNull("one screen only", shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void wrongRoomPasswordIsRefused() {
        // Row 0, the room listed as 音阶入门直播课, gets type 1 and password 8888, while the guest types
        // 1234.
        StubServer.state().table("live_rooms").get(0).with("type", "1").put("pwd", "8888");
        login("13800138000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PianoComActivity.class).putExtra("title", "示例琴行").putExtra("jxid", "J001");
        PianoComActivity list = open(PianoComActivity.class, i);
        until(() -> Views.rowTexts(list.getWindow().getDecorView()).contains("音阶入门直播课"));
        Taps.tap(list.getWindow().getDecorView(), "音阶入门直播课");
        // With a password set, tapping the room shows a password popup instead of starting the
        // room screen.
        View ask = popup();
        ((EditText) ask.findViewById(R.id.input_zb_room_pswd)).setText("1234");
        ask.findViewById(R.id.zb_sure).performClick();
        until(() -> "房间密码错误".equals(Taps.toast()));
        // After the refusal, no screen was started and no viewer row exists for the guest.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertNull(viewer("20240301", "10001"));
    }
}
