/*
 * Loads BaseWebviewActivity with a teaching URL and a title entity, then takes the WebView it
 * placed first in fl_content and fetches the JavaScript interface registered as NativeObject. It
 * calls commitTeaching there as the page script would. It then checks that the started activity's
 * data JSON combines committed fields (score, and k_id renamed kId) with the entity's second
 * title.
 */
package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.Views;
import com.entity.TeachingTitleEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A teaching page's script commits its result; the result screen opens with it and the page's titles. */
@RunWith(AppTestRunner.class)
public class AndroidJavaInterfaceTest {
    @Test
    public void committedResultOpensTheResultScreen() throws Exception {
        String result = Views.screen("com.altavik.message.ConstantActivity").getName();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BaseWebviewActivity.class)
                .putExtra("url", "http://app.example/html/teaching.html")
                .putExtra("titleInfo", new TeachingTitleEntity("初级", "乐理", "第一课"));
        BaseWebviewActivity page = Robolectric.buildActivity(BaseWebviewActivity.class, in).setup().get();
        // Relies on the WebView being the first child of fl_content.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.fl_content)).getChildAt(0);
        AndroidJavaInterface js = (AndroidJavaInterface) shadowOf(web).getJavascriptInterface("NativeObject");
        js.commitTeaching("{\"count\":\"8\",\"k_id\":\"3\",\"question_count\":\"10\",\"score\":80,\"time\":\"95\",\"title\":\"t\"}");
        // Runs queued main-thread work, so a launch posted by commitTeaching is recorded before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(result, next.getComponent().getClassName());
        JSONObject data = new JSONObject(next.getStringExtra("data"));
        assertEquals(80, data.getInt("score"));
        assertEquals("3", data.getString("kId"));
        // 乐理 is the second argument passed to the TeachingTitleEntity constructor above.
        assertEquals("乐理", data.getString("secondTitle"));
    }
}
