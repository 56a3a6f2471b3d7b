/*
 * Draws a vertical strip of index letters in equal slots and turns touches on it into a jump
 * within a list. A touch's y position picks a slot, stores it in choose for onDraw to highlight,
 * shows that letter in the attached dialog text view and scrolls the attached list to the row
 * stored at the same index in the parallel position array. Both the dialog view and the list view
 * come from their setters, and once a dialog is set the list view must be set too, because
 * ACTION_DOWN uses both.
 */
package com.altavik.cityChange;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/*自定义右侧字母视图*/
public class MyLetterView extends View {
    /**
     * 字母索引数组
     */
    private String[] letter =  { "A", "B", "C", "D", "E", "F", "G", "H", "J",
            "K", "L", "M", "N", "P", "Q", "R", "S", "T",
            "W", "X", "Y", "Z" };
    /**
     * 字母索引所对应的数据索引数组
     */
    private int[] letteri = {1, 14, 35, 60, 86, 91, 105, 125, 171, 209, 217,
            258, 269, 284, 299, 318, 325, 366, 391, 416, 454, 496 };

    private boolean isChildClick = false;
    //当前选中的是哪个字母
    private int choose = -1;
    /**
     * Shared by every letter; onDraw switches its color for the chosen slot and restores it
     * straight after.
     */
    private Paint  paint;

    private TextView mTvDialog;

    private ListView cityListView ;

    public MyLetterView(Context context) {
        super(context);
        initPaint();
    }

    public MyLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public MyLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor builds the paint that onDraw uses.
        initPaint();
    }

    public void setmTvDialog(TextView mTvDialog){
        this.mTvDialog = mTvDialog;
    }
    private  void  initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(30);
        paint.setColor(Color.parseColor("#4bccb5"));

    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Maps y to a slot index, e.g. with 22 letters and height 660, y = 95 gives 95 / 660 * 22
        // = 3.17, cast to 3, which is letter D.
        final int i = (int) (event.getY() / getHeight() * letter.length);
        // Stored for every action, but only DOWN and UP call invalidate, so moves alone do not
        // repaint.
        choose = i;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if(mTvDialog != null) {
                    mTvDialog.setVisibility(View.VISIBLE);
                    mTvDialog.setText(letter[i]);
                    // Uses the parallel array, so slot 3 (D) scrolls the list to row 60.
                    cityListView.setSelection(letteri[i]);


                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:// 若为MotionEvent.ACTION_UP则会弹回，不会卡在某个字母上
                if(mTvDialog != null) {
                    mTvDialog.setVisibility(View.GONE);
                }
                invalidate();
                break;
        }
        // Returning true keeps the whole gesture, so the later MOVE and UP events reach this view.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width, height;
        // Takes the exact size when one is given, or else 100 px capped by an AT_MOST limit, e.g.
        // AT_MOST 80 gives 80 and UNSPECIFIED gives 100; height follows the same rule.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(100, widthSize);
            } else {
                width = 100;
            }
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(100, heightSize);
            } else {
                height = 100;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The division is done on ints before the float conversion, so a height of 650 over 22
        // letters gives 29, not 29.5.
        float singleHeight = getHeight() / letter.length;
        float width = getWidth();

        for (int i = 0; i < letter.length; i++) {
            String contrl = letter[i];

            // Centers each letter horizontally by subtracting half its measured width from the
            // middle.
            float startX = width / 2 - paint.measureText(contrl) / 2;
            // The baseline sits at the bottom of slot i, so slot 0 draws at y = singleHeight.
            float startY = singleHeight * i + singleHeight;
            if(choose==i) {
                paint.setColor(Color.parseColor("#1E90FF"));
                }
            canvas.drawText(contrl, startX, startY, paint);
            if(choose==i) {
                // Restores the default color so the letters after the chosen one are drawn
                // unhighlighted.
                paint.setColor(Color.parseColor("#4bccb5"));
            }
        }
    }

    public void setCityListView(ListView listView) {
        cityListView = listView;
    }
}
