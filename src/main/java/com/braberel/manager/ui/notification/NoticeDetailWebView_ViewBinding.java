/*
 * Attaches the views of a NoticeDetailWebView layout to that object's fields and later detaches
 * them. The one-argument constructor searches the target window's decor view, and the two-argument
 * one searches any given root view. Both look up each id and cast it to the field's type, throwing
 * if a view is missing. unbind nulls every field and the stored target, so a binding can be
 * unbound only once.
 */
package com.braberel.manager.ui.notification;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.belvabex.weight.uama_webview.BridgeWebView;
import com.wishare.butlerforbaju.R;

import uama.share.ShareView;

public class NoticeDetailWebView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on this to detect a second call.
   */
  private NoticeDetailWebView target;

  public NoticeDetailWebView_ViewBinding(NoticeDetailWebView target) {
    // Searches the whole window, so the target's layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailWebView_ViewBinding(NoticeDetailWebView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the source tree or the view has
    // another type; the quoted field text goes into that error message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    target.webCloseBtn = Utils.findRequiredViewAsType(source, R.id.webCloseBtn, "field 'webCloseBtn'", TextView.class);
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.webTitle, "field 'webTitle'", TextView.class);
    // Ids come from two R classes: webView, webCloseBtn, webTitle and backPressBtn use the
    // imported R, and the remaining six use com.braberel.manager.R, so the inflated layout must
    // carry ids from both.
    target.rightImg = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.right_img, "field 'rightImg'", ImageView.class);
    // backPressBtn is bound as a plain View with no cast, so any view type under that id is
    // accepted.
    target.backPressBtn = Utils.findRequiredView(source, R.id.backPressBtn, "field 'backPressBtn'");
    target.v_share = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.v_share, "field 'v_share'", ShareView.class);
    target.titleBarRightTextButton = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.head_right_tv, "field 'titleBarRightTextButton'", TextView.class);
    target.titleBarRightImageButton = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.head_info, "field 'titleBarRightImageButton'", ImageView.class);
    target.titleBarRightButtonLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.ler_save, "field 'titleBarRightButtonLayout'", ViewGroup.class);
    target.pdfView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    NoticeDetailWebView target = this.target;
    // The first unbind sets target to null, so any later call throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field means the target no longer holds references to its views after unbind.
    target.webView = null;
    target.webCloseBtn = null;
    target.webTitle = null;
    target.rightImg = null;
    target.backPressBtn = null;
    target.v_share = null;
    target.titleBarRightTextButton = null;
    target.titleBarRightImageButton = null;
    target.titleBarRightButtonLayout = null;
    target.pdfView = null;
  }
}
