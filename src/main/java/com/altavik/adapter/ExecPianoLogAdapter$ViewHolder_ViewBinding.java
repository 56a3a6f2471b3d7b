/*
 * Wires the four views of an ExecPianoLogAdapter row holder to its fields, and clears them again.
 * The constructor looks up each view by ID in the inflated row and throws at once if a view is
 * missing or has the wrong type. unbind nulls the fields and may run only once.
 */
package com.altavik.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class ExecPianoLogAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ExecPianoLogAdapter.ViewHolder target;

    public ExecPianoLogAdapter$ViewHolder_ViewBinding(ExecPianoLogAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
        target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.vipSign = Utils.findRequiredViewAsType(source, R.id.vipSign, "field 'vipSign'", TextView.class);
    }

    @Override
    public void unbind() {
        ExecPianoLogAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding is cleared at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemName = null;
        target.itemTime = null;
        target.rl = null;
        target.vipSign = null;
    }
}
