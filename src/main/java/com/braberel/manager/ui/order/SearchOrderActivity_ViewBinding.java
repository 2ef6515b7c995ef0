/*
 * Connects SearchOrderActivity's conditionInputView and recyclerView to their views and routes
 * clicks on the cancel button to cancel(), while unbind undoes all three so the activity and the
 * button stop referencing each other.
 */
package com.braberel.manager.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.conditionInputView.ConditionInputView;

public class SearchOrderActivity_ViewBinding implements Unbinder {
  private SearchOrderActivity target;

  /**
   * Keeps the cancel button so unbind can remove its listener.
   */
  private View view2131296616;

  public SearchOrderActivity_ViewBinding(SearchOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchOrderActivity_ViewBinding(final SearchOrderActivity target, View source) {
    this.target = target;

    View view;
    target.conditionInputView = Utils.findRequiredViewAsType(source, R.id.condition_input_view, "field 'conditionInputView'", ConditionInputView.class);
    // Looked up through the same R class as the field's annotation, so the IDs match.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
    view2131296616 = view;
    // The debouncing listener ignores a second click that follows in quick succession, so a double
    // tap does not run cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    SearchOrderActivity target = this.target;
    // Calling unbind a second time throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conditionInputView = null;
    target.recyclerView = null;

    view2131296616.setOnClickListener(null);
    view2131296616 = null;
  }
}
