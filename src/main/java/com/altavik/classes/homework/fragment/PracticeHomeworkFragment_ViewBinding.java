/*
 * Connects a practice-homework fragment to its layout using ButterKnife: the constructor finds six
 * display views and stores them in the fragment's fields, and it attaches click handlers to five
 * more views. Every click handler forwards to the fragment's single onViewClick, so the fragment
 * tells the five controls apart by the clicked view. The clickable views are kept in fields only
 * so unbind can detach their listeners; unbind must come after construction and may run only once.
 */
package com.altavik.classes.homework.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class PracticeHomeworkFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private PracticeHomeworkFragment target;

    /**
     * Each of these holds one clickable view found in the constructor, so unbind can remove its
     * listener later.
     */
    private View view7f090645;
    private View view7f090646;
    private View view7f09069e;
    private View view7f090709;
    private View view7f09026c;

    public PracticeHomeworkFragment_ViewBinding(final PracticeHomeworkFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view is not of the named
        // class; the quoted string names the field in that error.
        target.tvSelectedQm = Utils.findRequiredViewAsType(source, R.id.tvSelectedQm, "field 'tvSelectedQm'", TextView.class);
        target.musicSelectBox = Utils.findRequiredViewAsType(source, R.id.musicSelect, "field 'musicSelectBox'", FrameLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.studentValue = Utils.findRequiredViewAsType(source, R.id.student_value, "field 'studentValue'", TextView.class);
        target.startValueTV = Utils.findRequiredViewAsType(source, R.id.start_value, "field 'startValueTV'", TextView.class);
        target.endValueTV = Utils.findRequiredViewAsType(source, R.id.end_value, "field 'endValueTV'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rySelectQm, "method 'onViewClick'");
        view7f090645 = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.rySettingCount, "method 'onViewClick'");
        view7f090646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.select_student, "method 'onViewClick'");
        view7f09069e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.start_date_ll, "method 'onViewClick'");
        view7f090709 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.end_data_ll, "method 'onViewClick'");
        view7f09026c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PracticeHomeworkFragment target = this.target;
        if (target == null) {
            // A second unbind lands here, since the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvSelectedQm = null;
        target.musicSelectBox = null;
        target.tvCount = null;
        target.studentValue = null;
        target.startValueTV = null;
        target.endValueTV = null;

        // Removing each listener drops the view's reference to the anonymous handler and, through
        // it, to the fragment.
        view7f090645.setOnClickListener(null);
        view7f090645 = null;
        view7f090646.setOnClickListener(null);
        view7f090646 = null;
        view7f09069e.setOnClickListener(null);
        view7f09069e = null;
        view7f090709.setOnClickListener(null);
        view7f090709 = null;
        view7f09026c.setOnClickListener(null);
        view7f09026c = null;
    }
}
