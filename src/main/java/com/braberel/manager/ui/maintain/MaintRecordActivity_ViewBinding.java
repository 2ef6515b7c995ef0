/*
 * Looks up MaintRecordActivity's list and swipe-refresh layout in source and stores them in its
 * fields; a missing view, or one of another type, makes the lookup throw. unbind nulls both fields
 * and may run only once, since a second call finds target already null and throws.
 */
package com.braberel.manager.ui.maintain;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.StickyLoadMoreListView;

public class MaintRecordActivity_ViewBinding implements Unbinder {
  private MaintRecordActivity target;

  public MaintRecordActivity_ViewBinding(MaintRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintRecordActivity_ViewBinding(MaintRecordActivity target, View source) {
    this.target = target;

    target.lvInfo = Utils.findRequiredViewAsType(source, R.id.lv_info, "field 'lvInfo'", StickyLoadMoreListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MaintRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvInfo = null;
    target.refreshLayout = null;
  }
}
