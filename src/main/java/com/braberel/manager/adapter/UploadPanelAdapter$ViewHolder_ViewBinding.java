/*
 * Fills the six view fields of UploadPanelAdapter.ViewHolder from a row view and later clears
 * them. The constructor looks up each id in source through ButterKnife's findRequiredViewAsType,
 * which fails if the view is absent and casts it to the field's type; the quoted field name
 * appears in that failure message. unbind nulls the same six fields and releases the target.
 */
package com.braberel.manager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class UploadPanelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UploadPanelAdapter.ViewHolder target;

  public UploadPanelAdapter$ViewHolder_ViewBinding(UploadPanelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.showTypeImg = Utils.findRequiredViewAsType(source, R.id.show_type_img, "field 'showTypeImg'", ImageView.class);
    target.showTitleText = Utils.findRequiredViewAsType(source, R.id.show_title_text, "field 'showTitleText'", TextView.class);
    target.showCarnumText = Utils.findRequiredViewAsType(source, R.id.show_carnum_text, "field 'showCarnumText'", TextView.class);
    target.showTimeText = Utils.findRequiredViewAsType(source, R.id.show_time_text, "field 'showTimeText'", TextView.class);
    target.picGroup = Utils.findRequiredViewAsType(source, R.id.pic_group, "field 'picGroup'", LinearLayout.class);
    target.showMemoText = Utils.findRequiredViewAsType(source, R.id.show_memo_text, "field 'showMemoText'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadPanelAdapter.ViewHolder target = this.target;
    // target is nulled by the first unbind, so any second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showTypeImg = null;
    target.showTitleText = null;
    target.showCarnumText = null;
    target.showTimeText = null;
    target.picGroup = null;
    target.showMemoText = null;
  }
}
