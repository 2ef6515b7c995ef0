/*
 * Binds the list screen's search box, list and refresh layout to the activity's fields, routes
 * taps on the filter button to filter, and releases all of them in unbind. The filter button gets
 * no field of its own. Its view is kept here only so that unbind can detach the listener.
 */
package com.braberel.manager.ui.parkapply;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.conditionInputView.ConditionInputView;

public class ParkApplyMainActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private ParkApplyMainActivity target;

  private View buttonFilterView;

  public ParkApplyMainActivity_ViewBinding(ParkApplyMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParkApplyMainActivity_ViewBinding(final ParkApplyMainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.conditionInputView = Utils.findRequiredViewAsType(source, R.id.condition_input_view, "field 'conditionInputView'", ConditionInputView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The button is looked up only for its click handler, and the debouncing listener ignores
    // rapid repeat taps so that filter runs once per tap.
    view = Utils.findRequiredView(source, com.wishare.butlerforbaju.R.id.button_filter, "method 'filter'");
    buttonFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
  }

  @Override
  public void unbind() {
    ParkApplyMainActivity target = this.target;
    // Unbinding twice throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conditionInputView = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    buttonFilterView.setOnClickListener(null);
    buttonFilterView = null;

    // The superclass's views are released after this class's own.
    super.unbind();
  }
}
