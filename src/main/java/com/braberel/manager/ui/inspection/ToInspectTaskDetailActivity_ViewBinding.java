/*
 * Wires four clickable views of the to-inspect task detail screen to methods on the activity, on
 * top of the bindings the parent binding class sets up. The constructor runs the parent binding
 * first, then finds each view by id, keeps it in a field and attaches a debounced click listener
 * that calls the matching activity method. unbind drops the activity reference, detaches and
 * forgets the four views, then lets the parent clear its own bindings.
 */
package com.braberel.manager.ui.inspection;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class ToInspectTaskDetailActivity_ViewBinding extends InspectionDetailActivity_ViewBinding {
  private ToInspectTaskDetailActivity target;

  private View view7f090642;

  private View view7f09063c;

  private View view7f0902c5;

  private View view7f090171;

  public ToInspectTaskDetailActivity_ViewBinding(ToInspectTaskDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ToInspectTaskDetailActivity_ViewBinding(final ToInspectTaskDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string only names
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.linear_sign_user, "method 'signClick'");
    view7f090642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_plan_user, "method 'dialInspectMan'");
    view7f09063c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialInspectMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.decoration_phase_layout, "method 'goSelectDecorationPhase'");
    view7f0902c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSelectDecorationPhase();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_complete_inspection, "method 'completeInspection'");
    view7f090171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeInspection();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws instead of touching the nulled view
    // fields.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090642.setOnClickListener(null);
    view7f090642 = null;
    view7f09063c.setOnClickListener(null);
    view7f09063c = null;
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
    view7f090171.setOnClickListener(null);
    view7f090171 = null;

    // Parent bindings are cleared last, after this class has released its own views.
    super.unbind();
  }
}
