/*
 * Looks up and releases the two views that the title activity marks with @BindView. The
 * one-argument constructor searches the window's decor view; each lookup throws if the id is
 * missing or the view is not of the expected type. unbind nulls both fields and the target, so a
 * second call throws IllegalStateException instead of running twice.
 */
package com.braberel.manager.app;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class BaseTitleLoadViewActivity_ViewBinding implements Unbinder {
  private BaseTitleLoadViewActivity target;

  public BaseTitleLoadViewActivity_ViewBinding(BaseTitleLoadViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseTitleLoadViewActivity_ViewBinding(BaseTitleLoadViewActivity target, View source) {
    this.target = target;

    target.rlTitleMain = Utils.findRequiredViewAsType(source, R.id.rl_title_main, "field 'rlTitleMain'", RelativeLayout.class);
    target.notifyTextView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.notify_text, "field 'notifyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseTitleLoadViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleMain = null;
    target.notifyTextView = null;
  }
}
