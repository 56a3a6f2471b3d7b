/*
 * Draws a drawable as a full-width divider under each row of a vertical RecyclerView.
 * getItemOffsets reserves dividerHeight() below every item, and onDraw paints the drawable into
 * that gap, within the list's horizontal padding.
 */
package com.altavik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable (such as list_divider_12h) below every row of a vertical list, its height
 * being the drawable's intrinsic height.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public ItemDecoration(Context context, @DrawableRes int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    private int dividerHeight() {
        // A drawable without an intrinsic height reports -1, so the result is clamped to 0; a
        // missing drawable also gives 0, which leaves no gap.
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicHeight(), 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds the bottom margin and the translation so the divider moves with animated rows.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + dividerHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the gap at its bottom, the last one included.
        outRect.set(0, 0, 0, dividerHeight());
    }
}
