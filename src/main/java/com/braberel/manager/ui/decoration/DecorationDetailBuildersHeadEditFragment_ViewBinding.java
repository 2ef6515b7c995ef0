/*
 * Binds the head-edit fragment's commit text view and save layout from its root view, sends commit
 * taps to the fragment's no-argument onClick, and clears those references in unbind. A second
 * unbind call throws.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class DecorationDetailBuildersHeadEditFragment_ViewBinding implements Unbinder {
  private DecorationDetailBuildersHeadEditFragment target;

  /**
   * Kept so unbind can still remove the click listener after the target's tvCommit field has been
   * set to null.
   */
  private View tvCommitView;

  public DecorationDetailBuildersHeadEditFragment_ViewBinding(
      final DecorationDetailBuildersHeadEditFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // The debouncing listener drops a repeated tap that arrives in quick succession, so a double
    // tap starts only one commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llHeadSave = Utils.findRequiredViewAsType(source, R.id.ll_head_save, "field 'llHeadSave'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DecorationDetailBuildersHeadEditFragment target = this.target;
    // Clearing target straight after this check makes any later unbind fail fast instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommit = null;
    target.llHeadSave = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
