/*
 * Binds each annotated field of MaintDetailActivity by looking up its id in a source view. The
 * four clickable views also get debouncing listeners that forward to target.onClick. References to
 * those four views are kept so unbind can detach their listeners, clear every bound field and drop
 * the target. Unbind may run only once.
 */
package com.braberel.manager.ui.maintain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.NewLineTextView;
import com.braberel.manager.view.NormalTextItemLayout;

public class MaintDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A second unbind then throws.
   */
  private MaintDetailActivity target;

  /**
   * Holds the img_tel view so unbind can remove its listener. The next three fields do the same
   * for tv_mainter, img_tel2 and tv_excutor.
   */
  private View view7f0904cd;

  private View view7f090d13;

  private View view7f0904ce;

  private View view7f090cc8;

  /**
   * Uses the window's decor view as the source, so the content view must already be set when this
   * runs.
   */
  public MaintDetailActivity_ViewBinding(MaintDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintDetailActivity_ViewBinding(final MaintDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception when the id is missing from the layout or has the
    // wrong type.
    target.ntMaintDate = Utils.findRequiredViewAsType(source, R.id.nt_maint_date, "field 'ntMaintDate'", NormalTextItemLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.tv1, "field 'tv1'", TextView.class);
    // The view is fetched as a plain View first so the same reference can be typed into the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.img_tel, "field 'imgTel' and method 'onClick'");
    target.imgTel = Utils.castView(view, R.id.img_tel, "field 'imgTel'", ImageView.class);
    view7f0904cd = view;
    // The listener forwards clicks to the activity's onClick, which chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mainter, "field 'tvMainter' and method 'onClick'");
    target.tvMainter = Utils.castView(view, R.id.tv_mainter, "field 'tvMainter'", NewLineTextView.class);
    view7f090d13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ntMaintCompany = Utils.findRequiredViewAsType(source, R.id.nt_maint_company, "field 'ntMaintCompany'", NormalTextItemLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_tel2, "field 'imgTel2' and method 'onClick'");
    target.imgTel2 = Utils.castView(view, R.id.img_tel2, "field 'imgTel2'", ImageView.class);
    view7f0904ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_excutor, "field 'tvExcutor' and method 'onClick'");
    target.tvExcutor = Utils.castView(view, R.id.tv_excutor, "field 'tvExcutor'", NewLineTextView.class);
    view7f090cc8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ntStartTime = Utils.findRequiredViewAsType(source, R.id.nt_start_time, "field 'ntStartTime'", NormalTextItemLayout.class);
    target.ntFinishTime = Utils.findRequiredViewAsType(source, R.id.nt_finish_time, "field 'ntFinishTime'", NormalTextItemLayout.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MaintDetailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer points at these views.
    target.ntMaintDate = null;
    target.tv1 = null;
    target.imgTel = null;
    target.tvMainter = null;
    target.ntMaintCompany = null;
    target.tvContent = null;
    target.tv2 = null;
    target.imgTel2 = null;
    target.tvExcutor = null;
    target.ntStartTime = null;
    target.ntFinishTime = null;
    target.imageLayout = null;
    target.tvRemark = null;
    target.ll = null;

    // Removes listeners so the views no longer hold this binding and its target.
    view7f0904cd.setOnClickListener(null);
    view7f0904cd = null;
    view7f090d13.setOnClickListener(null);
    view7f090d13 = null;
    view7f0904ce.setOnClickListener(null);
    view7f0904ce = null;
    view7f090cc8.setOnClickListener(null);
    view7f090cc8 = null;
  }
}
