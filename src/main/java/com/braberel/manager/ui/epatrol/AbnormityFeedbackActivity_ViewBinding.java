/*
 * Fills the activity's refresh layout and recycler view fields from a root view and clears them
 * again on unbind. Each lookup fails if the id is missing or the view has the wrong type. The base
 * binding handles the parent activity's own fields.
 */
package com.braberel.manager.ui.epatrol;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class AbnormityFeedbackActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private AbnormityFeedbackActivity target;

  @UiThread
  public AbnormityFeedbackActivity_ViewBinding(AbnormityFeedbackActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbnormityFeedbackActivity_ViewBinding(AbnormityFeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AbnormityFeedbackActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    // After this, the activity's onEnd callback finds refreshLayout null and skips clearing the
    // spinner.
    target.recyclerView = null;

    // The base fields are released after this class's own fields.
    super.unbind();
  }
}
