/*
 * Connects the correction screen's fields and click handlers to its views. The constructor looks
 * up each required view in the source view and assigns it to the target's fields. It also attaches
 * debounced click listeners that call chooseAddress, chooseIdentity and saveAndPass. unbind clears
 * the fields, detaches those listeners and then defers to the base binding, and a second call
 * throws.
 */
package com.braberel.manager.ui.owners.view.management.verification;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.widget.UniversalTitleContentView;

public class VerificationCorrectApplicantInfoActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private VerificationCorrectApplicantInfoActivity target;

  /**
   * Kept only so that unbind can remove the click listeners from the same view objects.
   */
  private View addressViewRef;
  private View identityViewRef;
  private View saveAndPassViewRef;

  public VerificationCorrectApplicantInfoActivity_ViewBinding(
      VerificationCorrectApplicantInfoActivity target) {
    // With only the activity given, the window's decor view becomes the source, so ids are
    // searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationCorrectApplicantInfoActivity_ViewBinding(
      final VerificationCorrectApplicantInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups fail with this description text when the id is missing or the view has the
    // wrong type, instead of leaving the field null.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", UniversalTitleContentView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phoneView'", UniversalTitleContentView.class);
    // One lookup serves both the field and its click handler, so the listener goes on the same
    // view that is stored.
    View view = Utils.findRequiredView(source, R.id.address_view, "field 'addressView' and method 'chooseAddress'");
    target.addressView = Utils.castView(view, R.id.address_view, "field 'addressView'", UniversalTitleContentView.class);
    addressViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_view, "field 'identityView' and method 'chooseIdentity'");
    target.identityView = Utils.castView(view, R.id.identity_view, "field 'identityView'", UniversalTitleContentView.class);
    identityViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseIdentity();
      }
    });
    // The save button has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.button_save_and_Pass, "method 'saveAndPass'");
    saveAndPassViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAndPass();
      }
    });
  }

  @Override
  public void unbind() {
    VerificationCorrectApplicantInfoActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of detaching listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.phoneView = null;
    target.addressView = null;
    target.identityView = null;

    addressViewRef.setOnClickListener(null);
    addressViewRef = null;
    identityViewRef.setOnClickListener(null);
    identityViewRef = null;
    saveAndPassViewRef.setOnClickListener(null);
    saveAndPassViewRef = null;

    // The base binding is released only after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
