/*
 * Searches songs by name in single-pick mode and checks that the tapped song comes back as the
 * screen's result. Typing 星 and pressing search fills a RecyclerView inside searchBox. The test
 * binds row 0 by hand and clicks it to select it. It then completes and reads the picked CThirdSet
 * from the result intent's single extra.
 */
package com.altavik.mine.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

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


/** Teacher: search a song by name for a homework and take it (MusicSearchActivity, single pick). */
@RunWith(AppTestRunner.class)
public class MusicSearchTest extends StandInTest {
    @Test
    public void findsASongByNameAndReturnsIt() {
        HomeLogin.as("13900139000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MusicSearchActivity.class).putExtra("single", true);
        MusicSearchActivity a = Robolectric.buildActivity(MusicSearchActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.searchInput)).setText("星");
        a.findViewById(R.id.toSearch).performClick();
        // Polls until the stub server's search answer has filled the list with the expected song.
        Wait.until(() -> Views.rowTexts(a.findViewById(R.id.searchBox)).contains("小星星"));
        // The result list is taken to be searchBox's first child.
        RecyclerView list = (RecyclerView) ((ViewGroup) a.findViewById(R.id.searchBox)).getChildAt(0);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        a.findViewById(R.id.complete).performClick();
        // Unlike the sending forms, complete sets result 102 straight away, so no wait comes
        // before this check.
        assertEquals(102, shadowOf(a).getResultCode());
        CThirdSet picked = (CThirdSet) shadowOf(a).getResultIntent().getSerializableExtra("single");
        assertEquals("1001", picked.getLid());
    }
}
