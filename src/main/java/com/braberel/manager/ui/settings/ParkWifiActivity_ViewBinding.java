/*
 * Binds ParkWifiActivity's annotated view fields to views looked up by id and attaches click
 * handlers that call close(), reload() and back(). unbind() undoes this: it clears the fields and
 * listeners and drops the target, and it can run only once.
 */
package com.braberel.manager.ui.settings;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class ParkWifiActivity_ViewBinding implements Unbinder {
  private ParkWifiActivity target;

  /**
   * These hold the clicked views so unbind() can remove their listeners. The error view is kept
   * here as well as in the activity field.
   */
  private View closeButtonView;
  private View errorView;
  private View returnButtonView;

  public ParkWifiActivity_ViewBinding(ParkWifiActivity target) {
    // This constructor searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ParkWifiActivity_ViewBinding(final ParkWifiActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, for the error raised when this id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.button_close, "field 'closeButton' and method 'close'");
    target.closeButton = Utils.castView(view, R.id.button_close, "field 'closeButton'", TextView.class);
    closeButtonView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so close() runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.rightImageButton = Utils.findRequiredViewAsType(source, R.id.button_right_bar_image, "field 'rightImageButton'", LinearLayout.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.button_right_bar_text, "field 'rightTextButton'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.error, "field 'errorView' and method 'reload'");
    target.errorView = Utils.castView(view, R.id.error, "field 'errorView'", LinearLayout.class);
    errorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    // button_return has no field in the activity. It is bound only to the back() handler.
    view = Utils.findRequiredView(source, R.id.button_return, "method 'back'");
    returnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ParkWifiActivity target = this.target;
    // A second unbind() call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.titleView = null;
    target.rightImageButton = null;
    target.rightTextButton = null;
    target.webView = null;
    target.errorView = null;
    target.rootLayout = null;

    // Removing the listeners stops the views from holding references to the activity through the
    // anonymous click classes.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    errorView.setOnClickListener(null);
    errorView = null;
    returnButtonView.setOnClickListener(null);
    returnButtonView = null;
  }
}
