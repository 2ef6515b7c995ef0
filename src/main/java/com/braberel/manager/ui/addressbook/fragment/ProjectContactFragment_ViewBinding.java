/*
 * Binds the project-contact fragment's annotated fields to views in its layout and wires the
 * search text's click to onViewSearchClicked. Each lookup is required, so a missing id throws
 * during binding rather than leaving a null field. unbind clears the five view fields, detaches
 * the search listener and can run only once.
 */
package com.braberel.manager.ui.addressbook.fragment;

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

public class ProjectContactFragment_ViewBinding implements Unbinder {
  private ProjectContactFragment target;

  private View searchView;

  public ProjectContactFragment_ViewBinding(final ProjectContactFragment target, View source) {
    this.target = target;

    View view;
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    // tvSearch is both a field and a click target, so the view is found once, cast for the field,
    // and kept in searchView for unbind.
    view = Utils.findRequiredView(source, com.braberel.manager.R.id.tvSearch, "field 'tvSearch' and method 'onViewSearchClicked'");
    target.tvSearch = Utils.castView(view, com.braberel.manager.R.id.tvSearch, "field 'tvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSearchClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, com.belvabex.zxing.R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProjectContactFragment target = this.target;
    // A second unbind throws; target is copied to a local so its fields can still be nulled after
    // the binder's own reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_search = null;
    target.tvSearch = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.swipeRefreshLayout = null;

    // The listener holds the fragment through the captured final parameter, so it is removed as
    // well; nulling the fields alone would leave the fragment reachable from the view.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
