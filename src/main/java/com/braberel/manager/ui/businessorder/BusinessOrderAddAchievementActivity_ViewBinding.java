/*
 * Binds the edit text and wires the submit button and the four image slots to submit and addImage.
 * super binds the base screen's views first. Each clicked view is kept in a field so unbind can
 * remove its listener, clear the field, and then let the base class unbind. Lookups throw if an id
 * is missing, and unbind throws if it is called a second time.
 */
package com.braberel.manager.ui.businessorder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class BusinessOrderAddAchievementActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * This is non-null between binding and the first unbind, and unbind uses it as its "already
   * cleared" flag.
   */
  private BusinessOrderAddAchievementActivity target;

  /**
   * These fields are kept only so unbind can detach the click listeners.
   */
  private View submitButtonView;
  private View image1View;
  private View image2View;
  private View image3View;
  private View image4View;

  public BusinessOrderAddAchievementActivity_ViewBinding(
      BusinessOrderAddAchievementActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessOrderAddAchievementActivity_ViewBinding(
      final BusinessOrderAddAchievementActivity target, View source) {
    // The base class binds its own views from the same root before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'submit'");
    submitButtonView = view;
    // Debouncing drops a second click that comes before the first one has been handled, so submit
    // is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.image1, "method 'addImage'");
    image1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to ImageView for addImage, which reads its id to find the slot;
        // the cast throws if the view is not an ImageView.
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "method 'addImage'");
    image2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "method 'addImage'");
    image3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image4, "method 'addImage'");
    image4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
  }

  @Override
  public void unbind() {
    BusinessOrderAddAchievementActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    image1View.setOnClickListener(null);
    image1View = null;
    image2View.setOnClickListener(null);
    image2View = null;
    image3View.setOnClickListener(null);
    image3View = null;
    image4View.setOnClickListener(null);
    image4View = null;

    // The base class is unbound last, after this class's own bindings are cleared.
    super.unbind();
  }
}
