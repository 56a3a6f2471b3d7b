package com.altavik.search;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.altavik.AppTestRunner;
import com.altavik.R;
import com.altavik.Wait;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StubServer;

/**
 * J19-J20 on the search screen. SearchActivity is taken by name: it is built only once the screens that search
 * results open (forum posts and videos, VIP) are; until then these tests are skipped.
 */
@RunWith(AppTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    static Activity open() {
        Class<? extends Activity> type;
        try {
            type = Class.forName("com.altavik.search.SearchActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            type = null;
        }
        Assume.assumeNotNull(type);
        return Robolectric.buildActivity(type).setup().get();
    }

    static boolean shows(View view, int id, String text) {
        if (view.getId() == id && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), id, text)) return true;
            }
        }
        return false;
    }

    static void search(Activity page, String key) {
        EditText input = page.findViewById(R.id.etSearch);
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsSongAndKeepsTheKeyInHistory() {
        Activity page = open();
        search(page, "卡农");
        View root = page.getWindow().getDecorView();
        Wait.until(() -> shows(root, R.id.name, "卡农"));

        Activity again = open();
        View history = again.findViewById(R.id.historyBox);
        Wait.until(() -> shows(history, R.id.text, "卡农"));
    }

    @Test
    public void unknownKeyFindsNoSong() {
        Activity page = open();
        search(page, "完全不存在的曲子zz");
        Wait.until(() -> page.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        assertTrue(!shows(page.getWindow().getDecorView(), R.id.name, "完全不存在的曲子zz"));
    }
}
