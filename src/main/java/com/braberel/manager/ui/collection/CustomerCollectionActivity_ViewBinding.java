/*
 * Connects CustomerCollectionActivity's five annotated view fields to views found by id and
 * disconnects them again. The one-argument constructor searches the activity window's decor view;
 * the two-argument one searches any given root. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which throws if a view is missing or of the wrong type. unbind nulls the
 * fields and throws if called a second time.
 */
package com.braberel.manager.ui.collection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvabex.weight.uama_webview.BridgeWebView;
import com.wishare.butlerforbaju.R;

public class CustomerCollectionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value is what marks the bindings as cleared.
   */
  private CustomerCollectionActivity target;

  public CustomerCollectionActivity_ViewBinding(CustomerCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerCollectionActivity_ViewBinding(CustomerCollectionActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    target.webCloseBtn = Utils.findRequiredViewAsType(source, R.id.webCloseBtn, "field 'webCloseBtn'", TextView.class);
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.webTitle, "field 'webTitle'", TextView.class);
    // This id comes from the com.braberel.manager R class, unlike the other four views.
    target.rightTextBtn = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.rightTextBtn, "field 'rightTextBtn'", TextView.class);
    target.backPressBtn = Utils.findRequiredViewAsType(source, R.id.backPressBtn, "field 'backPressBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerCollectionActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.webCloseBtn = null;
    target.webTitle = null;
    target.rightTextBtn = null;
    target.backPressBtn = null;
  }
}
