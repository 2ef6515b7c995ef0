/*
 * Binds the add fragment's two action buttons and its container from the root view. Both buttons
 * go through onClick(View) so the fragment can choose its callback by id. unbind clears everything
 * once and throws if called again.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class DecorationDetailBuildersStuffAddFragment_ViewBinding implements Unbinder {
  private DecorationDetailBuildersStuffAddFragment target;

  /**
   * Own references, so the listeners can be removed after the target's fields are set to null.
   */
  private View tvStuffCommitView;

  private View tvStuffCommitAddView;

  public DecorationDetailBuildersStuffAddFragment_ViewBinding(
      final DecorationDetailBuildersStuffAddFragment target, View source) {
    this.target = target;

    View view;
    // Each view is looked up on its own, so the order of these bindings does not matter.
    view = Utils.findRequiredView(source, R.id.tv_stuff_commit, "field 'tvStuffCommit' and method 'onClick'");
    target.tvStuffCommit = Utils.castView(view, R.id.tv_stuff_commit, "field 'tvStuffCommit'", TextView.class);
    tvStuffCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stuff_commit_add, "field 'tvStuffCommitAdd' and method 'onClick'");
    target.tvStuffCommitAdd = Utils.castView(view, R.id.tv_stuff_commit_add, "field 'tvStuffCommitAdd'", TextView.class);
    tvStuffCommitAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container is only found and type-checked; it gets no listener, so unbind only sets the
    // field to null.
    target.llStuffAdd = Utils.findRequiredViewAsType(source, R.id.ll_stuff_add, "field 'llStuffAdd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DecorationDetailBuildersStuffAddFragment target = this.target;
    // Guards against a second unbind after the bindings have been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStuffCommit = null;
    target.tvStuffCommitAdd = null;
    target.llStuffAdd = null;

    // Listeners are removed after the fields are cleared, using the views kept in this object.
    tvStuffCommitView.setOnClickListener(null);
    tvStuffCommitView = null;
    tvStuffCommitAddView.setOnClickListener(null);
    tvStuffCommitAddView = null;
  }
}
