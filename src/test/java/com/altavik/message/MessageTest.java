/*
 * Exercises the message screens against the data in StubServer's state: the message tab's
 * categories, notice lists, friend requests, forum replies and likes, contact matching, and both
 * chat clients. Before every test the state is reset and user 13800138000 is logged in by writing
 * its id and a fresh token to local preferences; tests that need a guest remove those keys first.
 * Each test adds rows to tables such as messages, friends or forum_replies, builds the screen and
 * waits for text in its rows through Views. It then checks the next started intent or the rows the
 * screen wrote back. recycler and find search the view tree depth-first, and next builds the
 * activity that was just started.
 */
package com.altavik.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.im.config.IMConfig;
import com.altavik.im.messages.MessageListActivity;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import stubs.server.Row;
import stubs.server.State;
import stubs.server.StubServer;

/**
 * Each test starts from the session and state that login leaves.
 */
@RunWith(AppTestRunner.class)
public class MessageTest extends StandInTest {

    @Before
    public void login() {
        State st = StubServer.state();
        // Clearing the state first drops rows added by earlier tests, so positions such as get(3)
        // below point at rows added in the current test.
        st.reset();
        Row u = st.user("13800138000");
        SPStaticUtils.put("mine_uid", u.str("userid"));
        // The token is issued by the server state for this user, so the screens' requests carry a
        // session it knows.
        SPStaticUtils.put("mine_key_token", st.newToken(u));
    }

    @Test
    public void messageTabShowsCategoriesWithUnreadCounts() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Views.make creates the fragment from its class name, and commitNow attaches it at once
        // so its views exist before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, Views.<Fragment>make("com.altavik.message.MessageFragment")).commitNow();
        // The wait ends once the list has loaded a known message title.
        Wait.until(() -> Views.shows(host.getWindow().getDecorView(), "VIP限时优惠"));

