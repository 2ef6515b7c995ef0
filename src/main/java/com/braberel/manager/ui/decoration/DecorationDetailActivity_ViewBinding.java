/*
 * Connects DecorationDetailActivity's tab strip and view pager fields to the views in its layout,
 * and sets them back to null on unbind.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class DecorationDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private DecorationDetailActivity target;

  public DecorationDetailActivity_ViewBinding(DecorationDetailActivity target) {
    // The window's decor view is the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DecorationDetailActivity_ViewBinding(DecorationDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this view or its type does not match.
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
    target.vpDetail = Utils.findRequiredViewAsType(source, R.id.vp_detail, "field 'vpDetail'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DecorationDetailActivity target = this.target;
    // Only the first unbind is allowed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl = null;
    target.vpDetail = null;

    super.unbind();
  }
}
