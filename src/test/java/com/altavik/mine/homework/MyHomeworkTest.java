package com.altavik.mine.homework;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.StandInTest;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;
import com.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** My homework (MyHomeworkActivity2, "/my/homework"): the first two tabs for a student and for a teacher. */
@RunWith(AppTestRunner.class)
public class MyHomeworkTest extends StandInTest {
    @Before
    public void fresh() {
        StubServer.state().reset();
    }

    static MyHomeworkActivity2 open(String phone, String role) {
        HomeLogin.as(phone);
        new PreferenceUtil(RuntimeEnvironment.getApplication()).savePreference("juese", role);
        return Robolectric.buildActivity(MyHomeworkActivity2.class).setup().get();
    }

    @Test
    public void aStudentSeesHomeworkStillToDo() {
        MyHomeworkActivity2 a = open("13800138000", "1");
        View box = a.findViewById(R.id.viewPagerBox);
        Wait.until(() -> Views.rowTexts(box).contains("模式：跟弹/双手/速度80"));
        assertEquals(View.GONE, a.findViewById(R.id.giveHomework).getVisibility());
        // the preview still lacks 欢乐颂: to do, with its button
        Wait.until(() -> Views.rowTexts(box).contains("次数：每首预习2次") && Views.rowTexts(box).contains("去预习"));
    }

    @Test
    public void aTeacherSeesAssignedHomeworkAndWhatToGrade() {
        MyHomeworkActivity2 a = open("13900139000", "2");
        View box = a.findViewById(R.id.viewPagerBox);
        Wait.until(() -> Views.rowTexts(box).contains("时间：2026-12-10至2026-12-30"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.giveHomework).getVisibility());
    }
}
