/*
 * Binds the activity's view fields and its filter-area click handler using ButterKnife. The
 * constructor finds each view by id under the given root and fails if one is missing or of the
 * wrong type. It routes clicks on layout_filter_parent through a debouncing listener to onClick.
 * unbind clears the fields and the listener and may run only once.
 */
package com.braberel.manager.ui.visit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.conditionInputView.ConditionInputView;

public class VisitorMainActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private VisitorMainActivity target;

  private View layoutFilterParent;

  /**
   * Uses the window's decor view as the root, so it needs the activity's content to be set first.
   */
  public VisitorMainActivity_ViewBinding(VisitorMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisitorMainActivity_ViewBinding(VisitorMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.layoutSearchParent = Utils.findRequiredViewAsType(source, R.id.layout_search_parent, "field 'layoutSearchParent'", ConditionInputView.class);
    target.filterText = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filterText'", TextView.class);
    target.filterBtn = Utils.findRequiredViewAsType(source, R.id.filter_btn, "field 'filterBtn'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.activityVisitorMain = Utils.findRequiredViewAsType(source, R.id.activity_visitor_main, "field 'activityVisitorMain'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_filter_parent, "method 'onClick'");
    layoutFilterParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisitorMainActivity target = this.target;
    // A second unbind throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearchParent = null;
    target.filterText = null;
    target.filterBtn = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.activityVisitorMain = null;

    // Clearing the listener drops the listener's hold on the activity once the bindings are
    // released.
    layoutFilterParent.setOnClickListener(null);
    layoutFilterParent = null;

    super.unbind();
  }
}
