/*
 * Checks the two number picker screens on their own, without a login or the stub server. The count
 * picker refuses 21 with a range toast and stays open. The speed picker starts from the speed
 * extra, steps it by one with add and returns the new value with result 102.
 */
package com.altavik.mine.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The number pickers of the homework forms: practice count 1-20 (/my/time_of_practice), speed 30-260 (/my/selectSpeed). */
@RunWith(AppTestRunner.class)
public class PickersTest {
    @Test
    public void aCountAboveTwentyIsRefused() {
        // The time extra gives the starting count. Typing replaces it with 21, one above the upper
        // bound.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TimeOfPractice.class).putExtra("time", 3);
        TimeOfPractice a = Robolectric.buildActivity(TimeOfPractice.class, i).setup().get();
        ((EditText) a.findViewById(R.id.input)).setText("21");
        a.findViewById(R.id.complete).performClick();
        assertEquals("合理范围在1-20", Taps.toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void theSpeedPickerStepsFromTheGivenSpeed() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectSpeedActivity.class).putExtra("speed", 80);
        SelectSpeedActivity a = Robolectric.buildActivity(SelectSpeedActivity.class, i).setup().get();
        a.findViewById(R.id.add).performClick();
        // One press of add moves 80 to 81, and the tip shows the new value.
        assertEquals("当前速度：81", ((TextView) a.findViewById(R.id.speedTip)).getText().toString());
        a.findViewById(R.id.complete).performClick();
        assertEquals(102, shadowOf(a).getResultCode());
        assertEquals(81, shadowOf(a).getResultIntent().getIntExtra("speed", 0));
    }
}
