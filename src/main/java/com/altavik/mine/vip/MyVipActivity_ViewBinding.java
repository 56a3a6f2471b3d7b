/*
 * Binds the views of the VIP activity layout into MyVipActivity's fields and wires three click
 * handlers, following ButterKnife's Unbinder contract. The constructor looks up each view by id
 * under the source root and casts it to the field's type. The required lookups throw when a view
 * is absent or has the wrong type, while the two optional ones may leave their fields null.
 * References to the three clickable views are kept so that unbind can detach their listeners.
 * unbind may run only once: it clears the target's fields and listeners, and a second call throws.
 */
package com.altavik.mine.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.widget.CircleImageView;
import com.altavik.widget.MyEditText;

import com.altavik.R;

public class MyVipActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets this to null, and that is how a repeated
     * unbind is detected.
     */
    private MyVipActivity target;

    /**
     * These views are kept only so unbind can remove their listeners: the back button, the right
     * header image and the open-VIP button, in that order.
     */
    private View view7f090106;
    private View view7f090621;
    private View view7f090518;

    /**
     * Binds against the window's decor view, so every id is searched in the whole window
     * hierarchy. The activity's content must already be set, or the required lookups throw.
     */
    public MyVipActivity_ViewBinding(MyVipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyVipActivity_ViewBinding(final MyVipActivity target, View source) {
        this.target = target;

        View view;
        // The back view is both a field and a click source, so it is looked up once, cast for the
        // field, then kept for unbind. The description string goes into the exception raised when
        // the id is missing.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view7f090106 = view;
        // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on a later
        // main-loop pass, so a quick double tap yields one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the tapped view so that onViewClicked can branch on its id.
                target.onViewClicked(clickedView);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
        target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
        view7f090621 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Unlike the other two handlers, this one calls the no-argument onViewClicked
                // overload, so that method receives no view to inspect.
                target.onViewClicked();
            }
        });
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RelativeLayout.class);
        target.vipImage = Utils.findRequiredViewAsType(source, R.id.vip_image, "field 'vipImage'", CircleImageView.class);
        target.vipUserName = Utils.findRequiredViewAsType(source, R.id.vip_user_name, "field 'vipUserName'", TextView.class);
        target.vipExplain = Utils.findRequiredViewAsType(source, R.id.vip_explain, "field 'vipExplain'", TextView.class);
        target.vipTermofvalidity = Utils.findRequiredViewAsType(source, R.id.vip_termofvalidity, "field 'vipTermofvalidity'", TextView.class);
        target.vipName = Utils.findRequiredViewAsType(source, R.id.vip_name, "field 'vipName'", TextView.class);
        target.vipPrice = Utils.findRequiredViewAsType(source, R.id.vipPrice, "field 'vipPrice'", TextView.class);
        target.vipDiscountCode = Utils.findRequiredViewAsType(source, R.id.vip_discount_code, "field 'vipDiscountCode'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.open_vip, "field 'butoon_openVip' and method 'onViewClicked'");
        target.butoon_openVip = Utils.castView(view, R.id.open_vip, "field 'butoon_openVip'", TextView.class);
        view7f090518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlMyVip = Utils.findRequiredViewAsType(source, R.id.rlMyVip, "field 'rlMyVip'", LinearLayout.class);
        target.vipOldPrice = Utils.findRequiredViewAsType(source, R.id.vipOldPrice, "field 'vipOldPrice'", TextView.class);
        target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
        // The field name and the id differ here: relativeLayout3 is filled from linearLayout9 and
        // typed as a LinearLayout.
        target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout9, "field 'relativeLayout3'", LinearLayout.class);
        // The three price radio buttons and their group are only stored; this class attaches no
        // listener to them.
        target.vipPriceYear = Utils.findRequiredViewAsType(source, R.id.vipPrice_year, "field 'vipPriceYear'", RadioButton.class);
        target.vipPrice6 = Utils.findRequiredViewAsType(source, R.id.vipPrice_6, "field 'vipPrice6'", RadioButton.class);
        target.vipPrice3 = Utils.findRequiredViewAsType(source, R.id.vipPrice_3, "field 'vipPrice3'", RadioButton.class);
        target.vipradiogroup = Utils.findRequiredViewAsType(source, R.id.vip_radiogroup, "field 'vipradiogroup'", RadioGroup.class);
        target.vipImage1 = Utils.findRequiredViewAsType(source, R.id.vip_image1, "field 'vipImage1'", ImageView.class);
        target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
        // These are optional lookups: when an id is absent from the layout the field is set to
        // null instead of throwing, so code reading vipMessageLL or vipIV has to allow for null.
        target.vipMessageLL = Utils.findOptionalViewAsType(source, R.id.vip_messege, "field 'vipMessageLL'", LinearLayout.class);
        target.vipIV = Utils.findOptionalViewAsType(source, R.id.vipIV, "field 'vipIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local and nulls the field first, so a second unbind reaches the
        // null check and throws IllegalStateException instead of clearing twice.
        MyVipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to views that are being torn down.
        target.back = null;
        target.title = null;
        target.rightImg = null;
        target.head = null;
        target.vipImage = null;
        target.vipUserName = null;
        target.vipExplain = null;
        target.vipTermofvalidity = null;
        target.vipName = null;
        target.vipPrice = null;
        target.vipDiscountCode = null;
        target.butoon_openVip = null;
        target.rlMyVip = null;
        target.vipOldPrice = null;
        target.textView14 = null;
        target.relativeLayout3 = null;
        target.vipPriceYear = null;
        target.vipPrice6 = null;
        target.vipPrice3 = null;
        target.vipradiogroup = null;
        target.vipImage1 = null;
        target.linearLayout1 = null;
        target.vipMessageLL = null;
        target.vipIV = null;

        // Each listener is removed before its view reference is dropped, because each anonymous
        // listener holds the target activity.
        view7f090106.setOnClickListener(null);
        view7f090106 = null;
        view7f090621.setOnClickListener(null);
        view7f090621 = null;
        view7f090518.setOnClickListener(null);
        view7f090518 = null;
    }
}
