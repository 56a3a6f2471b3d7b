/*
 * Turns a list of picture addresses into a grid of cells, each a cropped image, with an overlay on
 * the last shown cell that counts the pictures left out. setUrlList copies the list and calls
 * rebuild, which recreates every cell and fixes the column count. onMeasure then derives a square
 * cell size from the width, and onLayout places the cells row by row from the column count and the
 * sizes that measure left in the fields. A tap passes the full address list and the cell's index
 * to the viewer activity.
 */
package com.altavik.widget.nineGridView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a post's pictures: one picture alone shows larger, four show as 2 x 2, any other count
 * fills rows of three. Unless setIsShowAll(true), at most nine are shown and the ninth carries
 * "+N" for the ones left out. Tapping a picture opens the full-screen viewer
 * (com.altavik.forum.ImageViewPageActivity) on it.
 */
public class NineGridLayout extends ViewGroup {

    private static final int MAX_SHOWN = 9;

    private final float mSpacing;
    private final ArrayList<String> mUrls = new ArrayList<>();
    /**
     * Read only by rebuild, so a change takes effect at the next setUrlList.
     */
    private boolean mIsShowAll = false;
    private int mColumns = 3;
    /**
     * Cell size from the last onMeasure, read by onLayout.
     */
    private int mCellWidth;
    private int mCellHeight;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    /** urls holds picture addresses (relative ones are on the media host). */
    public void setUrlList(List<?> urls) {
        mUrls.clear();
        if (urls != null) {
            for (Object url : urls) {
                if (url != null) {
                    // Null entries are skipped and anything else becomes text through
                    // String.valueOf, so the indexes of later entries shift past each skipped one.
                    mUrls.add(String.valueOf(url));
                }
            }
        }
        rebuild();
    }

    private void rebuild() {
        // Old cells are dropped and new ones are created each time; no view is reused.
        removeAllViews();
        int total = mUrls.size();
        int shown = mIsShowAll ? total : Math.min(total, MAX_SHOWN);
        // One picture gives 1 column, four give 2 columns (2 x 2), and any other count gives 3.
        mColumns = (shown == 1) ? 1 : (shown == 4 ? 2 : 3);
        for (int i = 0; i < shown; i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xffeeeeee);
            cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Only the last shown cell gets the overlay, and only when some pictures are hidden:
            // 12 addresses without show-all show 9, and the ninth reads +3.
            if (i == shown - 1 && shown < total) {
                TextView more = new TextView(getContext());
                more.setText("+" + (total - shown));
                more.setTextColor(Color.WHITE);
                more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                more.setGravity(Gravity.CENTER);
                more.setBackgroundColor(0x66000000);
                cell.addView(more, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openViewer(position);
                }
            });
            addView(cell);
            GlideUtil.setGlide(getContext(), mUrls.get(i), image);
        }
        requestLayout();
    }

    private void openViewer(int position) {
        Intent intent = new Intent();
        intent.setClassName(getContext(), "com.altavik.forum.ImageViewPageActivity");
        // The viewer gets the whole list, hidden pictures included, so paging there continues past
        // the +N cell.
        intent.putExtra("images", new ArrayList<>(mUrls));
        intent.putExtra("position", position);
        if (!(getContext() instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        // When the width is 0 or less, the cells stay unmeasured and only the padding counts
        // toward the height.
        if (count > 0 && available > 0) {
            if (count == 1) {
                // A single picture takes two thirds of the width, square.
                mCellWidth = available * 2 / 3;
                mCellHeight = mCellWidth;
            } else {
                // Every multi-picture grid uses one-third cells with two gaps across, so the 2 x 2
                // grid fills two thirds of the width. With 300 px available and 6 px spacing, each
                // cell is (300 - 12) / 3 = 96 px.
                mCellWidth = (int) ((available - mSpacing * 2) / 3);
                mCellHeight = mCellWidth;
            }
            // Rounds up, so 5 cells in 3 columns need 2 rows, giving 2 x 96 + 6 = 198 px plus
            // padding.
            int rows = (count + mColumns - 1) / mColumns;
            height += (int) (rows * mCellHeight + (rows - 1) * mSpacing);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, count == 0 ? getPaddingTop() + getPaddingBottom() : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            int row = i / mColumns;
            int column = i % mColumns;
            // Each position steps by cell size plus spacing, with column = i % mColumns and row =
            // i / mColumns.
            int left = getPaddingLeft() + (int) (column * (mCellWidth + mSpacing));
            int top = getPaddingTop() + (int) (row * (mCellHeight + mSpacing));
            getChildAt(i).layout(left, top, left + mCellWidth, top + mCellHeight);
        }
    }
}
