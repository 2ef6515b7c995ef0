/*
 * Binds PatrolUploadActivity's annotated fields to views found by id and routes upload_btn clicks
 * to onClick(). unbind() clears every field, removes that one listener and drops the target.
 */
package com.braberel.manager.ui.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.view.ImageViewPage;
import com.braberel.manager.view.RikimaruTextView;
import com.wishare.butlerforbaju.R;

public class PatrolUploadActivity_ViewBinding implements Unbinder {
  private PatrolUploadActivity target;

  /**
   * Only the upload button gets a listener, so it is the only view kept for unbind().
   */
  private View uploadButtonView;

  public PatrolUploadActivity_ViewBinding(PatrolUploadActivity target) {
    // The decor view is the search root, so lookups cover the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public PatrolUploadActivity_ViewBinding(final PatrolUploadActivity target, View source) {
    this.target = target;

    View view;
    // tv_name is resolved through the imported com.wishare.butlerforbaju.R. All other ids here use
    // the fully qualified com.braberel.manager.R.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", RikimaruTextView.class);
    target.tvSerialNum = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_serialNum, "field 'tvSerialNum'", RikimaruTextView.class);
    target.tvPatrolDate = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_patrol_date, "field 'tvPatrolDate'", RikimaruTextView.class);
    target.tvPatrolType = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_patrol_type, "field 'tvPatrolType'", RikimaruTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_time, "field 'tvTime'", RikimaruTextView.class);
    target.llPanel = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.ll_panel, "field 'llPanel'", LinearLayout.class);
    target.showMemoText = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.show_memo_text, "field 'showMemoText'", TextView.class);
    target.imgViewPage = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.img_view_page, "field 'imgViewPage'", ImageViewPage.class);
    // upload_btn is bound only to the handler. No field in the activity holds it.
    view = Utils.findRequiredView(source, com.braberel.manager.R.id.upload_btn, "method 'onClick'");
    uploadButtonView = view;
    // The debouncing listener collapses rapid repeated taps, so a burst of taps does not start
    // several uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PatrolUploadActivity target = this.target;
    // A second unbind() call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSerialNum = null;
    target.tvPatrolDate = null;
    target.tvPatrolType = null;
    target.tvTime = null;
    target.llPanel = null;
    target.showMemoText = null;
    target.imgViewPage = null;

    // Clearing the listener drops the reference to the activity held by the anonymous click class.
    uploadButtonView.setOnClickListener(null);
    uploadButtonView = null;
  }
}
