/*
 * Fills a NoCheckAdapter.PersonViewHolder with the same eleven ids and view classes as the class
 * holder's binding, and empties it again on unbind. The constructor does all lookups up front, so
 * a row layout missing any of the ids fails as soon as the binding is made, not later when a field
 * is used.
 */
package com.altavik.mine.homework.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

public class NoCheckAdapter$PersonViewHolder_ViewBinding implements Unbinder {
  private NoCheckAdapter.PersonViewHolder target;

  public NoCheckAdapter$PersonViewHolder_ViewBinding(NoCheckAdapter.PersonViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class. The quoted field name
    // only appears in that error message.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ImageView.class);
    // Like the class holder's binding, only name is looked up through com.piano.lib.R. The rest
    // use the app's R.
    target.name = Utils.findRequiredViewAsType(source, com.piano.lib.R.id.name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.musicName, "field 'musicName'", TextView.class);
    target.mode = Utils.findRequiredViewAsType(source, R.id.mode, "field 'mode'", TextView.class);
    target.workDate = Utils.findRequiredViewAsType(source, R.id.workDate, "field 'workDate'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.student = Utils.findRequiredViewAsType(source, R.id.student, "field 'student'", TextView.class);
    target.todo = Utils.findRequiredViewAsType(source, R.id.todo, "field 'todo'", TextView.class);
    target.todoBox = Utils.findRequiredViewAsType(source, R.id.todoBox, "field 'todoBox'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NoCheckAdapter.PersonViewHolder target = this.target;
    // Unbinding works only once. target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These eleven assignments mirror the eleven lookups in the constructor. A field added to one
    // list must be added to the other, or it keeps a view after unbinding.
    target.headIcon = null;
    target.name = null;
    target.type = null;
    target.date = null;
    target.musicName = null;
    target.mode = null;
    target.workDate = null;
    target.result = null;
    target.student = null;
    target.todo = null;
    target.todoBox = null;
  }
}
