/*
 * Binds four view fields of PatrolPointCheckRecordFragment to views looked up by id in a source
 * view, and clears those fields again on unbind. The constructor fills the fields, and unbind may
 * then run once; a second call throws because target is already null.
 */
package com.braberel.manager.ui.epatrol.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class PatrolPointCheckRecordFragment_ViewBinding implements Unbinder {
  private PatrolPointCheckRecordFragment target;

  /**
   * Each lookup uses findRequiredViewAsType, so a missing id or a view of the wrong type fails
   * here, not at first use; the quoted string names the field in that failure.
   */
  public PatrolPointCheckRecordFragment_ViewBinding(PatrolPointCheckRecordFragment target,
      View source) {
    this.target = target;

    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
    target.iv_arrow_down = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'iv_arrow_down'", ImageView.class);
    // These two ids come from com.wishare.butlerforbaju.R, not the com.braberel.manager.R imported
    // above.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PatrolPointCheckRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind hit the check above.
    this.target = null;

    target.dateView = null;
    target.iv_arrow_down = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
