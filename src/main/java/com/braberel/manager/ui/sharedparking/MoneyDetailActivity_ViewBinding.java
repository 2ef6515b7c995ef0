/*
 * Connects the annotated fields of MoneyDetailActivity to their views. The constructor lets the
 * base binding handle its own fields first, then looks up each required id in the source view,
 * checks its type and assigns it to the matching field. The one-argument constructor uses the
 * activity's window decor view as the source. unbind reverses this by setting every field and the
 * stored target to null before delegating to the base class, so activity callbacks that touch
 * views after that point must null-check them.
 */
package com.braberel.manager.ui.sharedparking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class MoneyDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private MoneyDetailActivity target;

  public MoneyDetailActivity_ViewBinding(MoneyDetailActivity target) {
    // Binds against the whole window, so each id may sit anywhere in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * super runs first, so the base activity's own bound fields are set before this class's fields.
   */
  public MoneyDetailActivity_ViewBinding(MoneyDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has a different type; the quoted
    // field name is used in that failure message.
    target.moneyView = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyView'", TextView.class);
    target.normalTimeView = Utils.findRequiredViewAsType(source, R.id.normal_time, "field 'normalTimeView'", TextView.class);
    target.normalMoneyView = Utils.findRequiredViewAsType(source, R.id.normal_money, "field 'normalMoneyView'", TextView.class);
    target.normalBeginTimeView = Utils.findRequiredViewAsType(source, R.id.normal_begin_time, "field 'normalBeginTimeView'", TextView.class);
    target.normalEndTimeView = Utils.findRequiredViewAsType(source, R.id.normal_end_time, "field 'normalEndTimeView'", TextView.class);
    target.overdueTimeView = Utils.findRequiredViewAsType(source, R.id.overdue_time, "field 'overdueTimeView'", TextView.class);
    target.overdueMoneyView = Utils.findRequiredViewAsType(source, R.id.overdue_money, "field 'overdueMoneyView'", TextView.class);
    target.overdueBeginTimeView = Utils.findRequiredViewAsType(source, R.id.overdue_begin_time, "field 'overdueBeginTimeView'", TextView.class);
    target.overdueEndTimeView = Utils.findRequiredViewAsType(source, R.id.overdue_end_time, "field 'overdueEndTimeView'", TextView.class);
    target.overdueTimeLayout = Utils.findRequiredViewAsType(source, R.id.overdue_time_layout, "field 'overdueTimeLayout'", LinearLayout.class);
    target.totalMoneyView = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoneyView'", TextView.class);
    target.payMoneyTitleView = Utils.findRequiredViewAsType(source, R.id.pay_money_title, "field 'payMoneyTitleView'", TextView.class);
    target.payMoneyView = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoneyView'", TextView.class);
    target.payMoneyLayout = Utils.findRequiredViewAsType(source, R.id.pay_money_layout, "field 'payMoneyLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MoneyDetailActivity target = this.target;
    // A second unbind call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyView = null;
    target.normalTimeView = null;
    target.normalMoneyView = null;
    target.normalBeginTimeView = null;
    target.normalEndTimeView = null;
    target.overdueTimeView = null;
    target.overdueMoneyView = null;
    target.overdueBeginTimeView = null;
    target.overdueEndTimeView = null;
    target.overdueTimeLayout = null;
    target.totalMoneyView = null;
    target.payMoneyTitleView = null;
    target.payMoneyView = null;
    target.payMoneyLayout = null;
    target.refreshLayout = null;

    // The subclass fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