        java.util.List<String> rows = Views.rowTexts(host.getWindow().getDecorView());
        // The row list is passed as the failure message so a miss shows what the rows held; "2" is
        // an unread count among them.
        assertTrue(rows.toString(), rows.contains("2"));
        assertTrue(rows.contains("系统通知") && rows.contains("王老师布置了新作业"));
    }

    @Test
    public void shopNoticeOpensTheShopWithTheSession() {
        // An unread shop notice for user 10001, added before the fragment loads so it appears in
        // the first list.
        StubServer.state().table("messages").add(Row.of("xid", "9011", "userid", "10001", "x_type", "0", "title", "商城通知",
                "x_content", "新款电钢琴到货", "x_time", "2024-03-04 10:00", "status", "1", "read", false));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, Views.<Fragment>make("com.altavik.message.MessageFragment")).commitNow();
        Wait.until(() -> Views.shows(host.getWindow().getDecorView(), "新款电钢琴到货"));
        com.altavik.Taps.tap(host.getWindow().getDecorView(), "商城通知");
        Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("com.altavik.mine.ShopActivity", next.getComponent().getClassName());
        // The shop url has to be https and carry the session as userid and token, here userid
        // 10001.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith("https://") && next.getStringExtra("url").contains("?userid=10001&token="));
    }

    @Test
    public void guestMessageTabShowsNoCategories() {
        SPStaticUtils.remove("mine_uid");
        SPStaticUtils.remove("mine_key_token");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, Views.<Fragment>make("com.altavik.message.MessageFragment")).commitNow();
        // The first child of R.id.box is the message list, and its first row holds the loading
        // view.
        android.view.ViewGroup messages = (android.view.ViewGroup) ((android.view.ViewGroup) host.findViewById(R.id.box)).getChildAt(0);
        // Waiting for the loading view to disappear means the request has finished, so the absence
        // checked below is not just an unloaded list.
        Wait.until(() -> messages.getChildAt(0).findViewById(R.id.loading).getVisibility() == android.view.View.GONE);
        assertTrue(!Views.rowTexts(messages).contains("系统通知"));
    }

    @Test
    public void chatWithOneUserKeepsSentMessages() {
        IMConfig config = new IMConfig();
        config.setUserOfMe("10001", "小明", "");
        config.setUserOfYou("10002", "王老师", "");
        // The IMConfig travels as the data extra, with 10001 as sender and 10002 as the other
        // side.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("data", config);
        MessageListActivity page = Robolectric.buildActivity(MessageListActivity.class, i).setup().get();
        ((EditText) page.findViewById(R.id.chat_input)).setText("老师好");
        page.findViewById(R.id.chat_send).performClick();
        Wait.until(() -> Views.shows(page.getWindow().getDecorView(), "老师好"));
        // The message has to be stored in the JMessage conversation with 10002, not only shown on
        // screen.
        assertEquals("老师好", ((TextContent) JMessageClient.getSingleConversation("10002").getAllMessage().get(0).getContent()).getText());
    }

    @Test
    public void legacyNotificationListOpensSystemMessage() {
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class).setup().get();
        android.view.View root = page.getWindow().getDecorView();
        // Waits for the rows first and then separately for more than one child, because the second
        // row is tapped.
        Wait.until(() -> Views.rowTexts(root).contains("VIP限时优惠"));
        androidx.recyclerview.widget.RecyclerView list = recycler(root);
        Wait.until(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick(); // newest first: 9003, then 9002

        // The tapped row's id travels as the xid extra.
        Intent next = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("9002", next.getStringExtra("xid"));
    }

    @Test
    public void legacyNotificationListNeedsLogin() {
        SPStaticUtils.remove("mine_key_token");
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Waiting until the list request has reached the server makes the empty list below the
        // answer to that request, not a list that has not loaded yet.
        Wait.until(() -> StubServer.state().lastRequest("User", "xiaoxi_list") != null);
        assertTrue(!Views.rowTexts(page.getWindow().getDecorView()).contains("VIP限时优惠"));
    }

    @Test
    public void systemMessagesAreListedAndMarkedRead() {
        SysMsgActivity page = Robolectric.buildActivity(SysMsgActivity.class).setup().get();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("欢迎使用钢琴教学"));
        // Opening the list marks every message in the table as read.
        for (Row m : StubServer.state().table("messages")) assertTrue(m.bool("read"));
    }

    @Test
    public void circleNoticesCountOthersRepliesOnMyPosts() {
        // A reply by 10002 on post 301 and one by 10001 on post 302; only the reply by someone
        // else is counted, so the label reads 评论(1).
        StubServer.state().table("forum_replies").add(Row.of("re_id", 1, "tz_id", "301", "re_userid", "10002", "re_content", "不错"));
        StubServer.state().table("forum_replies").add(Row.of("re_id", 2, "tz_id", "302", "re_userid", "10001", "re_content", "谢谢"));
        // ARouter starts the activity through the application, and the intent it started is then
        // built into a real activity.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/message/musicGroup").navigation();
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MusicGroupActivity page = Robolectric.buildActivity(MusicGroupActivity.class, next).setup().get();
        Wait.until(() -> Views.shows(page.getWindow().getDecorView(), "评论(1)"));
    }

    @Test
    public void friendRequestIsAgreedAndStored() {
        // A friend request from 10002 to 10001 that is not yet handled (dispose "0").
        StubServer.state().table("messages").add(Row.of("xid", "9010", "userid", "10001", "x_type", "3", "type", "1", "from_id", "10002",
                "title", "好友申请", "x_content", "王老师请求添加你为好友", "x_time", "2024-03-04 09:00", "status", "1", "dispose", "0"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class).putExtra("type", 3);
        MsgListActivity page = Robolectric.buildActivity(MsgListActivity.class, i).setup().get();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("好友申请"));
        com.altavik.Taps.tap(page.getWindow().getDecorView(), "同意"); // newest first: the request's row
        // Agreeing sets dispose to "1" on the request row and adds a friends row whose fid is the
        // user who asked.
        Wait.until(() -> "1".equals(StubServer.state().table("messages").get(3).str("dispose")));
        assertEquals("10002", StubServer.state().table("friends").get(0).str("fid"));
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("已同意"));
        // Switching to the user who asked, whose contact list must now show 10001's nickname.
        com.altavik.home.HomeLogin.as("13900139000"); // the one who asked sees the friend in 通讯录
        ConstantActivity book = Robolectric.buildActivity(ConstantActivity.class).setup().get();
        Wait.until(() -> Views.rowTexts(book.getWindow().getDecorView()).contains(StubServer.state().userById("10001").str("nick")));
    }

    @Test
    public void legacyFriendRequestIsAgreed() {
        StubServer.state().table("messages").add(Row.of("xid", "9010", "userid", "10001", "x_type", "3", "type", "1", "from_id", "10002",
                "title", "好友申请", "x_content", "王老师请求添加你为好友", "x_time", "2024-03-04 09:00", "status", "1", "dispose", "0"));
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("好友申请"));
        com.altavik.Taps.tap(page.getWindow().getDecorView(), "同意"); // Piano/friends_tongyi
        // The legacy list confirms the agreement with a toast rather than a row label.
        Wait.until(() -> "添加成功".equals(com.altavik.Taps.toast()));
        assertEquals("10002", StubServer.state().table("friends").get(0).str("fid"));
    }

    @Test
    public void systemMessageOpensWithItsText() {
        // The xid and title reach MessageDetailActivity as extras of the intent ARouter starts.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/message/detail").withString("xid", "9001").withString("title", "系统通知").navigation();
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MessageDetailActivity page = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.webView);
        // The text is loaded into the WebView as data, so the shadow's last loadDataWithBaseURL
        // call is polled.
        Wait.until(() -> org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢迎使用钢琴教学"));
        // Opening the detail marks the table's first row as read.
        assertTrue(StubServer.state().table("messages").get(0).bool("read"));
    }

    @Test
    public void friendsListShowsFriends() {
        // A friendship is stored as a row from 10001 to 10002, and the list shows 10002's
        // nickname.
        StubServer.state().table("friends").add(Row.of("userid", "10001", "fid", "10002"));
        ConstantActivity page = Robolectric.buildActivity(ConstantActivity.class).setup().get();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains(StubServer.state().userById("10002").str("nick")));
    }

    @Test
    public void userIsFoundByPhone() {
        AddFrendActivity page = Robolectric.buildActivity(AddFrendActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.msg_input_phone)).setText("13900139000");
        // The search uses the number typed above, which belongs to user 10002.
        page.findViewById(R.id.search_friend).performClick();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains(StubServer.state().userById("10002").str("nick")));
        // The add button is looked up inside the result list only, then tapped to send a request.
        com.altavik.Taps.tap(page.findViewById(R.id.add_friend_listView), "添加");
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("已添加"));
        Row asked = StubServer.state().table("messages").get(3);
        // The new row must be addressed to 10002, with type 1 and from_id 10001; joining the three
        // fields into one string makes a failure show all of them.
        assertEquals("10002/1/10001", asked.str("userid") + "/" + asked.str("type") + "/" + asked.str("from_id"));
    }

    /**
     * Depth-first in child order, returning the first RecyclerView found, the root included, or
     * null.
     */
    private static androidx.recyclerview.widget.RecyclerView recycler(android.view.View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView r = recycler(((android.view.ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }
    /**
     * Reads the next activity the application started, checks that its class is c, and builds it
     * with that intent so its extras arrive.
     */
    private static <T extends android.app.Activity> T next(Class<T> c) {
        Intent i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void replyOnMyPostIsListedAndOpensThePost() {
        // A reply by 10002 on post 303, which the detail list shows under its text.
        StubServer.state().table("forum_replies").add(Row.of("re_id", 1, "tz_id", "303", "re_userid", "10002", "re_content", "小步舞曲更合适", "re_time", "2024-03-05 10:00"));
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/message/musicGroup").navigation();
        MusicGroupActivity group = next(MusicGroupActivity.class);
        Wait.until(() -> Views.shows(group.getWindow().getDecorView(), "评论(1)"));
        com.altavik.Taps.tap(group.getWindow().getDecorView(), "评论(1)");
        // Tapping the count opened the detail list.
        MusicGroupDetailActivity page = next(MusicGroupDetailActivity.class);
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("评论了你的帖子：小步舞曲更合适"));
        assertTrue(Views.rowTexts(page.getWindow().getDecorView()).contains("求推荐适合考级的曲子"));
        com.altavik.Taps.tap(page.getWindow().getDecorView(), "评论了你的帖子：小步舞曲更合适");
        // The post id travels as the int extra topic_id, so 303 has to arrive as a number.
        assertEquals(303, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("topic_id", 0));
    }

    @Test
    public void likesOnMyPostsListOnlyOthersLikes() {
        // A like by 10002 on post 301 and one by 10001 on post 303; only the first belongs in the
        // list.
        StubServer.state().table("forum_zans").add(Row.of("tz_id", "301", "userid", "10002", "time", "2024-03-06 08:00"));
        StubServer.state().table("forum_zans").add(Row.of("tz_id", "303", "userid", "10001", "time", "2024-03-06 09:00"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MusicGroupDetailActivity.class).putExtra("type", 1);
        MusicGroupDetailActivity page = Robolectric.buildActivity(MusicGroupDetailActivity.class, i).setup().get();
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains("卡农练了一周的心得"));
        // Post 303's title stays out because the only like on it is the user's own.
        assertTrue(!Views.rowTexts(page.getWindow().getDecorView()).contains("求推荐适合考级的曲子"));
    }

    @Test
    public void chatTabListsConversationsAndOpensOne() {
        IMConfig config = new IMConfig();
        config.setUserOfMe("10001", "小明", "");
        config.setUserOfYou("10003", "李同学", "");
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("data", config)).setup().get();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("明天一起练琴");
        // Sending creates the JMessage conversation with 10003 that the chat tab lists.
        chat.findViewById(R.id.chat_send).performClick();
        com.altavik.main.MainActivity main = Robolectric.buildActivity(com.altavik.main.MainActivity.class).setup().get();
        main.findViewById(R.id.tabBtn4).performClick();
        android.view.View tab = null;
        // The message tab's fragment is found among the manager's fragments so its second title
        // button can be reached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MessageFragment) tab = f.getView();
        tab.findViewById(R.id.titleBtn2).performClick();
        Wait.until(() -> Views.rowTexts(main.getWindow().getDecorView()).contains("明天一起练琴"));
        com.altavik.Taps.tap(main.getWindow().getDecorView(), "明天一起练琴");
        // The tapped conversation opens a chat whose IMConfig has 10003 as the other side.
        assertEquals("10003", ((IMConfig) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("data")).getUserOfYou().getId());
        // Deleting the conversation clears it for later tests; the true result also confirms that
        // it existed.
        assertTrue(JMessageClient.deleteSingleConversation("10003"));
    }

    @Test
    public void chatFromAClassSendsAndKeepsTheMessage() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("toChatId", "10002").putExtra("toChatNickname", "王老师").putExtra("toChatPhoto", "");
        ChatActivity page = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        android.view.View root = page.getWindow().getDecorView();
        // The input is found by type, after waiting, because it may only appear once setup has
        // finished.
        Wait.until(() -> find(root, EditText.class) != null);
        find(root, EditText.class).setText("老师，今天的作业交了");
        // The first Button found depth-first is taken as the send button.
        find(root, android.widget.Button.class).performClick();
        com.hyphenate.chat.EMConversation c = com.hyphenate.chat.EMClient.getInstance().chatManager().getConversation("10002");
        // The last message in the Hyphenate conversation with 10002 has to hold the typed text.
        assertEquals("老师，今天的作业交了", ((com.hyphenate.chat.EMTextMessageBody) c.getLastMessage().getBody()).getMessage());
        assertTrue(Views.shows(root, "王老师"));
        // Deleting the conversation with its messages keeps this one out of later tests.
        com.hyphenate.chat.EMClient.getInstance().chatManager().deleteConversation("10002", true);
    }

    /**
     * Depth-first pre-order search that returns the first view of type c, the root included, or
     * null.
     */
    private static <T extends android.view.View> T find(android.view.View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            T r = find(((android.view.ViewGroup) v).getChildAt(i), c);
            if (r != null) return r;
        }
        return null;
    }
    /** The device's contacts for the test: one registered number (10002's) and one unknown. */
    public static class Contacts extends android.content.ContentProvider {
        /**
         * Only query returns data; the other calls return null or 0 and store nothing.
         */
        public boolean onCreate() { return true; }
        public String getType(android.net.Uri u) { return null; }
        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] p, String sel, String[] args, String order) {
            // Uris containing "phones" ask for numbers; all others ask for the contact list.
            boolean phones = uri.toString().contains("phones");
            // The contact list has two rows, ids 1 and 2. A number query is told apart by its
            // selection: one ending in "= 1" gets "139 0013-9000", any other gets "95546".
            android.database.MatrixCursor c = new android.database.MatrixCursor(phones ? new String[]{"data1"} : new String[]{"_id", "display_name"});
            if (!phones) { c.addRow(new Object[]{1, "王老师"}); c.addRow(new Object[]{2, "快递"}); }
            else c.addRow(new Object[]{sel.endsWith("= 1") ? "139 0013-9000" : "95546"});
            return c;
        }
    }

    @Test
    public void deviceContactsAreMatchedWithUsers() {
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = android.provider.ContactsContract.AUTHORITY;
        // Registering under the contacts authority routes the activity's ContactsContract queries
        // to Contacts.
        Robolectric.buildContentProvider(Contacts.class).create(info);
        AddFrendActivity add = Robolectric.buildActivity(AddFrendActivity.class).setup().get();
        // The contacts button starts PhoneContactActivity, which next then builds.
        add.findViewById(R.id.constants_friend).performClick();
        PhoneContactActivity page = next(PhoneContactActivity.class);
        Wait.until(() -> StubServer.state().lastRequest("Piano", "friends_tongxun") != null);
        // The numbers are sent comma-joined with spaces and hyphens removed, so "139 0013-9000"
        // arrives as 13900139000.
        assertEquals("13900139000,95546", ((java.util.Map<?, ?>) StubServer.state().lastRequest("Piano", "friends_tongxun").get("params")).get("mobiles"));
        // Only 10002's number is registered, so its nickname is the match that gets shown.
        Wait.until(() -> Views.rowTexts(page.getWindow().getDecorView()).contains(StubServer.state().userById("10002").str("nick")));
    }
}
