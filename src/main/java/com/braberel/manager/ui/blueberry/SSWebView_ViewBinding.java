/*
 * Connects SSWebView's view fields to the views with matching ids under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root.
 * Each Utils.findRequiredView lookup throws if the id is absent, and each typed lookup also throws
 * if the view has another type. unbind can succeed only once, because it nulls target first.
 */
package com.braberel.manager.ui.blueberry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvabex.weight.uama_webview.BridgeWebView;
import com.wishare.butlerforbaju.R;

import uama.share.ShareView;

public class SSWebView_ViewBinding implements Unbinder {
  /**
   * This is non-null between construction and the first unbind, and unbind uses it as its "already
   * cleared" flag.
   */
  private SSWebView target;

  public SSWebView_ViewBinding(SSWebView target) {
    // The window must already have its content set, or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  public SSWebView_ViewBinding(SSWebView target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    target.webCloseBtn = Utils.findRequiredViewAsType(source, R.id.webCloseBtn, "field 'webCloseBtn'", TextView.class);
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.webTitle, "field 'webTitle'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    // This is looked up as a plain View with no type check, unlike the other fields.
    target.backPressBtn = Utils.findRequiredView(source, R.id.backPressBtn, "field 'backPressBtn'");
    target.v_share = Utils.findRequiredViewAsType(source, R.id.v_share, "field 'v_share'", ShareView.class);
    target.titleBarRightTextButton = Utils.findRequiredViewAsType(source, R.id.head_right_tv, "field 'titleBarRightTextButton'", TextView.class);
    target.titleBarRightImageButton = Utils.findRequiredViewAsType(source, R.id.head_info, "field 'titleBarRightImageButton'", ImageView.class);
    target.titleBarRightButtonLayout = Utils.findRequiredViewAsType(source, R.id.ler_save, "field 'titleBarRightButtonLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SSWebView target = this.target;
    // A second unbind throws here instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.webCloseBtn = null;
    target.webTitle = null;
    target.rightImg = null;
    target.backPressBtn = null;
    target.v_share = null;
    target.titleBarRightTextButton = null;
    target.titleBarRightImageButton = null;
    target.titleBarRightButtonLayout = null;
  }
}
