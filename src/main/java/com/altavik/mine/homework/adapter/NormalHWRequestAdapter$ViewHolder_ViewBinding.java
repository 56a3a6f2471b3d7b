/*
 * Looks up the four views of a NormalHWRequestAdapter row and stores them in the holder's fields,
 * then sets them back to null on unbind. The binding keeps its holder only until the first unbind.
 */
package com.altavik.mine.homework.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.R;

public class NormalHWRequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NormalHWRequestAdapter.ViewHolder target;

  public NormalHWRequestAdapter$ViewHolder_ViewBinding(NormalHWRequestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the layout lacks the id or the view
    // is of another type.
    target.addLl = Utils.findRequiredViewAsType(source, R.id.add_ll, "field 'addLl'", LinearLayout.class);
    target.removeLl = Utils.findRequiredViewAsType(source, R.id.remove_ll, "field 'removeLl'", LinearLayout.class);
    target.requestXr = Utils.findRequiredViewAsType(source, R.id.request_xr, "field 'requestXr'", XRecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    NormalHWRequestAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addLl = null;
    target.removeLl = null;
    target.requestXr = null;
    target.title = null;
  }
}
