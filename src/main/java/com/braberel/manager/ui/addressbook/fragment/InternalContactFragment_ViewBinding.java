/*
 * Attaches click handlers from two views of the internal-contact fragment layout to the fragment's
 * methods, without storing any view on the fragment. Both ids are required, so binding throws if
 * either is missing. unbind removes both listeners, drops the view references and may only run
 * once.
 */
package com.braberel.manager.ui.addressbook.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public final class InternalContactFragment_ViewBinding implements Unbinder {
  private InternalContactFragment target;

  private View platformHeadquartersView;

  private View searchView;

  public InternalContactFragment_ViewBinding(final InternalContactFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_platform_headquarters, "method 'onPlatformHeadquartersClick'");
    platformHeadquartersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlatformHeadquartersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onSearchClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // This binder sets no fields on the fragment, so only its own target reference and the two
    // listeners need clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    platformHeadquartersView.setOnClickListener(null);
    platformHeadquartersView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
