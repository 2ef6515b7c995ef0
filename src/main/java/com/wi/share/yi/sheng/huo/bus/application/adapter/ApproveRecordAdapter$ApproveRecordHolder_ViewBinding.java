/*
 * Connects an ApproveRecordAdapter.ApproveRecordHolder to one inflated row through ButterKnife.
 * The constructor looks up four views by id, casts them and stores them in the holder's fields,
 * and unbind clears those fields again.
 */
package com.wi.share.yi.sheng.huo.bus.application.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wi.share.yi.sheng.huo.bus.application.CircleTextImageView;
import com.wi.share.yi.sheng.huo.bus.application.R;

public class ApproveRecordAdapter$ApproveRecordHolder_ViewBinding implements Unbinder {
  private ApproveRecordAdapter.ApproveRecordHolder target;

  public ApproveRecordAdapter$ApproveRecordHolder_ViewBinding(
      ApproveRecordAdapter.ApproveRecordHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field from the quoted text, if the row lacks the
    // id or the view has another type, so a layout mismatch fails here instead of as a later null.
    target.ctivStatus = Utils.findRequiredViewAsType(source, R.id.ctiv_status, "field 'ctivStatus'", CircleTextImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivShugun = Utils.findRequiredViewAsType(source, R.id.iv_shugun, "field 'ivShugun'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApproveRecordAdapter.ApproveRecordHolder target = this.target;
    // Since this.target is cleared on the first call, any second unbind throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctivStatus = null;
    target.tvStatus = null;
    target.tvContent = null;
    target.ivShugun = null;
  }
}
