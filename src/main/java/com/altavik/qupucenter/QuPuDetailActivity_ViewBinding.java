/*
 * Links QuPuDetailActivity's annotated fields to views in a root view and sends clicks on
 * right_img and back to the activity's onClick. The one-argument constructor uses the window's
 * decor view as the root. Each lookup fails if a required view is missing or has the wrong type.
 * unbind clears the fields and detaches both click listeners, and a second call throws
 * IllegalStateException.
 */
package com.altavik.qupucenter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class QuPuDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being filled; unbind sets it to null, which marks the binding as cleared.
     */
    private QuPuDetailActivity target;

    /**
     * Holds the right_img view so unbind can remove its click listener.
     */
    private View view7f090621;

    /**
     * Holds the back view for the same reason.
     */
    private View view7f090106;

    public QuPuDetailActivity_ViewBinding(QuPuDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuPuDetailActivity_ViewBinding(final QuPuDetailActivity target, View source) {
        this.target = target;

        View view;
        target.middleText = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'middleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onClick'");
        target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
        view7f090621 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding them to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.gridView = Utils.findRequiredViewAsType(source, R.id.qp_detail_gridView, "field 'gridView'", GridView.class);
        target.qpName = Utils.findRequiredViewAsType(source, R.id.qp_name, "field 'qpName'", TextView.class);
        target.qpImg = Utils.findRequiredViewAsType(source, R.id.qp_img, "field 'qpImg'", ImageView.class);
        target.contentLL = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLL'", LinearLayout.class);
        target.numSongs = Utils.findRequiredViewAsType(source, R.id.num_songs, "field 'numSongs'", TextView.class);
        target.synopsis = Utils.findRequiredViewAsType(source, R.id.synopsis, "field 'synopsis'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view7f090106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        QuPuDetailActivity target = this.target;
        // Guards against a second unbind, which would otherwise touch fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.middleText = null;
        target.rightImg = null;
        target.gridView = null;
        target.qpName = null;
        target.qpImg = null;
        target.contentLL = null;
        target.numSongs = null;
        target.synopsis = null;
        target.ll = null;

        view7f090621.setOnClickListener(null);
        view7f090621 = null;
        view7f090106.setOnClickListener(null);
        view7f090106 = null;
    }
}
