/*
 * Binds the six views that LivingPaymentOrderSearchActivity declares with BindView to their layout
 * ids, and clears those fields again on unbind.
 */
package com.braberel.manager.ui.livingpayment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class LivingPaymentOrderSearchActivity_ViewBinding implements Unbinder {
  private LivingPaymentOrderSearchActivity target;

  public LivingPaymentOrderSearchActivity_ViewBinding(LivingPaymentOrderSearchActivity target) {
    // Without an explicit root, the lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LivingPaymentOrderSearchActivity_ViewBinding(LivingPaymentOrderSearchActivity target,
      View source) {
    this.target = target;

    // Each lookup requires a view with that id and type under source; the quoted text names the
    // field in the error raised when the id is missing or the type is wrong.
    target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.cancle_btn, "field 'cancleBtn'", TextView.class);
    target.clearSearchInput = Utils.findRequiredViewAsType(source, R.id.clear_search_input, "field 'clearSearchInput'", ImageView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", RecyclerView.class);
    target.searchListLayout = Utils.findRequiredViewAsType(source, R.id.search_list_layout, "field 'searchListLayout'", RelativeLayout.class);
    target.searchParent = Utils.findRequiredViewAsType(source, R.id.search_parent, "field 'searchParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LivingPaymentOrderSearchActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.cancleBtn = null;
    target.clearSearchInput = null;
    target.searchInput = null;
    target.searchList = null;
    target.searchListLayout = null;
    target.searchParent = null;
  }


}
