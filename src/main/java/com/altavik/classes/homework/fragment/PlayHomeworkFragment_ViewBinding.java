/*
 * Connects the views of a PlayHomeworkFragment's layout to that fragment's fields and routes
 * clicks on twelve views to its onClick method. The constructor runs once with the inflated root.
 * It looks up each id, stores the view in a target field, and attaches a debouncing listener where
 * a click is wanted. Every clickable view is also kept in a private field of this class, because
 * unbind later needs it to detach the listener. unbind reverses all of this, and it may succeed
 * only once.
 */
package com.altavik.classes.homework.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.R;

/**
 * Implements butterknife's Unbinder, so the fragment can keep this object and later release every
 * view it was given.
 */
public class PlayHomeworkFragment_ViewBinding implements Unbinder {
  /**
   * This is set in the constructor and nulled first thing in unbind, so a null value here means
   * the bindings were already released.
   */
  private PlayHomeworkFragment target;

  /**
   * Each of these twelve fields holds one clickable view for as long as the binding lives. unbind
   * dereferences all of them without a null check, so it relies on the constructor having
   * finished.
   */
  private View selectSuduClick;
  private View gradeLLClick;
  private View pianoModel1Click;
  private View pianoModel2Click;
  private View model0Click;
  private View model1Click;
  private View model2Click;
  private View startDateLLClick;
  private View endDataLLClick;
  private View selectCsClick;
  private View selectStudentClick;
  private View selectJcClick;

  /**
   * source is the root view that is searched. Utils.findRequiredView throws when an id is absent,
   * and the description string names the field and method in that error.
   */
  public PlayHomeworkFragment_ViewBinding(final PlayHomeworkFragment target, View source) {
    this.target = target;

    View view;
    // selectSudu serves both as a fragment field and as a click source, so the same view is stored
    // twice.
    view = Utils.findRequiredView(source, R.id.selectSudu, "field 'selectSd' and method 'onClick'");
    target.selectSd = view;
    selectSuduClick = view;
    // Every listener forwards the clicked view to the single target.onClick, so that method must
    // tell the sources apart by view id. The debouncing base class drops rapid repeat clicks
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These display-only views get no listener. findRequiredViewAsType also fails if the view is
    // not a TextView.
    target.suduValue = Utils.findRequiredViewAsType(source, R.id.sd_value, "field 'suduValue'", TextView.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.num, "field 'numText'", TextView.class);
    target.studentValue = Utils.findRequiredViewAsType(source, R.id.student_value, "field 'studentValue'", TextView.class);
    target.startValueTV = Utils.findRequiredViewAsType(source, R.id.start_value, "field 'startValueTV'", TextView.class);
    target.endValueTV = Utils.findRequiredViewAsType(source, R.id.end_value, "field 'endValueTV'", TextView.class);
    target.speedHintTV = Utils.findRequiredViewAsType(source, R.id.speed_text, "field 'speedHintTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.grade_ll, "field 'gradeLL' and method 'onClick'");
    target.gradeLL = view;
    gradeLLClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gradeET = Utils.findRequiredViewAsType(source, R.id.grade_et, "field 'gradeET'", TextView.class);
    target.showText = Utils.findRequiredViewAsType(source, R.id.show_text, "field 'showText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.piano_model_1, "field 'pianoModel1' and method 'onClick'");
    // castView is needed here because the view was already found as a plain View for the listener.
    // This converts that same instance to TextView for the field.
    target.pianoModel1 = Utils.castView(view, R.id.piano_model_1, "field 'pianoModel1'", TextView.class);
    pianoModel1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.piano_model_2, "field 'pianoModel2' and method 'onClick'");
    target.pianoModel2 = Utils.castView(view, R.id.piano_model_2, "field 'pianoModel2'", TextView.class);
    pianoModel2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_0, "field 'model0' and method 'onClick'");
    target.model0 = Utils.castView(view, R.id.model_0, "field 'model0'", TextView.class);
    model0Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_1, "field 'model1' and method 'onClick'");
    target.model1 = Utils.castView(view, R.id.model_1, "field 'model1'", TextView.class);
    model1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_2, "field 'model2' and method 'onClick'");
    target.model2 = Utils.castView(view, R.id.model_2, "field 'model2'", TextView.class);
    model2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectQm = Utils.findRequiredViewAsType(source, R.id.tvSelectQm, "field 'tvSelectQm'", TextView.class);
    // This view and the four after it get a listener but no fragment field, so the private click
    // field is their only reference.
    view = Utils.findRequiredView(source, R.id.start_date_ll, "method 'onClick'");
    startDateLLClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_data_ll, "method 'onClick'");
    endDataLLClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_cs, "method 'onClick'");
    selectCsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_student, "method 'onClick'");
    selectStudentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_jc, "method 'onClick'");
    selectJcClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls the fragment's view fields and removes every listener, so neither the fragment
   * nor the listeners keep the views reachable.
   */
  @Override
  public void unbind() {
    // The field is copied to a local and then cleared before any other work. A second call
    // therefore sees null and throws IllegalStateException.
    PlayHomeworkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These sixteen assignments match the sixteen fragment fields set in the constructor. The five
    // views that only have listeners have no field to clear.
    target.selectSd = null;
    target.suduValue = null;
    target.numText = null;
    target.studentValue = null;
    target.startValueTV = null;
    target.endValueTV = null;
    target.speedHintTV = null;
    target.gradeLL = null;
    target.gradeET = null;
    target.showText = null;
    target.pianoModel1 = null;
    target.pianoModel2 = null;
    target.model0 = null;
    target.model1 = null;
    target.model2 = null;
    target.tvSelectQm = null;

    // The listener is removed before the reference is dropped. Otherwise the view would keep its
    // anonymous listener, and through it the fragment.
    selectSuduClick.setOnClickListener(null);
    selectSuduClick = null;
    gradeLLClick.setOnClickListener(null);
    gradeLLClick = null;
    pianoModel1Click.setOnClickListener(null);
    pianoModel1Click = null;
    pianoModel2Click.setOnClickListener(null);
    pianoModel2Click = null;
    model0Click.setOnClickListener(null);
    model0Click = null;
    model1Click.setOnClickListener(null);
    model1Click = null;
    model2Click.setOnClickListener(null);
    model2Click = null;
    startDateLLClick.setOnClickListener(null);
    startDateLLClick = null;
    endDataLLClick.setOnClickListener(null);
    endDataLLClick = null;
    selectCsClick.setOnClickListener(null);
    selectCsClick = null;
    selectStudentClick.setOnClickListener(null);
    selectStudentClick = null;
    selectJcClick.setOnClickListener(null);
    selectJcClick = null;
  }
}
