/*
 * Connects ApplicationListFragment's annotated fields and click handlers to the views of an
 * inflated layout, and undoes this in unbind. The constructor looks each view up by id, assigns it
 * to the fragment, and routes clicks on the edit button and the search field to their handler
 * methods. unbind nulls those fields and removes the listeners.
 */
package com.braberel.manager.ui.allapps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wi.share.empty.EmptyView;
import com.wishare.butlerforbaju.R;

public class ApplicationListFragment_ViewBinding implements Unbinder {
  private ApplicationListFragment target;

  private View etSearchView;

  private View tvEditView;

  public ApplicationListFragment_ViewBinding(final ApplicationListFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view has the wrong type, so the layout
    // must contain every view bound here.
    target.rvAllApp = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvAllApp'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, com.belvabex.zxing.R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.refresh = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.swipe_refresh_layout, "field 'refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, com.braberel.manager.R.id.tv_edit, "field 'tvEdit' and method 'onEtEditClicked'");
    target.tvEdit = Utils.castView(view, com.braberel.manager.R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // The debouncing listener ignores a click that arrives in quick succession after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtEditClicked();
      }
    });
    target.rvEdit = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.recycler_view_edit, "field 'rvEdit'", RecyclerView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onEtSearchClicked'");
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ApplicationListFragment target = this.target;
    // target is cleared first, so any later call to unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllApp = null;
    target.emptyView = null;
    target.refresh = null;
    target.tvEdit = null;
    target.rvEdit = null;
    target.ll_search = null;

    // Removing the listeners drops the references the click listeners hold to the fragment.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
  }
}
