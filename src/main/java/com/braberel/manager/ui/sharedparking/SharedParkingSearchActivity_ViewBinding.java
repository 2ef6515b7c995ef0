/*
 * Binds the search activity's input, clear icon and list views into its fields and routes
 * cancel-button clicks to cancel(). unbind nulls those fields and detaches the click listener, and
 * may run only once. The one-argument constructor searches the window's decor view, so it must run
 * after the layout is set, as onCreate does before calling ButterKnife.bind.
 */
package com.braberel.manager.ui.sharedparking;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class SharedParkingSearchActivity_ViewBinding implements Unbinder {
  private SharedParkingSearchActivity target;

  private View cancelButton;

  @UiThread
  public SharedParkingSearchActivity_ViewBinding(SharedParkingSearchActivity target) {
    // Uses the activity's decor view as the root in which every view id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharedParkingSearchActivity_ViewBinding(final SharedParkingSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view is not of the stated class;
    // the text names the field for that error.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.clearInputView = Utils.findRequiredViewAsType(source, R.id.img_clear_input, "field 'clearInputView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The cancel button is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled.
    SharedParkingSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.clearInputView = null;
    target.recyclerView = null;

    // Removing the listener drops the button's reference to the activity.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
