/*
 * Assigns ParameterFragmentTab4's five bound view fields from views found by id in source. Each
 * lookup checks the view's type and reports the field name in its error if the view is missing or
 * of the wrong type. unbind sets the reference and every field back to null.
 */
package com.braberel.manager.ui.parameter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ParameterFragmentTab4_ViewBinding implements Unbinder {
  private ParameterFragmentTab4 target;

  public ParameterFragmentTab4_ViewBinding(ParameterFragmentTab4 target, View source) {
    this.target = target;

    target.imgLoadview = Utils.findRequiredViewAsType(source, R.id.img_loadview, "field 'imgLoadview'", ImageView.class);
    target.tvLoadview = Utils.findRequiredViewAsType(source, R.id.tv_loadview, "field 'tvLoadview'", TextView.class);
    target.rlLoadview = Utils.findRequiredViewAsType(source, R.id.rl_loadview, "field 'rlLoadview'", RelativeLayout.class);
    target.lvInfo = Utils.findRequiredViewAsType(source, R.id.lv_info, "field 'lvInfo'", StickyListHeadersListView.class);
    target.refreshLayotut = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layotut, "field 'refreshLayotut'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ParameterFragmentTab4 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes any second unbind throw instead of silently running
    // again.
    this.target = null;

    target.imgLoadview = null;
    target.tvLoadview = null;
    target.rlLoadview = null;
    target.lvInfo = null;
    target.refreshLayotut = null;
  }
}
