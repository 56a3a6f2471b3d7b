/*
 * setMenuItemIconsAndTexts rebuilds one vertical icon-and-text child per item, along with a
 * parallel array of checked states. Each child's click flips its state, swaps its icon through
 * updateItem and then reports to the listener. onMeasure sizes every child to at most a quarter of
 * the smaller side. onLayout centres child i at 360*i/count degrees from the top on a circle of
 * radius three eighths of that side, so the items just fit inside the bounds. setSelectAll and
 * setCancelSelectAll set every state at once without calling the listener.
 */
package com.altavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Menu items (icon over text) placed evenly on a circle, the first at the top, going clockwise.
 * Each item is a check box: tapping it toggles between its normal and its checked icon, then the
 * listener's itemClick gets the item and its index. getMchecks() lists every item's state in
 * order as "true" or "false".
 */
public class CircleMenuLayout extends ViewGroup {

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemCenterClick(View view);
    }

    /**
     * The four arrays start empty, so getMchecks and the select-all methods work before any items
     * are set.
     */
    private int[] mItemImgs = new int[0];
    private int[] mItemImgsCheck = new int[0];
    private String[] mItemTexts = new String[0];
    private boolean[] mChecked = new boolean[0];
    private OnMenuItemClickListener mListener;

    public CircleMenuLayout(Context context) {
        this(context, null);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /** The three arrays are parallel: item i has icon imgs[i], checked icon imgsCheck[i], text texts[i]. */
    public void setMenuItemIconsAndTexts(int[] imgs, int[] imgsCheck, String[] texts) {
        mItemImgs = imgs != null ? imgs : new int[0];
        // With no checked icons, the normal icons are used for both states, so a tap changes only
        // the stored state.
        mItemImgsCheck = imgsCheck != null ? imgsCheck : mItemImgs;
        mItemTexts = texts;
        // The item count is the longer of icons and texts: 3 icons and 5 texts give 5 items, and
        // the last two have no icon.
        int count = mItemImgs.length;
        if (texts != null) {
            count = Math.max(count, texts.length);
        }
        // A fresh array, so a new set of items starts all unchecked.
        mChecked = new boolean[count];
        addMenuItems(count);
    }

    private void addMenuItems(int count) {
        // Old children are removed first, so child index always equals item index, which
        // updateItem relies on.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            final int index = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            item.addView(icon, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
            if (mItemTexts != null && i < mItemTexts.length) {
                TextView text = new TextView(getContext());
                text.setText(mItemTexts[i]);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setGravity(Gravity.CENTER);
                item.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state flips before the listener runs, so getMchecks called inside
                    // itemClick already shows the new state.
                    mChecked[index] = !mChecked[index];
                    updateItem(index);
                    if (mListener != null) {
                        mListener.itemClick(v, index);
                    }
                }
            });
            addView(item);
            updateItem(i);
        }
    }

    private void updateItem(int index) {
        View item = getChildAt(index);
        // Guards an index with no matching child, for which getChildAt gives null.
        if (!(item instanceof LinearLayout)) {
            return;
        }
        ImageView icon = (ImageView) ((LinearLayout) item).getChildAt(0);
        int[] source = mChecked[index] ? mItemImgsCheck : mItemImgs;
        // Items past the end of the chosen icon array keep whatever image they already had.
        if (index < source.length) {
            icon.setImageResource(source[index]);
        }
    }

    public void setSelectAll() {
        setAll(true);
    }

    public void setCancelSelectAll() {
        setAll(false);
    }

    private void setAll(boolean checked) {
        for (int i = 0; i < mChecked.length; i++) {
            mChecked[i] = checked;
            updateItem(i);
        }
    }

    /** Each item's state in item order, as "true" or "false". */
    public ArrayList<String> getMchecks() {
        ArrayList<String> checks = new ArrayList<>();
        for (boolean checked : mChecked) {
            checks.add(String.valueOf(checked));
        }
        return checks;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height limit, the view becomes as tall as it is wide.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        int size = Math.min(width, height);
        // Each item gets a square a quarter of the circle's diameter.
        int itemSize = size / 4;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.AT_MOST));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        int size = Math.min(width, height);
        // The radius is 3/8 of the side: a child at most size/4 wide reaches size/8 past this
        // radius, which is exactly the edge. For a 400 px square the radius is 150; with 4 items,
        // item 0 is centred at (200, 50) at the top, then come right, bottom and left.
        float radius = size / 2f - size / 8f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Subtracting a quarter turn moves angle 0 from the right to the top; increasing
            // angles go clockwise because screen y grows downward.
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            int left = (int) (cx + radius * Math.cos(angle) - childW / 2f);
            int top = (int) (cy + radius * Math.sin(angle) - childH / 2f);
            child.layout(left, top, left + childW, top + childH);
        }
    }
}
