package com.altavik.widget;

import android.content.Context;

import androidx.annotation.DrawableRes;

/**
 * Row divider of the class lists: the same drawing as {@link ItemDecoration}.
 */
public class DividerItemDecoration extends ItemDecoration {

    public DividerItemDecoration(Context context, @DrawableRes int drawableId) {
        super(context, drawableId);
    }
}
