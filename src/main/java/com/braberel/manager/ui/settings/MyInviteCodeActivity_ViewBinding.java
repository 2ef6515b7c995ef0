/*
 * Binds MyInviteCodeActivity's own views on top of those bound by
 * BaseTitleLoadViewActivity_ViewBinding and sends taps on the recommend count layout to
 * goSuccessList. The superclass binds first in the constructor. unbind clears this class's fields
 * and listener and then hands over to the superclass.
 */
package com.braberel.manager.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class MyInviteCodeActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private MyInviteCodeActivity target;

  private View recommendCountLayout;

  public MyInviteCodeActivity_ViewBinding(MyInviteCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInviteCodeActivity_ViewBinding(final MyInviteCodeActivity target, View source) {
    // The base fields are bound before this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    target.newAddedView = Utils.findRequiredViewAsType(source, R.id.month_new, "field 'newAddedView'", TextView.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.total, "field 'totalView'", TextView.class);
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCodeView'", ImageView.class);
    // Looked up with an id from a different R class, which must still resolve to a view in this
    // layout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.myInviteCodeTips = Utils.findRequiredViewAsType(source, R.id.my_invite_code_tips, "field 'myInviteCodeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recommend_count_layout, "method 'goSuccessList'");
    recommendCountLayout = view;
    // Repeated taps in quick succession are ignored before goSuccessList is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSuccessList();
      }
    });
  }

  @Override
  public void unbind() {
    MyInviteCodeActivity target = this.target;
    // A second unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newAddedView = null;
    target.totalView = null;
    target.qrCodeView = null;
    target.refreshLayout = null;
    target.myInviteCodeTips = null;

    recommendCountLayout.setOnClickListener(null);
    recommendCountLayout = null;

    // Superclass cleanup runs last, after this class has released its own references.
    super.unbind();
  }
}
