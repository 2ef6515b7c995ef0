/*
 * Connects the activity's annotated view fields and click methods to the views of its inflated
 * layout. The constructor looks up each required view by id in source (the window's decor view
 * when only the activity is passed), casts it into the target's field and, for the five clickable
 * views, keeps the view and installs a click listener that calls the matching activity method.
 * unbind reverses this by clearing every field and listener and then calling the parent unbind; a
 * second call throws because target was already cleared.
 */
package com.braberel.manager.ui.visit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class VisitorInquiryQrcodeActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private VisitorInquiryQrcodeActivity target;

  /**
   * These view fields are kept only so unbind can remove the click listeners it installed.
   */
  private View view7f090cb7;

  private View view7f090d75;

  private View view7f090597;

  private View view7f090db5;

  private View view7f090c85;

  public VisitorInquiryQrcodeActivity_ViewBinding(VisitorInquiryQrcodeActivity target) {
    // The decor view is used as the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorInquiryQrcodeActivity_ViewBinding(final VisitorInquiryQrcodeActivity target,
      View source) {
    // The parent binding handles the base class views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.statusIconView = Utils.findRequiredViewAsType(source, R.id.iv_status_icon, "field 'statusIconView'", ImageView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusView'", TextView.class);
    target.visitorInfoTitleView = Utils.findRequiredViewAsType(source, R.id.tv_visitor_info_title, "field 'visitorInfoTitleView'", TextView.class);
    target.visitorNameView = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'visitorNameView'", TextView.class);
    // Fetched as a plain View first because the same view is needed both for the cast field and
    // for the listener; the string names the field and method in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_dial_owner, "field 'dialOwnerView' and method 'dialOwner'");
    target.dialOwnerView = Utils.castView(view, R.id.tv_dial_owner, "field 'dialOwnerView'", TextView.class);
    view7f090cb7 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run dialOwner twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialOwner();
      }
    });
    target.ownerAddressView = Utils.findRequiredViewAsType(source, R.id.tv_owner_address, "field 'ownerAddressView'", TextView.class);
    // Bound as a plain View without a cast, matching the field's declared type.
    target.visitorInfoLayout = Utils.findRequiredView(source, R.id.cl_visitor_info, "field 'visitorInfoLayout'");
    target.plateNumberTitleView = Utils.findRequiredViewAsType(source, R.id.tv_plate_number_title, "field 'plateNumberTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_province_short, "field 'provinceShortView' and method 'selectProvinceShort'");
    target.provinceShortView = Utils.castView(view, R.id.tv_province_short, "field 'provinceShortView'", TextView.class);
    view7f090d75 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProvinceShort();
      }
    });
    target.plateNumberEditText = Utils.findRequiredViewAsType(source, R.id.et_plate_number, "field 'plateNumberEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_plate_number, "field 'scanPlateNumberView' and method 'scanPlateNumber'");
    target.scanPlateNumberView = Utils.castView(view, R.id.iv_scan_plate_number, "field 'scanPlateNumberView'", ImageView.class);
    view7f090597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanPlateNumber();
      }
    });
    target.plateNumberLayout = Utils.findRequiredView(source, R.id.ll_plate_number, "field 'plateNumberLayout'");
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitButton' and method 'submit'");
    target.submitButton = Utils.castView(view, R.id.tv_submit, "field 'submitButton'", TextView.class);
    view7f090db5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_to_person_visit, "field 'changeToPersonVisitButton' and method 'changeToPersonVisit'");
    target.changeToPersonVisitButton = Utils.castView(view, R.id.tv_change_to_person_visit, "field 'changeToPersonVisitButton'", TextView.class);
    view7f090c85 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeToPersonVisit();
      }
    });
    target.changeToPersonVisitHintView = Utils.findRequiredViewAsType(source, R.id.tv_change_to_person_visit_hint, "field 'changeToPersonVisitHintView'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitorInquiryQrcodeActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of working on a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusIconView = null;
    target.statusView = null;
    target.visitorInfoTitleView = null;
    target.visitorNameView = null;
    target.dialOwnerView = null;
    target.ownerAddressView = null;
    target.visitorInfoLayout = null;
    target.plateNumberTitleView = null;
    target.provinceShortView = null;
    target.plateNumberEditText = null;
    target.scanPlateNumberView = null;
    target.plateNumberLayout = null;
    target.submitButton = null;
    target.changeToPersonVisitButton = null;
    target.changeToPersonVisitHintView = null;

    // Removing each listener drops its reference to the activity, which stops the views from
    // keeping the activity alive.
    view7f090cb7.setOnClickListener(null);
    view7f090cb7 = null;
    view7f090d75.setOnClickListener(null);
    view7f090d75 = null;
    view7f090597.setOnClickListener(null);
    view7f090597 = null;
    view7f090db5.setOnClickListener(null);
    view7f090db5 = null;
    view7f090c85.setOnClickListener(null);
    view7f090c85 = null;

    // The parent bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
