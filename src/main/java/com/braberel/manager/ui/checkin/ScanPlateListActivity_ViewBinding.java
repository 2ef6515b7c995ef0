/*
 * Binds ScanPlateListActivity's views on top of the base title and load-view bindings. It finds
 * the keyword input, the scan list and the refresh layout under the source view and stores them in
 * the activity's fields. It also attaches ButterKnife debouncing click listeners that call onClick
 * and goAnyWay. The two clicked views are kept in fields so that unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.braberel.manager.ui.checkin;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class ScanPlateListActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private ScanPlateListActivity target;

  private View view7f0904f4;

  private View view7f09026c;

  public ScanPlateListActivity_ViewBinding(ScanPlateListActivity target) {
    // Uses the activity window's decor view as the root that every required view is searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  public ScanPlateListActivity_ViewBinding(final ScanPlateListActivity target, View source) {
    // The base bindings are set up before this class adds its own fields and listeners.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.input_keyword, "field 'inputKeyword' and method 'onClick'");
    target.inputKeyword = Utils.castView(view, R.id.input_keyword, "field 'inputKeyword'", EditText.class);
    // Kept only so that unbind can remove this listener later.
    view7f0904f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.scanList = Utils.findRequiredViewAsType(source, R.id.scan_list, "field 'scanList'", RecyclerView.class);
    // This id comes from the com.wishare.butlerforbaju R class, not com.braberel.manager.R.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The commit view needs a click handler but no activity field, so only the listener and this
    // reference are kept.
    view = Utils.findRequiredView(source, R.id.commit, "method 'goAnyWay'");
    view7f09026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAnyWay();
      }
    });
  }

  @Override
  public void unbind() {
    ScanPlateListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the exception above.
    this.target = null;

    target.inputKeyword = null;
    target.scanList = null;
    target.refreshLayout = null;

    view7f0904f4.setOnClickListener(null);
    view7f0904f4 = null;
    view7f09026c.setOnClickListener(null);
    view7f09026c = null;

    // The base class's bindings are released last, after this class's own fields.
    super.unbind();
  }
}
