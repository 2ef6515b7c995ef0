/*
 * Builds on the list binding. After the parent has bound the refresh layout and recycler view, it
 * binds the search input and clear icon fields and hooks the cancel button to cancel() through a
 * debouncing listener. unbind clears its own fields and the cancel listener, then calls the
 * parent's unbind so the shared list fields are released too.
 */
package com.braberel.manager.ui.pickup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class PickupSearchFragment_ViewBinding extends PickupOrderListFragment_ViewBinding {
  private PickupSearchFragment target;

  private View cancelButtonView;

  public PickupSearchFragment_ViewBinding(final PickupSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchInputView = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInputView'", EditText.class);
    target.clearSearchView = Utils.findRequiredViewAsType(source, R.id.clear_search_input, "field 'clearSearchView'", ImageView.class);
    view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_cancel, "method 'cancel'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    PickupSearchFragment target = this.target;
    // A second unbind throws. target is cleared before anything else so the binding counts as
    // spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInputView = null;
    target.clearSearchView = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    // Calling the parent last nulls refreshLayout and recyclerView after the search-specific
    // fields are cleared.
    super.unbind();
  }
}
