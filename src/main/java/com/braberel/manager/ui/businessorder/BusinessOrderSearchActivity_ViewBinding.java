/*
 * Binds the search screen's condition input and order list onto the activity and wires the cancel
 * button to the activity's cancel method; unbind undoes both. It implements Unbinder directly,
 * with no superclass binding to chain to.
 */
package com.braberel.manager.ui.businessorder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.conditionInputView.ConditionInputView;

public class BusinessOrderSearchActivity_ViewBinding implements Unbinder {
  private BusinessOrderSearchActivity target;

  private View view7f090168;

  public BusinessOrderSearchActivity_ViewBinding(BusinessOrderSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessOrderSearchActivity_ViewBinding(final BusinessOrderSearchActivity target,
      View source) {
    this.target = target;

    target.conditionInputView = Utils.findRequiredViewAsType(source, R.id.condition_input_view, "field 'conditionInputView'", ConditionInputView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The cancel button has no field on the activity, so view7f090168 is its only reference and is
    // what lets unbind remove the listener.
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
    view7f090168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessOrderSearchActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conditionInputView = null;
    target.recyclerView = null;

    view7f090168.setOnClickListener(null);
    view7f090168 = null;
  }
}
