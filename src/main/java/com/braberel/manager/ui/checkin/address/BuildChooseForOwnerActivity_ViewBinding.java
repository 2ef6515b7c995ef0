/*
 * Generated view binding that assigns the list and the building input view from the given root
 * onto the activity's fields, and clears them on unbind.
 */
package com.braberel.manager.ui.checkin.address;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.buildInputView.BuildInputView;

public class BuildChooseForOwnerActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * Held only until unbind, which uses a null target to detect a second call.
   */
  private BuildChooseForOwnerActivity target;

  @UiThread
  public BuildChooseForOwnerActivity_ViewBinding(BuildChooseForOwnerActivity target) {
    // Without an explicit root it binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildChooseForOwnerActivity_ViewBinding(BuildChooseForOwnerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an error naming the field if either required view is missing from the layout.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.buildInputView = Utils.findRequiredViewAsType(source, R.id.view_build_input, "field 'buildInputView'", BuildInputView.class);
  }

  @Override
  public void unbind() {
    BuildChooseForOwnerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the bound fields before the base binding is released.
    target.rvList = null;
    target.buildInputView = null;

    super.unbind();
  }
}
