/*
 * Connects the activity's annotated fields and its click handler to views found under a root view,
 * and removes those links again on unbind. All four click views share one debounced listener shape
 * that calls target.onClick, and that method tells the views apart by id. The kept view references
 * exist so unbind can detach their listeners.
 */
package com.altavik.classes.homework;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class AddHomeWorkActivity_ViewBinding implements Unbinder {
    private AddHomeWorkActivity target;

    private View view7f090106;

    private View view7f090141;

    private View view7f090142;

    private View view7f090140;

    public AddHomeWorkActivity_ViewBinding(AddHomeWorkActivity target) {
        // The window's decor view is the search root, so this constructor must run after
        // setContentView or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public AddHomeWorkActivity_ViewBinding(final AddHomeWorkActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is absent under source, and the quoted field or
        // method name appears in the error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpAddHomeWorkFragment, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, org.opencv.R.id.back, "method 'onClick'");
        // The click view is kept in view7f090106 so unbind can remove its listener later.
        view7f090106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPractice, "method 'onClick'");
        view7f090142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPlay, "method 'onClick'");
        view7f090141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFinish, "method 'onClick'");
        view7f090140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The list keeps argument order (practice, then play), so list index equals page index in
        // onPageSelected; null entries are dropped.
        target.mPageTitle = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.btnPractice, "field 'mPageTitle'", TextView.class), Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'mPageTitle'", TextView.class));
        // btnFinish is both a click view above and a member of the visibility list, so one view
        // serves two bindings.
        target.mShowView = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.lyHomework, "field 'mShowView'"), Utils.findRequiredView(source, R.id.btnFinish, "field 'mShowView'"));
    }

    @Override
    public void unbind() {
        AddHomeWorkActivity target = this.target;
        // A second unbind throws instead of passing silently, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mPageTitle = null;
        target.mShowView = null;

        // Detaching listeners stops the views from reaching the activity after unbinding.
        view7f090106.setOnClickListener(null);
        view7f090106 = null;
        view7f090142.setOnClickListener(null);
        view7f090142 = null;
        view7f090141.setOnClickListener(null);
        view7f090141 = null;
        view7f090140.setOnClickListener(null);
        view7f090140 = null;
    }
}
