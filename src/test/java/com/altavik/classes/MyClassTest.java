package com.altavik.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.altavik.AppTestRunner;
import com.altavik.R;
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
        StubServer.state().reset();
        HomeLogin.as("13900139000");
        MyClassActivity a = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        View root = a.findViewById(android.R.id.content);
        Wait.until(() -> Views.rowTexts(root).contains("周六启蒙班"));
        assertTrue(Views.rowTexts(root).contains("考级冲刺班"));
    }

    static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void theTeacherDeletesAClass() {
        StubServer.state().reset();
        HomeLogin.as("13900139000");
        MyClassActivity a = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        View root = a.findViewById(android.R.id.content);
        Wait.until(() -> Views.rowTexts(root).contains("考级冲刺班"));
        RecyclerView list = list(root);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        list.getAdapter().bindViewHolder(row, 2); // after the list's refresh header and 周六启蒙班
        row.itemView.findViewById(R.id.delete).performClick();
        Wait.until(() -> !Views.rowTexts(root).contains("考级冲刺班"));
        assertTrue(Views.rowTexts(root).contains("周六启蒙班"));
        assertEquals(1, StubServer.state().table("classes").size());
        assertEquals("801", StubServer.state().table("classes").get(0).str("class_id"));
    }
}
