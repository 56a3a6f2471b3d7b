/*
 * Binds SettingEditActivity's views from a source root. Clicks on the finish, clear, decrease and
 * increase buttons go through debouncing listeners to the single viewClick method, which tells
 * them apart by view id. Views with listeners are kept in the view7f… fields so unbind can detach
 * them. Clear, decrease and increase have no activity field and appear here only as listener
 * holders.
 */
package com.altavik.classes.homework.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class SettingEditActivity_ViewBinding implements Unbinder {
    private SettingEditActivity target;

    private View view7f090140;
    private View view7f0903ce;
    private View view7f0903cf;
    private View view7f0903d0;

    public SettingEditActivity_ViewBinding(SettingEditActivity target) {
        // The decor view is the lookup root, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public SettingEditActivity_ViewBinding(final SettingEditActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'viewClick'");
        target.btnFinish = view;
        view7f090140 = view;
        // All four listeners call the same viewClick, so a new button also needs its id added to
        // the switch there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        target.etValue = Utils.findRequiredViewAsType(source, R.id.etValue, "field 'etValue'", EditText.class);
        target.tvTiShi = Utils.findRequiredViewAsType(source, R.id.tvTiShi, "field 'tvTiShi'", TextView.class);
        // ryValue and rySudo are plain View fields, so findRequiredView is enough without a type
        // check; initUI toggles between them.
        target.ryValue = Utils.findRequiredView(source, R.id.ryValue, "field 'ryValue'");
        target.rySudo = Utils.findRequiredView(source, R.id.rySudo, "field 'rySudo'");
        target.sbSudu = Utils.findRequiredViewAsType(source, R.id.sbSudu, "field 'sbSudu'", SeekBar.class);
        target.tvCurrentValue = Utils.findRequiredViewAsType(source, R.id.tvCurrentValue, "field 'tvCurrentValue'", TextView.class);
        // The description names only the method because ivClear has no field; a missing id still
        // fails at bind time.
        view = Utils.findRequiredView(source, R.id.ivClear, "method 'viewClick'");
        view7f0903ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDec, "method 'viewClick'");
        view7f0903cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivInc, "method 'viewClick'");
        view7f0903d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingEditActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btnFinish = null;
        target.etValue = null;
        target.tvTiShi = null;
        target.ryValue = null;
        target.rySudo = null;
        target.sbSudu = null;
        target.tvCurrentValue = null;

        // All four listeners are removed, so the views no longer keep the activity reachable
        // through them.
        view7f090140.setOnClickListener(null);
        view7f090140 = null;
        view7f0903ce.setOnClickListener(null);
        view7f0903ce = null;
        view7f0903cf.setOnClickListener(null);
        view7f0903cf = null;
        view7f0903d0.setOnClickListener(null);
        view7f0903d0 = null;
    }
}
