/*
 * Binds MaintMainActivity's views and click handlers, and later undoes that binding. The
 * constructor looks up each required view in source and stores it in the activity's fields. For
 * the six clickable views it also keeps a private reference and attaches a
 * DebouncingOnClickListener that forwards to the matching handler on the activity. unbind nulls
 * the activity's fields and detaches the listeners through those private references; it works only
 * once.
 */
package com.braberel.manager.ui.maintain;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class MaintMainActivity_ViewBinding implements Unbinder {
  private MaintMainActivity target;

  /**
   * References to the six clickable views, kept so unbind can detach their listeners; titleBar is
   * reachable only through view7f090be8 because the activity has no field for it.
   */
  private View view7f090119;

  private View view7f090a69;

  private View view7f0903e5;

  private View view7f0901c8;

  private View view7f090103;

  private View view7f090be8;

  public MaintMainActivity_ViewBinding(MaintMainActivity target) {
    // Searches the activity window's whole decor view, so it must run after the content view is
    // set; a required view missing from source makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public MaintMainActivity_ViewBinding(final MaintMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onBackClick'");
    target.backButton = view;
    view7f090119 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap calls
    // onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchButton, "field 'searchButton' and method 'onSearchClick'");
    target.searchButton = view;
    view7f090a69 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.filterButton, "field 'filterButton' and method 'onFilterClick'");
    target.filterButton = view;
    view7f0903e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onCancelButtonClick'");
    target.cancelButton = view;
    view7f0901c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.titleView, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, com.wishare.butlerforbaju.R.id.assignButton, "field 'assignButton' and method 'onAssignButtonClick'");
    // The same view is used twice: as a plain View for the click listener, and cast to TextView
    // for the field. castView throws if it is not a TextView.
    target.assignButton = Utils.castView(view, com.wishare.butlerforbaju.R.id.assignButton, "field 'assignButton'", TextView.class);
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssignButtonClick();
      }
    });
    target.filterViewContainer = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filterViewContainer'", FrameLayout.class);
    // Bound only for its click handler, so no field on the activity is set.
    view = Utils.findRequiredView(source, com.wishare.butlerforbaju.R.id.titleBar, "method 'onTitleBarClick'");
    view7f090be8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBarClick();
      }
    });
  }

  @Override
  public void unbind() {
    MaintMainActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.searchButton = null;
    target.filterButton = null;
    target.cancelButton = null;
    target.titleView = null;
    target.assignButton = null;
    target.filterViewContainer = null;

    // Detaching the listeners drops the anonymous listeners, which capture target.
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
    view7f090a69.setOnClickListener(null);
    view7f090a69 = null;
    view7f0903e5.setOnClickListener(null);
    view7f0903e5 = null;
    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
    view7f090be8.setOnClickListener(null);
    view7f090be8 = null;
  }
}
