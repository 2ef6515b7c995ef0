/*
 * Uses ButterKnife to bind the detail screen's text fields, row layouts and divider views from a
 * root view into fields of LeaderActiveSignDetailActivity, and sends taps on the phone-call row to
 * its onViewClicked. The superclass binding runs first, so views it binds are set before these
 * ones. unbind reverses this in the opposite order: it clears these fields, detaches the click
 * listener, and then lets the superclass clear its own bindings.
 */
package com.braberel.manager.ui.leaderacccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class LeaderActiveSignDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private LeaderActiveSignDetailActivity target;

  /**
   * Keeps the clickable phone-call row so unbind can remove its listener, which refers back to the
   * activity.
   */
  private View linearPhoneCallView;

  public LeaderActiveSignDetailActivity_ViewBinding(LeaderActiveSignDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public LeaderActiveSignDetailActivity_ViewBinding(LeaderActiveSignDetailActivity target,
      View source) {
    // The base binding is set up before this class assigns any of its own fields.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is not in the layout or the view is not of the given
    // class, and the quoted string names the field in that error.
    target.txPartName = Utils.findRequiredViewAsType(source, R.id.tx_part_name, "field 'txPartName'", TextView.class);
    target.txPartPhone = Utils.findRequiredViewAsType(source, R.id.tx_part_phone, "field 'txPartPhone'", TextView.class);
    target.txActiveName = Utils.findRequiredViewAsType(source, R.id.tx_active_name, "field 'txActiveName'", TextView.class);
    target.txActiveTime = Utils.findRequiredViewAsType(source, R.id.tx_active_time, "field 'txActiveTime'", TextView.class);
    target.txActiveAddress = Utils.findRequiredViewAsType(source, R.id.tx_active_address, "field 'txActiveAddress'", TextView.class);
    target.txContactName = Utils.findRequiredViewAsType(source, R.id.tx_contact_name, "field 'txContactName'", TextView.class);
    target.linearName = Utils.findRequiredViewAsType(source, R.id.linear_name, "field 'linearName'", LinearLayout.class);
    // The divider lines are bound as plain View with no cast, so any view type with that id is
    // accepted.
    target.lineName = Utils.findRequiredView(source, R.id.line_name, "field 'lineName'");
    target.txContactPhone = Utils.findRequiredViewAsType(source, R.id.tx_contact_phone, "field 'txContactPhone'", TextView.class);
    target.linearPhone = Utils.findRequiredViewAsType(source, R.id.linear_phone, "field 'linearPhone'", LinearLayout.class);
    target.linePhone = Utils.findRequiredView(source, R.id.line_phone, "field 'linePhone'");
    target.txContactSex = Utils.findRequiredViewAsType(source, R.id.tx_contact_sex, "field 'txContactSex'", TextView.class);
    target.linearSex = Utils.findRequiredViewAsType(source, R.id.linear_sex, "field 'linearSex'", LinearLayout.class);
    target.lineSex = Utils.findRequiredView(source, R.id.line_sex, "field 'lineSex'");
    target.txBirthday = Utils.findRequiredViewAsType(source, R.id.tx_birthday, "field 'txBirthday'", TextView.class);
    target.linearBirthday = Utils.findRequiredViewAsType(source, R.id.linear_birthday, "field 'linearBirthday'", LinearLayout.class);
    target.txSignTime = Utils.findRequiredViewAsType(source, R.id.tx_sign_time, "field 'txSignTime'", TextView.class);
    target.refresh_layotut = Utils.findRequiredViewAsType(source, R.id.refresh_layotut, "field 'refresh_layotut'", SwipeRefreshLayout.class);
    // Here the quoted text names the handler method rather than a field, for the error raised when
    // the row is missing.
    View view = Utils.findRequiredView(source, R.id.linear_phone_call, "method 'onViewClicked'");
    linearPhoneCallView = view;
    // The debouncing listener ignores further clicks until its re-enable step runs on the main
    // thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LeaderActiveSignDetailActivity target = this.target;
    // Clearing target first means a second unbind call fails at this check instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txPartName = null;
    target.txPartPhone = null;
    target.txActiveName = null;
    target.txActiveTime = null;
    target.txActiveAddress = null;
    target.txContactName = null;
    target.linearName = null;
    target.lineName = null;
    target.txContactPhone = null;
    target.linearPhone = null;
    target.linePhone = null;
    target.txContactSex = null;
    target.linearSex = null;
    target.lineSex = null;
    target.txBirthday = null;
    target.linearBirthday = null;
    target.txSignTime = null;
    target.refresh_layotut = null;

    // Detaching the listener drops the view's reference to the activity before the stored view
    // itself is released.
    linearPhoneCallView.setOnClickListener(null);
    linearPhoneCallView = null;

    // The superclass is unbound last, after this class has released everything it set.
    super.unbind();
  }
}
