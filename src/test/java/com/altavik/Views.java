package com.altavik;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test helpers: screens by name, list rows and shown texts under a view. */
public final class Views {
    private Views() {
    }

    /** A screen by name: a screen missing from the build fails the test. */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> screen(String name) {
        try {
            return (Class<T>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("not in this build: " + name, e);
        }
    }

    public static <T> T make(String name) {
        try {
            return Views.<T>screen(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows a RecyclerView or an AdapterView under root would show (each row bound off screen). */
    public static java.util.List<View> rows(View root) {
        java.util.List<View> out = new java.util.ArrayList<>();
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) root;
            androidx.recyclerview.widget.RecyclerView.Adapter a = rv.getAdapter();
            for (int p = 0; a != null && p < a.getItemCount(); p++) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder h;
                try {
                    h = a.createViewHolder(rv, a.getItemViewType(p));
                } catch (IllegalStateException fixedView) { // a list's own header or footer view
                    continue;
                }
                a.bindViewHolder(h, p);
                out.add(h.itemView);
            }
        } else if (root instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) root).getAdapter() != null) {
            android.widget.Adapter a = ((android.widget.AdapterView<?>) root).getAdapter();
            for (int p = 0; p < a.getCount(); p++) out.add(a.getView(p, null, (ViewGroup) root));
        } else if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(rows(g.getChildAt(i)));
        }
        return out;
    }

    /** The texts of those rows. */
    public static java.util.List<String> rowTexts(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (View row : rows(root)) texts(row, out);
        return out;
    }

    /** The first of those rows with a TextView of exactly this text, or null. */
    public static View listRow(View root, String text) {
        for (View row : rows(root)) {
            java.util.List<String> in = new java.util.ArrayList<>();
            texts(row, in);
            if (in.contains(text)) return row;
        }
        return null;
    }

    static void texts(View v, java.util.List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    public static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}
