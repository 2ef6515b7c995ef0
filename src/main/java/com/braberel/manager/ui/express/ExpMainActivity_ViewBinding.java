/*
 * Binds ExpMainActivity's tab layout, list and refresh layout from the source view by id, failing
 * if any is missing or of another type. unbind clears all three fields and throws if called twice.
 * Like the activity's @BindView, rv_exp comes from com.braberel.manager.R, while the other two ids
 * use the imported R.
 */
package com.braberel.manager.ui.express;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.flyco.tablayout.androidx.CommonTabLayout;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class ExpMainActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private ExpMainActivity target;

  public ExpMainActivity_ViewBinding(ExpMainActivity target) {
    // With no source given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ExpMainActivity_ViewBinding(ExpMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.rvExp = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.rv_exp, "field 'rvExp'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExpMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later unbind call hits the exception above.
    this.target = null;

    target.tabLayout = null;
    target.rvExp = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
