/*
 * Connects a SelectQumuActivity to the views of its layout. The constructor looks up each required
 * view under a source root, stores it in the activity's fields, and wires click listeners that
 * forward to the activity's onViewClicked or onViewClick. The five clickable views are also kept
 * in the view7f… fields so that unbind can detach their listeners later. The binding needs the
 * activity's layout to be in place before it is created, and unbind may run only once.
 */
package com.altavik.classes.homework.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.altavik.R;

public class SelectQumuActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how unbind detects a second call.
     */
    private SelectQumuActivity target;

    /**
     * Each clickable view is kept here only so unbind can clear its listener; views without a
     * listener need no such reference.
     */
    private View view7f090699;
    private View view7f09069a;
    private View view7f09069b;
    private View view7f090140;
    private View view7f090144;

    public SelectQumuActivity_ViewBinding(SelectQumuActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be inflated into its window.
        this(target, target.getWindow().getDecorView());
    }

    public SelectQumuActivity_ViewBinding(final SelectQumuActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is absent, and castView fails
        // when the view is not a RelativeLayout. A layout change that drops or retypes a view
        // therefore surfaces here at bind time.
        view = Utils.findRequiredView(source, R.id.select_songs1, "field 'selectSongs1' and method 'onViewClicked'");
        target.selectSongs1 = Utils.castView(view, R.id.select_songs1, "field 'selectSongs1'", RelativeLayout.class);
        view7f090699 = view;
        // The debouncing listener collapses rapid repeated taps. All three song rows share
        // onViewClicked, so that method has to tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_songs2, "field 'selectSongs2' and method 'onViewClicked'");
        target.selectSongs2 = Utils.castView(view, R.id.select_songs2, "field 'selectSongs2'", RelativeLayout.class);
        view7f09069a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_songs3, "field 'selectSongs3' and method 'onViewClicked'");
        target.selectSongs3 = Utils.castView(view, R.id.select_songs3, "field 'selectSongs3'", RelativeLayout.class);
        view7f09069b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onViewClick'");
        // btnFinish and btnSeekSelectedQumu are stored as plain View fields, so no cast is needed
        // and no type is checked.
        target.btnFinish = view;
        view7f090140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnSeekSelectedQumu, "field 'btnSeekSelectedQumu' and method 'onViewClick'");
        target.btnSeekSelectedQumu = view;
        view7f090144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.rvQumu = Utils.findRequiredViewAsType(source, R.id.rvQumu, "field 'rvQumu'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
        target.tvQqType = Utils.findRequiredViewAsType(source, R.id.tvQpType, "field 'tvQqType'", TextView.class);
        target.tvFist = Utils.findRequiredViewAsType(source, R.id.tvFist, "field 'tvFist'", TextView.class);
        target.tvSec = Utils.findRequiredViewAsType(source, R.id.tvSec, "field 'tvSec'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local so the field can be cleared before the view fields are nulled;
        // a second call finds null and throws.
        SelectQumuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectSongs1 = null;
        target.selectSongs2 = null;
        target.selectSongs3 = null;
        target.tvTitle = null;
        target.btnFinish = null;
        target.etSearch = null;
        target.btnSeekSelectedQumu = null;
        target.emptyLayout = null;
        target.rvQumu = null;
        target.refreshView = null;
        target.tvQqType = null;
        target.tvFist = null;
        target.tvSec = null;

        // Removing the listeners stops the views from reaching the activity through the anonymous
        // listeners, which capture target.
        view7f090699.setOnClickListener(null);
        view7f090699 = null;
        view7f09069a.setOnClickListener(null);
        view7f09069a = null;
        view7f09069b.setOnClickListener(null);
        view7f09069b = null;
        view7f090140.setOnClickListener(null);
        view7f090140 = null;
        view7f090144.setOnClickListener(null);
        view7f090144 = null;
    }
}
