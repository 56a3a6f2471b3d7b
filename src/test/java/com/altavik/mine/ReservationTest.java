package com.altavik.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.Views;
import com.altavik.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.server.StubServer;

/** J25, J26, J28: Mine tab → booked lives / my lives → a training course's lessons; the add button's live types. */
@RunWith(AppTestRunner.class)
public class ReservationTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    static View lives(String phone, int tile) {
        MyFragmentTest.mineTab(MyFragmentTest.user(phone)).findViewById(tile).performClick();
        return WalletTest.next().getWindow().getDecorView();
    }

    /** The first row's tap area (rl) that has a listener, the lists laid out. */
    static View rowArea(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1000, 1500);
        }
        if (v.getId() == R.id.rl && v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = rowArea(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void bookedLivesListTheBookedTrainingCourse() {
        View root = lives("13800138000", R.id.item09);
        Wait.until(() -> Views.rowTexts(root).contains("音阶训练营") && Views.rowTexts(root).contains("四周练好音阶"));
    }

    @Test
    public void myTrainingCourseOpensItsLessons() {
        View root = lives("13900139000", R.id.item12);
        Wait.until(() -> Views.rowTexts(root).contains("进度50.00%"));
        rowArea(root).performClick();
        View detail = WalletTest.next().getWindow().getDecorView();
        Wait.until(() -> Views.rowTexts(detail).contains("第一课：C大调") && Views.rowTexts(detail).contains("回放")
                && Views.rowTexts(detail).contains("第二课：G大调"));
    }

    @Test
    public void addButtonOffersTheTrainingBooking() {
        View root = lives("13900139000", R.id.item09);
        root.findViewById(R.id.right_img).performClick();
        Wait.until(() -> root.findViewById(R.id.training) != null);
        root.findViewById(R.id.training).performClick();
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TraningZbActivity.class.getName(), i.getComponent().getClassName());
    }
}
