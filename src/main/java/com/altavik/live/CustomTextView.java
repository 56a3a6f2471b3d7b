/*
 * TextView that sets its measured height from an estimated line count instead of the laid-out
 * lines. It divides the text's pixel width by the usable width (screen width, or the value given
 * to fixViewWidth, minus the parent's and its own horizontal padding), rounds up, and multiplies
 * by the font's ascent-to-descent height.
 */
package com.altavik.live;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomTextView extends TextView {

    private float mWidth;

    public CustomTextView(Context context) {
        this(context, null, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mWidth = 0;

        // The context must be an Activity; its screen width is the default usable width.
        Activity act = (Activity)context;

        mWidth = act.getWindowManager().getDefaultDisplay().getWidth();

    }

    public void fixViewWidth(float width){
        mWidth = width;
    }

    private float getMaxLineHeight(String str){

        float viewWidth;
        // The parent must be a LinearLayout for these casts to succeed.
        float lelftMagingWith = ((LinearLayout) getParent()).getPaddingLeft();
        float rightMagingWith = ((LinearLayout)getParent()).getPaddingRight();

        viewWidth = mWidth - lelftMagingWith - rightMagingWith;
        viewWidth = viewWidth - getPaddingLeft() - getPaddingRight();

        float strWidth = getPaint().measureText(str);

        // Example: 500px of text in 200px of usable width gives ceil(2.5) = 3 lines.
        int floors= (int)Math.ceil(strWidth/viewWidth);

        float strHeight = getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent;

        return floors * strHeight;
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // Applies only once a layout exists; the measured width is kept and compound padding is
        // added to the height.
        if( layout != null )
        {
            int height = ( int )Math.ceil(getMaxLineHeight(getText().toString())) + getCompoundPaddingTop() + getCompoundPaddingBottom();
            int width = getMeasuredWidth();
            setMeasuredDimension(width, height);
        }
    }

}
