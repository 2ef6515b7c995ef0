/*
 * Uses ButterKnife to bind LeaderInputActivity's code input and clear icon and to route taps on
 * the submit button to onViewClicked. It has no base binding. unbind nulls the two fields and
 * detaches the button listener, and a second unbind call throws.
 */
package com.braberel.manager.ui.leaderacccount;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class LeaderInputActivity_ViewBinding implements Unbinder {
  private LeaderInputActivity target;

  /**
   * Holds the submit button so unbind can remove its debounced click listener.
   */
  private View view7f09026b;

  public LeaderInputActivity_ViewBinding(LeaderInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain all three ids, otherwise the required lookups throw during
   * construction.
   */
  public LeaderInputActivity_ViewBinding(final LeaderInputActivity target, View source) {
    this.target = target;

    View view;
    target.expInput = Utils.findRequiredViewAsType(source, R.id.exp_input, "field 'expInput'", EditText.class);
    target.clearExpInput = Utils.findRequiredViewAsType(source, R.id.clear_exp_input, "field 'clearExpInput'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.comit_exp, "method 'onViewClicked'");
    view7f09026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LeaderInputActivity target = this.target;
    // target is cleared before the fields are nulled, so repeated unbinding is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expInput = null;
    target.clearExpInput = null;

    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
  }
}
