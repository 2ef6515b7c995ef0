/*
 * Binds ExpressSearchActivity's condition input view and recycler view from a root view and routes
 * taps on the cancel button through a debouncing listener to cancel(). The one-argument
 * constructor uses the window's decor view as that root.
 */
package com.braberel.manager.ui.express;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.conditionInputView.ConditionInputView;

public class ExpressSearchActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private ExpressSearchActivity target;

  private View buttonCancel;

  public ExpressSearchActivity_ViewBinding(ExpressSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressSearchActivity_ViewBinding(final ExpressSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.conditionInputView = Utils.findRequiredViewAsType(source, R.id.condition_input_view, "field 'conditionInputView'", ConditionInputView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
    buttonCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    ExpressSearchActivity target = this.target;
    // unbind works once: it clears the bound fields and the cancel listener, and a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conditionInputView = null;
    target.recyclerView = null;

    buttonCancel.setOnClickListener(null);
    buttonCancel = null;

    super.unbind();
  }
}
