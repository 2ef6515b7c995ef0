/*
 * Binds the exception screen's edit text and sends confirm-button clicks to confirm, after super
 * binds the base screen's views. A missing id throws during binding. unbind clears the field,
 * detaches the listener and then unbinds the base class, and a second call throws.
 */
package com.braberel.manager.ui.businessorder;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class BusinessOrderAddExceptionActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private BusinessOrderAddExceptionActivity target;

  private View confirmButtonView;

  public BusinessOrderAddExceptionActivity_ViewBinding(
      BusinessOrderAddExceptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessOrderAddExceptionActivity_ViewBinding(
      final BusinessOrderAddExceptionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'confirm'");
    confirmButtonView = view;
    // The debouncing listener drops a repeat click that comes before the first one is handled, so
    // confirm does not run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessOrderAddExceptionActivity target = this.target;
    // target is null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    // The base class is unbound after this class's own field and listener are cleared.
    super.unbind();
  }
}
