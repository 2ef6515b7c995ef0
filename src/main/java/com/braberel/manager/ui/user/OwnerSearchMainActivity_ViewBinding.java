/*
 * Binds the search screen's views to the activity's fields and wires the cancel button, in the
 * form ButterKnife generates. The one-argument constructor binds against the window's decor view,
 * and unbind undoes the binding exactly once.
 */
package com.braberel.manager.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.conditionInputView.ConditionInputView;
import com.wishare.butlerforbaju.R;

public class OwnerSearchMainActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * Cleared in unbind; a second unbind finds it null and throws IllegalStateException.
   */
  private OwnerSearchMainActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field has been cleared.
   */
  private View tvCancelView;

  public OwnerSearchMainActivity_ViewBinding(OwnerSearchMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerSearchMainActivity_ViewBinding(final OwnerSearchMainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // tv_cancel is resolved from com.wishare.butlerforbaju.R and the other two ids from
    // com.braberel.manager.R. They must match the ids in the activity's annotations.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // calls onCancelClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.civSearch = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.civ_search, "field 'civSearch'", ConditionInputView.class);
    target.rvList = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OwnerSearchMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.civSearch = null;
    target.rvList = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
