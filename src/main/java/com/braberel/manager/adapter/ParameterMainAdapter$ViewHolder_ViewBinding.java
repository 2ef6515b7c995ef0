/*
 * Binds the fields of ParameterMainAdapter.ViewHolder to the views of a row by id, and clears them
 * again in unbind. The constructor looks up each view with findRequiredViewAsType, which fails if
 * a view is missing or has the wrong type. unbind may run only once.
 */
package com.braberel.manager.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wishare.butlerforbaju.R;

public class ParameterMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParameterMainAdapter.ViewHolder target;

  public ParameterMainAdapter$ViewHolder_ViewBinding(ParameterMainAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The image id comes from the com.wishare.butlerforbaju R class, while the text ids come from
    // com.braberel.manager.R. All of them must resolve to views in the same inflated row.
    target.paterImg = Utils.findRequiredViewAsType(source, R.id.pater_img, "field 'paterImg'", SimpleDraweeView.class);
    target.tvParameterName = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_parameter_name, "field 'tvParameterName'", TextView.class);
    target.tvLatestTime = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_latest_time, "field 'tvLatestTime'", TextView.class);
    target.tvResponseMan = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_response_man, "field 'tvResponseMan'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ParameterMainAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the holder's references to the row views.
    target.paterImg = null;
    target.tvParameterName = null;
    target.tvLatestTime = null;
    target.tvResponseMan = null;
    target.tvAddress = null;
    target.tvStatus = null;
  }
}
