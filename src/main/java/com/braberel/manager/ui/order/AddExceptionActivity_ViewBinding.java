/*
 * Attaches AddExceptionActivity's text field and confirm button to its layout. The constructor
 * looks both up and routes button clicks to confirm, and unbind detaches them again; a second
 * unbind throws.
 */
package com.braberel.manager.ui.order;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class AddExceptionActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private AddExceptionActivity target;

  private View view2131296626;

  /**
   * Looks views up from the window's decor view, so it needs the content view already set.
   */
  public AddExceptionActivity_ViewBinding(AddExceptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddExceptionActivity_ViewBinding(final AddExceptionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // Fails with a message naming confirm if button_confirm is not in the layout.
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'confirm'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is nulled first so a repeated call is caught, then the field and listener are
    // cleared before the base class unbinds.
    AddExceptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    view2131296626.setOnClickListener(null);
    view2131296626 = null;

    super.unbind();
  }
}
