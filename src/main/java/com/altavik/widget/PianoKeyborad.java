package com.altavik.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the on-screen keyboard of {@link mt.zhouzhihao.test.PianoKeyborad}, whose
 * drawing and hexStringToByte it shares.
 */
public class PianoKeyborad extends mt.zhouzhihao.test.PianoKeyborad {

    public PianoKeyborad(Context context) {
        super(context);
    }

    public PianoKeyborad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
