/*
 * Fills VipOrderFragment's view fields from the inflated fragment layout and routes taps on
 * payment and back to onViewClicked, matching the @BindView and @OnClick declarations on that
 * fragment. Every lookup is required, so a missing id or a wrong type throws while binding. unbind
 * clears the fields and both listeners, and it may run only once.
 */
package com.altavik.mine.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

public class VipOrderFragment_ViewBinding implements Unbinder {
    private VipOrderFragment target;

    /**
     * These references exist only so unbind can detach the payment and back listeners.
     */
    private View view7f090541;
    private View view7f090106;

    /**
     * source is the root view that onCreateView passes to ButterKnife.bind.
     */
    public VipOrderFragment_ViewBinding(final VipOrderFragment target, View source) {
        this.target = target;

        View view;
        target.headMiddleText = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'headMiddleText'", TextView.class);
        target.rlVipOrder = Utils.findRequiredViewAsType(source, R.id.rlVipOrder, "field 'rlVipOrder'", RelativeLayout.class);
        target.couponET = Utils.findRequiredViewAsType(source, R.id.couponET, "field 'couponET'", EditText.class);
        target.vipPrice = Utils.findRequiredViewAsType(source, R.id.vipPrice, "field 'vipPrice'", TextView.class);
        target.reducePrice = Utils.findRequiredViewAsType(source, R.id.reducePrice, "field 'reducePrice'", TextView.class);
        target.finalipPrice = Utils.findRequiredViewAsType(source, R.id.finalipPrice, "field 'finalipPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.payment, "field 'payment' and method 'onViewClicked'");
        target.payment = Utils.castView(view, R.id.payment, "field 'payment'", TextView.class);
        view7f090541 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.reduceRl = Utils.findRequiredViewAsType(source, R.id.reduce_rl, "field 'reduceRl'", RelativeLayout.class);
        // reduceLine is declared as a plain View, so the lookup needs no cast.
        target.reduceLine = Utils.findRequiredView(source, R.id.reduce_line, "field 'reduceLine'");
        // back has no field, only a click binding, so this view is kept just so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f090106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target before clearing means a second unbind throws IllegalStateException.
        VipOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headMiddleText = null;
        target.rlVipOrder = null;
        target.couponET = null;
        target.vipPrice = null;
        target.reducePrice = null;
        target.finalipPrice = null;
        target.payment = null;
        target.reduceRl = null;
        target.reduceLine = null;

        // Removing each listener drops its reference to the fragment before the view reference is
        // cleared.
        view7f090541.setOnClickListener(null);
        view7f090541 = null;
        view7f090106.setOnClickListener(null);
        view7f090106 = null;
    }
}
