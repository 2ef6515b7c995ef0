/*
 * Binds the list screen's recycler view, refresh layout and retry text, on top of the bindings its
 * parent class makes. The constructor calls the parent first and then looks up each view in the
 * given root, failing if one is missing. The retry text is both stored in a field and wired to
 * onClick. unbind clears this class's fields and listener before handing over to the parent, and
 * it refuses a second call.
 */
package com.braberel.manager.ui.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class TelListActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private TelListActivity target;

  private View tvRetryView;

  public TelListActivity_ViewBinding(TelListActivity target) {
    // Searches from the window's decor view, so the whole layout is in scope.
    this(target, target.getWindow().getDecorView());
  }

  public TelListActivity_ViewBinding(final TelListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvTel = Utils.findRequiredViewAsType(source, R.id.rv_tel, "field 'rvTel'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    // One lookup serves both the field and the click handler: the view is found once, then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTel = null;
    target.refreshLayout = null;
    target.tvRetry = null;

    tvRetryView.setOnClickListener(null);
    tvRetryView = null;

    // Runs after this class has cleared its own fields, so one unbind call releases both levels.
    super.unbind();
  }
}
