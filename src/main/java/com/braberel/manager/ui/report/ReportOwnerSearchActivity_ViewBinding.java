/*
 * Connects ReportOwnerSearchActivity to its layout. The constructor looks up the input view and
 * the list by id, stores them in the activity's fields, and attaches a click listener to the
 * cancel button that calls cancel(). unbind clears all of this and throws if called a second time.
 */
package com.braberel.manager.ui.report;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.conditionInputView.ConditionInputView;

public class ReportOwnerSearchActivity_ViewBinding implements Unbinder {
  private ReportOwnerSearchActivity target;

  private View cancelButtonView;

  @UiThread
  public ReportOwnerSearchActivity_ViewBinding(ReportOwnerSearchActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportOwnerSearchActivity_ViewBinding(final ReportOwnerSearchActivity target,
      View source) {
    this.target = target;

    target.conditionInputView = Utils.findRequiredViewAsType(source, R.id.condition_input_view, "field 'conditionInputView'", ConditionInputView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
    cancelButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls cancel() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ReportOwnerSearchActivity target = this.target;
    // target doubles as the bound flag. It is nulled right after this check, so a second unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conditionInputView = null;
    target.recyclerView = null;

    // Removing the listener means the button no longer references the activity.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
