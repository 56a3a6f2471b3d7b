/*
 * Binds SelectStudentActivity's title, finish button, student list, refresh view and empty layout
 * from a source root. Finish-button clicks go through a debouncing listener to onViewClick. The
 * finish button is the only view with a listener, so it alone is kept in view7f090140 for unbind
 * to detach.
 */
package com.altavik.classes.homework.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.altavik.R;

public class SelectStudentActivity_ViewBinding implements Unbinder {
    private SelectStudentActivity target;

    private View view7f090140;

    public SelectStudentActivity_ViewBinding(SelectStudentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectStudentActivity_ViewBinding(final SelectStudentActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onViewClick'");
        // castView checks that btnFinish is a TextView, matching the field's declared type; any
        // other widget fails here at bind time.
        target.btnFinish = Utils.castView(view, R.id.btnFinish, "field 'btnFinish'", TextView.class);
        view7f090140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rvStudents = Utils.findRequiredViewAsType(source, R.id.rvStudents, "field 'rvStudents'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
        target.emptyLayoutwithbg = Utils.findRequiredView(source, R.id.empty_layout_with_bg, "field 'emptyLayoutwithbg'");
    }

    @Override
    public void unbind() {
        SelectStudentActivity target = this.target;
        // Throws on a second call, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btnFinish = null;
        target.rvStudents = null;
        target.refreshView = null;
        target.emptyLayoutwithbg = null;

        // Detaching the listener removes the view's reference to the activity through the
        // anonymous listener.
        view7f090140.setOnClickListener(null);
        view7f090140 = null;
    }
}
