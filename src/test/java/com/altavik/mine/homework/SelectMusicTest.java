/*
 * Drives SelectMusicActivity in mode 1 as a logged-in teacher and checks what it returns. The open
 * helper logs in, builds the activity and waits for 小星星 to be listed, so each test starts from the
 * first category's loaded songs. One test clicks the first row, presses complete, and reads result
 * code 102 with a CThirdSet list. The other presses complete with nothing picked and expects the
 * activity to stay open.
 */
package com.altavik.mine.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;
import com.altavik.mine.homework.model.CThirdSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;


/** Teacher: pick songs for a homework by the catalogue's three category levels (SelectMusicActivity, multi mode). */
@RunWith(AppTestRunner.class)
public class SelectMusicTest extends StandInTest {
    /**
     * Log in before building the activity, because setup drives it through create, start and
     * resume, and those steps must already see the session.
     */
    private static SelectMusicActivity open() {
        HomeLogin.as("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectMusicActivity.class).putExtra("mode", 1);
        SelectMusicActivity a = Robolectric.buildActivity(SelectMusicActivity.class, i).setup().get();
        // Waiting for a known title ensures the list has been filled before any test clicks it.
        Wait.until(() -> Views.rowTexts(a.findViewById(R.id.musicBox)).contains("小星星"));
        return a;
    }

    @Test
    public void picksASongOfTheFirstCategory() {
        SelectMusicActivity a = open();
        // The first entry of each level is chosen on arrival: 钢琴教程 > 启蒙教材 > 儿童钢琴曲集.
        assertEquals("儿童钢琴曲集", ((TextView) a.findViewById(R.id.cate3)).getText().toString());
        // The absence of 卡农 shows the list holds only the chosen third-level category, not the
        // whole catalogue.
        assertFalse(Views.rowTexts(a.findViewById(R.id.musicBox)).contains("卡农"));
        // The row is not taken from a layout pass. Instead, the test creates a view-type-0 holder
        // and binds it to position 0, which attaches the first song's click handling to that
        // detached view.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) a.findViewById(R.id.musicBox)).getChildAt(0);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        a.findViewById(R.id.complete).performClick();
        assertEquals(102, shadowOf(a).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<CThirdSet> picked = (ArrayList<CThirdSet>) shadowOf(a).getResultIntent().getSerializableExtra("result");
        // The picked song is the one bound at position 0, and its lid is 1001.
        assertEquals("1001", picked.get(0).getLid());
        assertTrue(a.isFinishing());
    }

    @Test
    public void completeWithNothingPickedStays() {
        SelectMusicActivity a = open();
        a.findViewById(R.id.complete).performClick();
        assertFalse(a.isFinishing());
    }
}
