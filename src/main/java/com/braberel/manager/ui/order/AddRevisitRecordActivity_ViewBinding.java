/*
 * Binds AddRevisitRecordActivity's radio group, the two rating bars with their labels, and its
 * text field to the layout, and routes clicks on the submit button to submit. unbind nulls every
 * one of these fields and detaches the listener; a second unbind throws.
 */
package com.braberel.manager.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class AddRevisitRecordActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private AddRevisitRecordActivity target;

  private View view2131296683;

  /**
   * The single-argument form uses the window's decor view, so the content view must already be
   * set.
   */
  public AddRevisitRecordActivity_ViewBinding(AddRevisitRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRevisitRecordActivity_ViewBinding(final AddRevisitRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if its view is missing or has the wrong
    // type, so the layout must contain all six.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.qualityRatingBar = Utils.findRequiredViewAsType(source, R.id.quality_rating_bar, "field 'qualityRatingBar'", SimpleRatingBar.class);
    target.qualityRatingView = Utils.findRequiredViewAsType(source, R.id.quality_rating, "field 'qualityRatingView'", TextView.class);
    target.speedRatingBar = Utils.findRequiredViewAsType(source, R.id.speed_rating_bar, "field 'speedRatingBar'", SimpleRatingBar.class);
    target.speedRatingView = Utils.findRequiredViewAsType(source, R.id.speed_rating, "field 'speedRatingView'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'submit'");
    view2131296683 = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, which
    // keeps a double tap from posting the record twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is nulled first so that repeated unbinding is detected; the views and listener
    // are then released before the base class unbinds.
    AddRevisitRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.qualityRatingBar = null;
    target.qualityRatingView = null;
    target.speedRatingBar = null;
    target.speedRatingView = null;
    target.editText = null;

    view2131296683.setOnClickListener(null);
    view2131296683 = null;

    super.unbind();
  }
}
