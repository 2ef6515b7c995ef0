/*
 * Looks up the four views of one feedback row inside that row's view and stores them on a
 * DecorationFeedbackUploadAdapter.ViewHolder. unbind clears them again.
 */
package com.braberel.manager.ui.settings.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.widget.NormalImageShowLayout;

public class DecorationFeedbackUploadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DecorationFeedbackUploadAdapter.ViewHolder target;

  public DecorationFeedbackUploadAdapter$ViewHolder_ViewBinding(
      DecorationFeedbackUploadAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row layout or the view is not of
    // the given class. The quoted string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.layoutImgShow = Utils.findRequiredViewAsType(source, R.id.layout_img_show, "field 'layoutImgShow'", NormalImageShowLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    DecorationFeedbackUploadAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.layoutImgShow = null;
    target.tvRemark = null;
  }
}
