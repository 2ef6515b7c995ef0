/*
 * Binds BlePowerActivity's views with ButterKnife. The constructor binds the base class views
 * first, then finds the door list and hint views under source, and throws if either id is missing.
 * unbind clears those two fields and the target, then calls the base unbind, so a second call
 * throws IllegalStateException.
 */
package com.braberel.manager.ui.ble;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

/** Adds the door list and its hint on top of the base class bindings. */
public class BlePowerActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private BlePowerActivity target;

  public BlePowerActivity_ViewBinding(BlePowerActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public BlePowerActivity_ViewBinding(BlePowerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.txHint = Utils.findRequiredViewAsType(source, R.id.tx_hint, "field 'txHint'", TextView.class);
  }

  @Override
  public void unbind() {
    BlePowerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txHint = null;

    super.unbind();
  }
}
