/*
 * Connects LeaderSubOrderTypeActivity's annotated fields and its submit click to views found under
 * a source view, and disconnects them again on unbind.
 */
package com.braberel.manager.ui.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class LeaderSubOrderTypeActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private LeaderSubOrderTypeActivity target;

  private View submitButtonView;

  /**
   * Uses the window's decor view as the source, so the lookup covers the activity's whole layout.
   */
  public LeaderSubOrderTypeActivity_ViewBinding(LeaderSubOrderTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaderSubOrderTypeActivity_ViewBinding(final LeaderSubOrderTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required. A missing or wrongly typed view fails here at binding time rather
    // than later as a null field.
    target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.items_container, "field 'itemsContainer'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'submit'");
    target.submitButton = Utils.castView(view, R.id.button_submit, "field 'submitButton'", TextView.class);
    submitButtonView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap normally calls submit
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    LeaderSubOrderTypeActivity target = this.target;
    // A second unbind throws, because target is already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemsContainer = null;
    target.submitButton = null;

    // Removing the listener drops the captured reference to the activity held by the anonymous
    // click handler.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    super.unbind();
  }
}
