/*
 * ButterKnife binding for ParameterDetailActivity. The constructor looks up the tab layout, view
 * pager and right text view in the given root, failing if any is missing, and sends clicks on the
 * toolbar's right image through a debouncing listener to the activity's onClick. unbind clears
 * those fields and the listener, and a second unbind throws.
 */
package com.braberel.manager.ui.parameter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.R;

public class ParameterDetailActivity_ViewBinding implements Unbinder {
  private ParameterDetailActivity target;

  private View view2131299343;

  @UiThread
  public ParameterDetailActivity_ViewBinding(ParameterDetailActivity target) {
    // Uses the window's decor view as the search root, so the binding must happen after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParameterDetailActivity_ViewBinding(final ParameterDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tabsParameter = Utils.findRequiredViewAsType(source, R.id.tabs_parameter, "field 'tabsParameter'", SlidingTabLayout.class);
    target.vpParameter = Utils.findRequiredViewAsType(source, R.id.vp_parameter, "field 'vpParameter'", CompatViewPager.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tool_right_txt, "field 'tvAdd'", TextView.class);
    view = Utils.findRequiredView(source, com.wishare.butlerforbaju.R.id.tool_right_img, "method 'onClick'");
    // Kept so unbind can detach the click listener.
    view2131299343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParameterDetailActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsParameter = null;
    target.vpParameter = null;
    target.tvAdd = null;

    view2131299343.setOnClickListener(null);
    view2131299343 = null;
  }
}
