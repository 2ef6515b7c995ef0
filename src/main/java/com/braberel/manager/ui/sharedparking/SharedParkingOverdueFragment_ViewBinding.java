/*
 * Connects the overdue fragment's sort button to sort() on top of the views bound by the parent
 * binding. unbind releases this class's button and target first and then hands over to the parent
 * unbind.
 */
package com.braberel.manager.ui.sharedparking;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class SharedParkingOverdueFragment_ViewBinding extends SharedParkingFragment_ViewBinding {
  private SharedParkingOverdueFragment target;

  private View sortButton;

  @UiThread
  public SharedParkingOverdueFragment_ViewBinding(final SharedParkingOverdueFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails at bind time if the layout has no button_sort; the text names the bound method for
    // that error.
    view = Utils.findRequiredView(source, R.id.button_sort, "method 'sort'");
    sortButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    sortButton.setOnClickListener(null);
    sortButton = null;

    super.unbind();
  }
}
