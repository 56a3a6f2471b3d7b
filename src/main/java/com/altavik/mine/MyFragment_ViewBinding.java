/*
 * Binds MyFragment's views and click handling to a layout root, and undoes that binding. The
 * constructor assigns the required fields and throws if a view is missing or of the wrong type. It
 * attaches one click listener to the avatar and to each optional item view that is present. Every
 * listener calls target.onClick, so the fragment tells clicks apart by view id. Each view given a
 * listener is kept in its own field, so unbind can detach the listener, clear the fragment's
 * fields and drop the fragment reference; after that, the binding cannot be used again.
 */
package com.altavik.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;
import com.altavik.widget.NoScrollGridView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null and uses that null as its marker that
   * unbinding has already happened.
   */
  private MyFragment target;

  /**
   * The views with listeners attached are held in these fields only so unbind can remove those
   * listeners. An optional one stays null when its view is absent from the layout.
   */
  private View view2131297143;

  private View view2131297127;

  private View view2131297116;

  private View view2131297112;

  private View view2131297103;

  private View view2131297108;

  private View view2131297088;

  private View view2131297079;

  private View view2131297162;

  private View view2131297126;

  private View view2131297091;

  private View view2131297093;

  private View view2131297137;

  private View view2131297151;

  private View view2131296993;

  /**
   * source must be the root that contains the required ids. The optional ids are looked up with
   * findViewById, so a layout may omit any of them.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the view is missing, naming the
    // field that failed.
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_heads, "field 'imageHeadimg'");
    // castView checks that the view is an ImageView. The same view then receives the avatar's
    // click listener below.
    target.imageHeadimg = Utils.castView(view, R.id.my_heads, "field 'imageHeadimg'", ImageView.class);
    view2131297143 = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. These views only get
    // fields, no listeners.
    target.guanzhuNum = Utils.findRequiredViewAsType(source, R.id.guanzhu_num, "field 'guanzhuNum'", TextView.class);
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fansNum'", TextView.class);
    target.headMiddleText = Utils.findRequiredViewAsType(source, R.id.head_middle_text, "field 'headMiddleText'", TextView.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", TextView.class);
    target.gvTitle = Utils.findRequiredViewAsType(source, R.id.gv_title, "field 'gvTitle'", TextView.class);
    target.fenxiaoGV = Utils.findRequiredViewAsType(source, R.id.fenxiao_gv, "field 'fenxiaoGV'", NoScrollGridView.class);
    target.other_gv = Utils.findRequiredViewAsType(source, R.id.other_gv, "field 'other_gv'", NoScrollGridView.class);
    target.recordNumTV = Utils.findRequiredViewAsType(source, R.id.record_num, "field 'recordNumTV'", TextView.class);
    // Bound as a plain View, so any view type is accepted for this id.
    target.memberDivide = Utils.findRequiredView(source, R.id.member_divide, "field 'memberDivide'");
    target.vipSign = Utils.findRequiredViewAsType(source, R.id.vip_sign, "field 'vipSign'", TextView.class);
    // For the optional views, a missing one is skipped silently and its stored field stays null.
    view = source.findViewById(R.id.item00);
    if (view != null) {
      view2131297116 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.item01);
    if (view != null) {
      view2131297112 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.item02);
    if (view != null) {
      view2131297103 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.item03);
    if (view != null) {
      view2131297108 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.item04);
    if (view != null) {
      view2131297088 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.item05);
    if (view != null) {
      view2131297079 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.item06);
    if (view != null) {
      view2131297162 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.item07);
    if (view != null) {
      view2131297126 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.item09);
    if (view != null) {
      view2131297091 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // my_gz_linear and my_fans_linear route to the same target.onClick as the item views, so the
    // fragment must handle their ids there too.
    view = source.findViewById(R.id.my_gz_linear);
    if (view != null) {
      view2131297137 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.my_fans_linear);
    if (view != null) {
      view2131297127 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.item12);
    if (view != null) {
      view2131297093 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.item15);
    if (view != null) {
      view2131297151 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // person_rl is the last optional view. Like the others, it gets a listener and a stored field
    // only if the layout contains it.
    view = source.findViewById(R.id.person_rl);
    if (view != null) {
      view2131296993 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind finds target null and throws, instead of working on fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as used before any field is touched.
    this.target = null;

    // Nulls every field the constructor assigned, so the fragment no longer holds these views once
    // they are unbound.
    target.userName = null;
    target.imageHeadimg = null;
    target.guanzhuNum = null;
    target.fansNum = null;
    target.headMiddleText = null;
    target.identity = null;
    target.gvTitle = null;
    target.fenxiaoGV = null;
    target.other_gv = null;
    target.recordNumTV = null;
    target.memberDivide = null;
    target.vipSign = null;

    // The avatar view was required in the constructor, so it is non-null here and needs no check.
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    // Each optional view is checked, because the constructor stored it only when findViewById
    // found it.
    if (view2131297116 != null) {
      view2131297116.setOnClickListener(null);
      view2131297116 = null;
    }
    if (view2131297112 != null) {
      view2131297112.setOnClickListener(null);
      view2131297112 = null;
    }
    if (view2131297103 != null) {
      view2131297103.setOnClickListener(null);
      view2131297103 = null;
    }
    if (view2131297108 != null) {
      view2131297108.setOnClickListener(null);
      view2131297108 = null;
    }
    if (view2131297088 != null) {
      view2131297088.setOnClickListener(null);
      view2131297088 = null;
    }
    if (view2131297079 != null) {
      view2131297079.setOnClickListener(null);
      view2131297079 = null;
    }
    if (view2131297162 != null) {
      view2131297162.setOnClickListener(null);
      view2131297162 = null;
    }
    if (view2131297126 != null) {
      view2131297126.setOnClickListener(null);
      view2131297126 = null;
    }
    if (view2131297091 != null) {
      view2131297091.setOnClickListener(null);
      view2131297091 = null;
    }
    if (view2131297137 != null) {
      view2131297137.setOnClickListener(null);
      view2131297137 = null;
    }
    if (view2131297127 != null) {
      view2131297127.setOnClickListener(null);
      view2131297127 = null;
    }
    if (view2131297093 != null) {
      view2131297093.setOnClickListener(null);
      view2131297093 = null;
    }
    if (view2131297151 != null) {
      view2131297151.setOnClickListener(null);
      view2131297151 = null;
    }
    if (view2131296993 != null) {
      view2131296993.setOnClickListener(null);
      view2131296993 = null;
    }
  }
}
