/*
 * Connects LeaderOrderTypesActivity's recyclerView field to the view with id recycler_view after
 * the base class binds its own views. On unbind it clears that field again before the base class
 * clears its own views.
 */
package com.braberel.manager.ui.report;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

/**
 * Binds recyclerView.
 */
public class LeaderOrderTypesActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private LeaderOrderTypesActivity target;

  public LeaderOrderTypesActivity_ViewBinding(LeaderOrderTypesActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LeaderOrderTypesActivity_ViewBinding(LeaderOrderTypesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no recycler_view or if that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LeaderOrderTypesActivity target = this.target;
    // A second unbind fails here rather than clearing fields twice. This class's field is nulled
    // before super.unbind, so teardown runs in the reverse order of binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
