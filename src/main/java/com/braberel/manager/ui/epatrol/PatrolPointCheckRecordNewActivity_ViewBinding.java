/*
 * Binds the tab strip and the pager of the check-record screen. After the title/load base class
 * binds its own views, the constructor finds both views under the root and assigns them to the
 * activity. Either view must exist with the expected type, or the lookup throws. unbind releases
 * them in the same two steps, then defers to the base class.
 */
package com.braberel.manager.ui.epatrol;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.ui.parameter.tablayout.TabLayout;

/**
 * Binds the tab strip and the pager of the two check-record pages.
 */
public class PatrolPointCheckRecordNewActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private PatrolPointCheckRecordNewActivity target;

  public PatrolPointCheckRecordNewActivity_ViewBinding(PatrolPointCheckRecordNewActivity target) {
    // The decor view is the root here, so this only works once the layout has been set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public PatrolPointCheckRecordNewActivity_ViewBinding(PatrolPointCheckRecordNewActivity target, View source) {
    super(target, source);
    this.target = target;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id_tablayout, "field 'tabLayout'", TabLayout.class);
    // The pager id comes from another package's R class, while the tab id comes from this app's R,
    // so both resources must end up in the merged layout.
    target.viewPager = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PatrolPointCheckRecordNewActivity target = this.target;
    // The null target marks bindings that are already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tabLayout = null;
    target.viewPager = null;
    super.unbind();
  }
}
