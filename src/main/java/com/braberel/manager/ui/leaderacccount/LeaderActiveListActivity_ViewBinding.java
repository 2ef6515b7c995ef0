/*
 * Binds LeaderActiveListActivity's views in the generated ButterKnife style: it looks up four
 * views by id into the activity's fields. It puts debounced click listeners on the sort button and
 * on the toolbar's right image button, and both forward to onViewClicked. unbind clears the fields
 * and listeners, then calls the base unbind.
 */
package com.braberel.manager.ui.leaderacccount;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class LeaderActiveListActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private LeaderActiveListActivity target;

  private View activeSortBtnView;

  private View toolRightImgBtnView;

  public LeaderActiveListActivity_ViewBinding(LeaderActiveListActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LeaderActiveListActivity_ViewBinding(final LeaderActiveListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is what findRequiredView reports if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.active_sort_btn, "field 'active_sort_btn' and method 'onViewClicked'");
    target.active_sort_btn = Utils.castView(view, R.id.active_sort_btn, "field 'active_sort_btn'", TextView.class);
    activeSortBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh_layotut = Utils.findRequiredViewAsType(source, R.id.refresh_layotut, "field 'refresh_layotut'", SwipeRefreshLayout.class);
    target.pop_back = Utils.findRequiredView(source, R.id.pop_back, "field 'pop_back'");
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // This view is only looked up to attach the click listener and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tool_right_img_btn, "method 'onViewClicked'");
    toolRightImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaderActiveListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.active_sort_btn = null;
    target.refresh_layotut = null;
    target.pop_back = null;
    target.recycler_view = null;

    // The listeners are removed so the views stop holding references that lead back to the
    // activity.
    activeSortBtnView.setOnClickListener(null);
    activeSortBtnView = null;
    toolRightImgBtnView.setOnClickListener(null);
    toolRightImgBtnView = null;

    super.unbind();
  }
}
