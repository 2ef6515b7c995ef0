/*
 * Binds the lookup activity's input, re-check-in text, list and refresh layout to its fields by
 * view id, and routes the re-check-in click to onViewClicked; unbind undoes both.
 */
package com.braberel.manager.ui.checkin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class VisitationByIdCardActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private VisitationByIdCardActivity target;

  /**
   * Kept so that unbind can detach the click listener after the field has been cleared.
   */
  private View viewbb5;

  public VisitationByIdCardActivity_ViewBinding(VisitationByIdCardActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public VisitationByIdCardActivity_ViewBinding(final VisitationByIdCardActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_re_check_in, "field 'tvReCheckIn' and method 'onViewClicked'");
    target.tvReCheckIn = Utils.castView(view, R.id.tv_re_check_in, "field 'tvReCheckIn'", TextView.class);
    viewbb5 = view;
    // The debouncing listener drops repeat clicks until it re-enables, so a double tap opens one
    // check-in form.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VisitationByIdCardActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvReCheckIn = null;
    target.rvList = null;
    target.refreshLayout = null;

    viewbb5.setOnClickListener(null);
    viewbb5 = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
