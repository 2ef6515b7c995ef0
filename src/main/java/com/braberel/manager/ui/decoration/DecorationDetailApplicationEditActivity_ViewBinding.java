/*
 * Binds the edit activity's RecyclerView to its rvList field and clears that field again on
 * unbind, on top of the bindings the base title activity sets up.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class DecorationDetailApplicationEditActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private DecorationDetailApplicationEditActivity target;

  /**
   * Uses the window's decor view as the root to search, so the whole activity layout is covered.
   */
  public DecorationDetailApplicationEditActivity_ViewBinding(
      DecorationDetailApplicationEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DecorationDetailApplicationEditActivity_ViewBinding(
      DecorationDetailApplicationEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if rv_list is missing from the layout or is not a
    // RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DecorationDetailApplicationEditActivity target = this.target;
    // A second unbind throws because target was nulled on the first call; this class clears its
    // own field before the base class releases its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    super.unbind();
  }
}
