/*
 * Gives every item the same four offsets, each read from the map under its key, with 0 for any key
 * that is missing.
 */
package com.altavik.widget.recyclerView;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Puts space around every item. The map's keys are "top_decoration", "bottom_decoration",
 * "left_decoration" and "right_decoration", each a size in pixels; a missing key means none.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";

    private final HashMap<String, Integer> mSpaceValue;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaceValue) {
        // A null map behaves as an empty one, so every offset is 0. A given map is kept, not
        // copied, so later changes to it apply at later offset queries.
        mSpaceValue = spaceValue != null ? spaceValue : new HashMap<String, Integer>();
    }

    private int value(String key) {
        Integer v = mSpaceValue.get(key);
        return v == null ? 0 : v;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each item gets both a top and a bottom offset, so in a vertical list two neighbours sit
        // top + bottom apart: values of 10 and 10 give 20 px between items but only 10 at the ends
        // of the list.
        outRect.top = value(TOP_DECORATION);
        outRect.bottom = value(BOTTOM_DECORATION);
        outRect.left = value(LEFT_DECORATION);
        outRect.right = value(RIGHT_DECORATION);
    }
}
