/*
 * View subclass that adds no drawing or state of its own. Its three constructors forward to View,
 * so it can be created in code or inflated from XML, with or without a default style attribute.
 */
package com.altavik.im.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
