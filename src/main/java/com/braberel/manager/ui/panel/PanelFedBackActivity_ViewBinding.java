/*
 * Connects PanelFedBackActivity's annotated view fields to views found under a root view and sends
 * clicks on both commit buttons to the activity's onClick through debouncing listeners. The
 * constructor does all lookups at once and throws if a required view is missing; unbind clears the
 * fields and detaches the listeners, and may run only once.
 */
package com.braberel.manager.ui.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.view.NumberEditText;

public class PanelFedBackActivity_ViewBinding implements Unbinder {
  private PanelFedBackActivity target;

  private View commitLatterView;

  private View commitNowView;

  /**
   * Uses the window's decor view as the search root, so binding must happen after setContentView,
   * as onCreate does.
   */
  public PanelFedBackActivity_ViewBinding(PanelFedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PanelFedBackActivity_ViewBinding(final PanelFedBackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has a different type; the quoted text names the field in that
    // error.
    target.rlReadout = Utils.findRequiredViewAsType(source, R.id.rl_readout, "field 'rlReadout'", LinearLayout.class);
    target.ntPeriodReadout = Utils.findRequiredViewAsType(source, R.id.nt_period_readout, "field 'ntPeriodReadout'", NormalTextItemLayout.class);
    target.ntRate = Utils.findRequiredViewAsType(source, R.id.nt_rate, "field 'ntRate'", NormalTextItemLayout.class);
    target.ntCurExpent = Utils.findRequiredViewAsType(source, R.id.nt_cur_expent, "field 'ntCurExpent'", NormalTextItemLayout.class);
    target.lastUsageView = Utils.findRequiredViewAsType(source, R.id.nt_last_usage, "field 'lastUsageView'", NormalTextItemLayout.class);
    target.lastReadingTimeView = Utils.findRequiredViewAsType(source, R.id.nt_last_reading_time, "field 'lastReadingTimeView'", NormalTextItemLayout.class);
    target.exceptionSettingView = Utils.findRequiredViewAsType(source, R.id.nt_exception_setting, "field 'exceptionSettingView'", NormalTextItemLayout.class);
    target.etPanelReadout = Utils.findRequiredViewAsType(source, R.id.et_panel_readout, "field 'etPanelReadout'", NumberEditText.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    // The commit-later view is stored both in the activity field and locally, so unbind can later
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.commit_latter, "field 'commitLaterButton' and method 'onClick'");
    target.commitLaterButton = view;
    commitLatterView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap does not start two commits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    // The commit-now button has no activity field; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.commit_now, "method 'onClick'");
    commitNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PanelFedBackActivity target = this.target;
    // A second unbind fails here because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlReadout = null;
    target.ntPeriodReadout = null;
    target.ntRate = null;
    target.ntCurExpent = null;
    target.lastUsageView = null;
    target.lastReadingTimeView = null;
    target.exceptionSettingView = null;
    target.etPanelReadout = null;
    target.svMain = null;
    target.commitLaterButton = null;
    target.ivClear = null;

    // Removing the listeners stops the views from holding references to the activity after
    // unbinding.
    commitLatterView.setOnClickListener(null);
    commitLatterView = null;
    commitNowView.setOnClickListener(null);
    commitNowView = null;
  }
}
