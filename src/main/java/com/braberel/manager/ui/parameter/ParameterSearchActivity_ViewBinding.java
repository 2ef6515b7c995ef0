/*
 * Connects a ParameterSearchActivity to its views and releases them again. The constructor looks
 * up each required view by id in a source view, which defaults to the window's decor view. It
 * stores each view in the matching activity field and routes clicks on the cancel button through a
 * debouncing listener to the activity's onClick. unbind clears those fields and the click listener
 * and may run only once.
 */
package com.braberel.manager.ui.parameter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class ParameterSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to detect a second call.
   */
  private ParameterSearchActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View cancleBtnView;

  @UiThread
  public ParameterSearchActivity_ViewBinding(ParameterSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParameterSearchActivity_ViewBinding(final ParameterSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source or its view has another
    // type; the string names the field in that failure message.
    target.clearSearchInput = Utils.findRequiredViewAsType(source, R.id.clear_search_input, "field 'clearSearchInput'", ImageView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", RecyclerView.class);
    target.searchListLayout = Utils.findRequiredViewAsType(source, R.id.search_list_layout, "field 'searchListLayout'", RelativeLayout.class);
    target.searchParent = Utils.findRequiredViewAsType(source, R.id.search_parent, "field 'searchParent'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, com.braberel.manager.R.id.cancle_btn, "method 'onClick'");
    cancleBtnView = view;
    // DebouncingOnClickListener ignores clicks that follow another too closely, so a fast double
    // tap on cancel reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParameterSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that a repeated unbind throws at the check above instead of
    // running again.
    this.target = null;

    target.clearSearchInput = null;
    target.searchInput = null;
    target.searchList = null;
    target.searchListLayout = null;
    target.searchParent = null;

    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
  }
}
