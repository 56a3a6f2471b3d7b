package com.altavik.classes;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.altavik.AppTestRunner;
import com.altavik.Views;
import com.altavik.Wait;
import com.altavik.home.HomeLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StubServer;

/** A teacher's classes (MyClassActivity, "我的班级" for roles other than student). */
@RunWith(AppTestRunner.class)
public class MyClassTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void listsTheTeachersClasses() {
        HomeLogin.as("13900139000");
        MyClassActivity a = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        View root = a.findViewById(android.R.id.content);
        Wait.until(() -> Views.rowTexts(root).contains("周六启蒙班"));
        assertTrue(Views.rowTexts(root).contains("考级冲刺班"));
    }
}
