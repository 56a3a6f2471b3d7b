package com.altavik;

import android.view.ViewGroup;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * Robolectric's ViewAnimator shadow with the framework's wrap: a child index past the last shows the first, below 0
 * the last, as ViewAnimator.setDisplayedChild does on a device (Robolectric's own hides every child instead; its
 * addView(child, 0) into an empty flipper, WeekClassFragment's day grid, asks for child 1).
 */
@Implements(ViewAnimator.class)
public class ShadowWrappingViewAnimator extends ShadowViewAnimator {
    @Implementation
    @Override
    protected void setDisplayedChild(int whichChild) {
        int n = ((ViewGroup) realView).getChildCount();
        super.setDisplayedChild(whichChild >= n ? 0 : whichChild < 0 ? n - 1 : whichChild);
    }
}
