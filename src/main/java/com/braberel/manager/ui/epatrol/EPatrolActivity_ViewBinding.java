/*
 * Binds the views of the patrol tab screen. The two-argument constructor first lets the title/load
 * base class bind its own views. It then looks up the tab strip and the pager under the given root
 * and assigns them to the activity's fields, and throws if either view is missing or has the wrong
 * type.
 */
package com.braberel.manager.ui.epatrol;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.flyco.tablayout.androidx.SlidingTabLayout;

/** Binds the tab strip and the pager of the e-patrol screen. */
public class EPatrolActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private EPatrolActivity target;

  public EPatrolActivity_ViewBinding(EPatrolActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before this
    // binding is made.
    this(target, target.getWindow().getDecorView());
  }

  public EPatrolActivity_ViewBinding(EPatrolActivity target, View source) {
    super(target, source);
    this.target = target;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EPatrolActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tabLayout = null;
    target.viewPager = null;
    // This screen's fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
