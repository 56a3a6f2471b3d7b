package com.altavik.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that breaks lines at any character, filling each line to the view's width, instead of
 * at word boundaries (mixed Chinese, Latin and punctuation otherwise leaves ragged lines). The
 * text as set is kept; the broken form is recomputed whenever the width is known.
 */
public class AutoSplitTextView extends AppCompatTextView {

    private boolean mSplitting;
    // No initializer: TextView's constructor already sets the layout's text through setText.
    private CharSequence mRawText;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mSplitting) {
            mRawText = text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0 && mRawText != null) {
            String split = split(mRawText.toString(), getPaint(), width);
            if (!split.contentEquals(getText())) {
                mSplitting = true;
                setText(split);
                mSplitting = false;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static String split(String raw, Paint paint, float width) {
        String[] paragraphs = raw.replaceAll("\r", "").split("\n", -1);
        StringBuilder out = new StringBuilder();
        for (int p = 0; p < paragraphs.length; p++) {
            String paragraph = paragraphs[p];
            if (paint.measureText(paragraph) <= width) {
                out.append(paragraph);
            } else {
                float lineWidth = 0;
                for (int i = 0; i < paragraph.length(); i++) {
                    char c = paragraph.charAt(i);
                    float cw = paint.measureText(String.valueOf(c));
                    if (lineWidth + cw > width && lineWidth > 0) {
                        out.append('\n');
                        lineWidth = 0;
                    }
                    out.append(c);
                    lineWidth += cw;
                }
            }
            if (p < paragraphs.length - 1) {
                out.append('\n');
            }
        }
        return out.toString();
    }
}
