/*
 * Tests SongListDialog against StubServer data. A user is logged in and the dialog is shown for
 * song 1002. Tapping the only listed playlist must append that song to it and close the sheet. The
 * static logIn helper, also used by the other quku tests, reads the user's row from the server
 * state. It stores that user's id and a freshly issued token through SPStaticUtils.
 */
package com.altavik.quku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Wait;
import com.altavik.quku.widget.SongListDialog;
import com.blankj.utilcode.util.SPStaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import stubs.server.Row;
import stubs.server.State;
import stubs.server.StubServer;

/** The "add to my song list" bottom sheet lists the user's lists and adds the song to the one tapped. */
@RunWith(AppTestRunner.class)
public class SongListDialogTest extends StandInTest {
    /** What the login stores: the user's id and a session token the stand-in handed out. */
    static void logIn(String phone) {
        // Callers reset the state first, so the user row and the token both come from that reset
        // state.
        State st = StubServer.state();
        Row u = st.user(phone);
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", st.newToken(u));
    }

    @Test
    public void tappingAListAddsTheSong() {
        StubServer.state().reset();
        logIn("13800138000");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SongListDialog dialog = new SongListDialog();
        Bundle args = new Bundle();
        args.putString(SongListDialog.SONG_ID, "1002");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager());
        // Waiting for exactly one item means the user's single playlist has loaded.
        Wait.until(() -> dialog.getView() != null
                && ((RecyclerView) dialog.getView().findViewById(R.id.rv)).getAdapter().getItemCount() == 1);

        RecyclerView rv = dialog.getView().findViewById(R.id.rv);
        // Measuring and laying out the list in a 1000 by 1000 box makes it create its row views,
        // so getChildAt(0) is the first playlist row rather than null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.getChildAt(0).performClick();
        // The wait re-reads this same list object, so it passes only if the add changes the stored
        // list in place.
        List<?> lids = (List<?>) StubServer.state().table("playlists").get(0).get("lids");
        Wait.until(() -> lids.contains("1002"));
        // The playlist already held 1001, and the new song is appended after it.
        assertEquals(List.of("1001", "1002"), lids);
        // isAdded is false, so the sheet dismissed itself after the add.
        assertFalse(dialog.isAdded());
    }
}
