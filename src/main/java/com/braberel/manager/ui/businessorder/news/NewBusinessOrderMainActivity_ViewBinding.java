/*
 * Attaches the filter container, the tab strip and the pager of NewBusinessOrderMainActivity to
 * views looked up by id, on top of the base class bindings; unbind clears them again.
 */
package com.braberel.manager.ui.businessorder.news;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class NewBusinessOrderMainActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private NewBusinessOrderMainActivity target;

  public NewBusinessOrderMainActivity_ViewBinding(NewBusinessOrderMainActivity target) {
    // Without an explicit root, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewBusinessOrderMainActivity_ViewBinding(NewBusinessOrderMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.filterViewContainer = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filterViewContainer'", FrameLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewBusinessOrderMainActivity target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterViewContainer = null;
    target.slidingTabLayout = null;
    target.vp = null;

    // The base class clears its own fields after this class has cleared its own.
    super.unbind();
  }
}
