/*
 * Connects the scan screen's views to its fields and its click handler, and releases them again.
 * The two-argument constructor looks up both icons and both buttons in the given root view and
 * fails if any is missing. Both buttons go to the single onClick, which tells them apart by view
 * id. unbind clears the fields and listeners and may be called only once.
 */
package com.braberel.manager.ui.common;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class ScanQRCodeForResultActivity_ViewBinding implements Unbinder {
  private ScanQRCodeForResultActivity target;

  private View captureFinishView;

  private View openLightBtnView;

  public ScanQRCodeForResultActivity_ViewBinding(ScanQRCodeForResultActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public ScanQRCodeForResultActivity_ViewBinding(final ScanQRCodeForResultActivity target,
      View source) {
    this.target = target;

    target.openLightIcon = Utils.findRequiredViewAsType(source, R.id.open_light_icon, "field 'openLightIcon'", ImageView.class);
    target.captureScanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'captureScanLine'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.capture_finish_btn, "method 'onClick'");
    captureFinishView = view;
    // The debouncing listener drops a repeat tap that comes in too quickly, so a double tap does
    // not flip the torch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_light_btn, "method 'onClick'");
    openLightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQRCodeForResultActivity target = this.target;
    // A second call fails because target was set to null by the first, instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openLightIcon = null;
    target.captureScanLine = null;

    captureFinishView.setOnClickListener(null);
    captureFinishView = null;
    openLightBtnView.setOnClickListener(null);
    openLightBtnView = null;
  }
}
