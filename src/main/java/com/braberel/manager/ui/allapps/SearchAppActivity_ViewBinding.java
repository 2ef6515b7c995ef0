/*
 * Binds SearchAppActivity's views the way ButterKnife does. It finds the search field, the search
 * button and the cancel text in the given root view and assigns them to the activity's fields. It
 * also routes cancel clicks through a debouncing listener to onTextCancelClick. unbind clears
 * those fields and the listener, and it works only once per binder.
 */
package com.braberel.manager.ui.allapps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

import yutiantian.normal.widget.EditTextWithClear;

public class SearchAppActivity_ViewBinding implements Unbinder {
  private SearchAppActivity target;

  private View tvCancelView;

  public SearchAppActivity_ViewBinding(SearchAppActivity target) {
    // Uses the window's decor view as the root that all lookups search.
    this(target, target.getWindow().getDecorView());
  }

  public SearchAppActivity_ViewBinding(final SearchAppActivity target, View source) {
    this.target = target;

    target.etSearchComm = Utils.findRequiredViewAsType(source, R.id.et_search_comm, "field 'etSearchComm'", EditTextWithClear.class);
    target.llSearchBtn = Utils.findRequiredViewAsType(source, R.id.ll_search_btn, "field 'llSearchBtn'", LinearLayout.class);
    View view;
    // Throws if the view is missing, and the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onTextCancelClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchAppActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchComm = null;
    target.llSearchBtn = null;
    target.tvCancel = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
