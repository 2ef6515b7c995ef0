/*
 * Binds the sign screen's seven views to the fields of its activity and routes taps on `tx_sign`
 * to `onViewClicked`. The tapped view is kept in a field so that `unbind` can remove its listener.
 * `unbind` then nulls the fields and finally lets the base binding release its own.
 */
package com.braberel.manager.ui.leaderacccount;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class LeaderActiveSignActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private LeaderActiveSignActivity target;

  /**
   * Kept only so `unbind` can detach the click listener it installs.
   */
  private View txSignView;

  public LeaderActiveSignActivity_ViewBinding(LeaderActiveSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaderActiveSignActivity_ViewBinding(LeaderActiveSignActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_active_part, "field 'recyclerView'", RecyclerView.class);
    target.txPartName = Utils.findRequiredViewAsType(source, R.id.tx_part_name, "field 'txPartName'", TextView.class);
    target.txPartPhone = Utils.findRequiredViewAsType(source, R.id.tx_part_phone, "field 'txPartPhone'", TextView.class);
    target.txActiveName = Utils.findRequiredViewAsType(source, R.id.tx_active_name, "field 'txActiveName'", TextView.class);
    target.txActiveTime = Utils.findRequiredViewAsType(source, R.id.tx_active_time, "field 'txActiveTime'", TextView.class);
    target.txActiveAddress = Utils.findRequiredViewAsType(source, R.id.tx_active_address, "field 'txActiveAddress'", TextView.class);
    target.refresh_layotut = Utils.findRequiredViewAsType(source, R.id.refresh_layotut, "field 'refresh_layotut'", SwipeRefreshLayout.class);
    View view;
    // The message names the method rather than a field, because this view is looked up only to
    // receive a click listener.
    view = Utils.findRequiredView(source, R.id.tx_sign, "method 'onViewClicked'");
    txSignView = view;
    // `DebouncingOnClickListener` drops taps that arrive in quick succession, so a double tap does
    // not send two sign requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LeaderActiveSignActivity target = this.target;
    // A second `unbind` throws, because `target` was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txPartName = null;
    target.txPartPhone = null;
    target.txActiveName = null;
    target.txActiveTime = null;
    target.txActiveAddress = null;
    target.refresh_layotut = null;

    // The anonymous listener captures `target`, so it is detached here; otherwise the view would
    // keep the activity reachable.
    txSignView.setOnClickListener(null);
    txSignView = null;

    super.unbind();
  }
}
