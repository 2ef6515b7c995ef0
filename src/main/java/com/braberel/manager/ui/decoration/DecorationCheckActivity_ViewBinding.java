/*
 * Connects DecorationCheckActivity's annotated fields to views in its layout and sends clicks on
 * the state row and the commit button to changeState and onCommit. Both click handlers go through
 * debouncing listeners. unbind clears the fields and listeners, and may be called only once.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.NormalTextItemLayout;

public class DecorationCheckActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private DecorationCheckActivity target;

  private View view7f0907a2;

  private View view7f090c95;

  public DecorationCheckActivity_ViewBinding(DecorationCheckActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DecorationCheckActivity_ViewBinding(final DecorationCheckActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the layout lacks
    // this id, so a missing view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.nt_state, "field 'ntState' and method 'changeState'");
    target.ntState = Utils.castView(view, R.id.nt_state, "field 'ntState'", NormalTextItemLayout.class);
    // The view is kept so that unbind can detach its listener later.
    view7f0907a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeState();
      }
    });
    target.ntRealDate = Utils.findRequiredViewAsType(source, R.id.nt_real_date, "field 'ntRealDate'", NormalTextItemLayout.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    target.llPointDetail = Utils.findRequiredViewAsType(source, R.id.ll_point_detail, "field 'llPointDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onCommit'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view7f090c95 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
  }

  @Override
  public void unbind() {
    DecorationCheckActivity target = this.target;
    // A second unbind is rejected because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntState = null;
    target.ntRealDate = null;
    target.llPoint = null;
    target.llPointDetail = null;
    target.tvCommit = null;

    // Removing the listeners drops their references to the activity through the captured target.
    view7f0907a2.setOnClickListener(null);
    view7f0907a2 = null;
    view7f090c95.setOnClickListener(null);
    view7f090c95 = null;

    super.unbind();
  }
}
