/*
 * Wires AddAchievementActivity's bound field and click handlers to its layout. The constructor
 * finds the text field and five clickable views, keeps each clicked view in a field, and gives it
 * a listener that calls submit or addImage on the activity. unbind undoes all of this and may run
 * only once per instance.
 */
package com.braberel.manager.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class AddAchievementActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private AddAchievementActivity target;

  private View view2131296683;

  private View view2131297427;

  private View view2131297428;

  private View view2131297429;

  private View view2131297430;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public AddAchievementActivity_ViewBinding(AddAchievementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAchievementActivity_ViewBinding(final AddAchievementActivity target, View source) {
    // The base class binds its own views before this class binds the activity's.
    super(target, source);

    this.target = target;

    View view;
    // Fails with a message naming the field if edit_text is missing or is not an EditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'submit'");
    view2131296683 = view;
    // The debouncing listener ignores a second click that arrives before the first one is handled,
    // so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.image1, "method 'addImage'");
    view2131297427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to ImageView to match addImage's parameter; a view of another
        // type fails with a message naming the method.
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "method 'addImage'");
    view2131297428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "method 'addImage'");
    view2131297429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image4, "method 'addImage'");
    view2131297430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
  }

  /**
   * Clears the target first so a second call throws, then nulls the field and removes every
   * listener so the views no longer reach the activity, and finally lets the base class unbind.
   */
  @Override
  public void unbind() {
    AddAchievementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131297427.setOnClickListener(null);
    view2131297427 = null;
    view2131297428.setOnClickListener(null);
    view2131297428 = null;
    view2131297429.setOnClickListener(null);
    view2131297429 = null;
    view2131297430.setOnClickListener(null);
    view2131297430 = null;

    super.unbind();
  }
}
