/*
 * ButterKnife binding that finds the three required EditText fields of BuildInputView.ViewHolder
 * in the given view and assigns them, then clears them again on unbind.
 */
package com.braberel.manager.view.buildInputView;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class BuildInputView$ViewHolder_ViewBinding implements Unbinder {
  private BuildInputView.ViewHolder target;

  /**
   * findRequiredViewAsType fails when an id is missing or has the wrong type, so the layout must
   * contain all three fields.
   */
  public BuildInputView$ViewHolder_ViewBinding(BuildInputView.ViewHolder target, View source) {
    this.target = target;

    target.etBuild = Utils.findRequiredViewAsType(source, R.id.et_build, "field 'etBuild'", EditText.class);
    target.etEntrance = Utils.findRequiredViewAsType(source, R.id.et_entrance, "field 'etEntrance'", EditText.class);
    target.etRoom = Utils.findRequiredViewAsType(source, R.id.et_room, "field 'etRoom'", EditText.class);
  }

  @Override
  public void unbind() {
    BuildInputView.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBuild = null;
    target.etEntrance = null;
    target.etRoom = null;
  }
}
