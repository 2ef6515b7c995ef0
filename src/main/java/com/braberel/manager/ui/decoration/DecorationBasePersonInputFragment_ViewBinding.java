/*
 * Connects the fragment's annotated view fields and click handlers to an inflated layout and
 * releases them later. The constructor looks up each id in source, casts it into the matching
 * field of target, and gives five clickable views a DebouncingOnClickListener that calls
 * uploadHead, idCardScan, uploadIdCard or onViewClicked. It keeps those five views so that unbind
 * can remove their listeners. unbind clears every bound field and listener and may be called only
 * once.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.widget.AverageImageView;

public class DecorationBasePersonInputFragment_ViewBinding implements Unbinder {
  private DecorationBasePersonInputFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners after the target fields are
   * cleared.
   */
  private View viewLlHead;

  private View viewImgScan;

  private View viewImgPositive;

  private View viewImgReverse;

  private View viewRlQrCode;

  public DecorationBasePersonInputFragment_ViewBinding(final DecorationBasePersonInputFragment target,
      View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing from source or the view is not of
    // the expected type, instead of leaving the field null.
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    View view;
    // The description string names both the field and the click method and is used only in the
    // failure message for a missing view.
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'uploadHead'");
    target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    viewLlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'idCardScan'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    viewImgScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idCardScan();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_positive, "field 'imgPositive' and method 'uploadIdCard'");
    target.imgPositive = Utils.castView(view, R.id.img_positive, "field 'imgPositive'", AverageImageView.class);
    viewImgPositive = view;
    // Both card images call uploadIdCard with the clicked view, which switches on its id to choose
    // the front or back card.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadIdCard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_reverse, "field 'imgReverse' and method 'uploadIdCard'");
    target.imgReverse = Utils.castView(view, R.id.img_reverse, "field 'imgReverse'", AverageImageView.class);
    viewImgReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadIdCard(p0);
      }
    });
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qr_code, "field 'rlQrCode' and method 'onViewClicked'");
    target.rlQrCode = Utils.castView(view, R.id.rl_qr_code, "field 'rlQrCode'", RelativeLayout.class);
    viewRlQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DecorationBasePersonInputFragment target = this.target;
    // target is set to null on the first call, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
    target.imgHead = null;
    target.llHead = null;
    target.imgScan = null;
    target.etName = null;
    target.etMobile = null;
    target.etIdCard = null;
    target.imgPositive = null;
    target.imgReverse = null;
    target.imgQrCode = null;
    target.tvValidDate = null;
    target.rlQrCode = null;

    // Removing each listener drops the anonymous listener that holds target, so the views no
    // longer reach the fragment after unbinding.
    viewLlHead.setOnClickListener(null);
    viewLlHead = null;
    viewImgScan.setOnClickListener(null);
    viewImgScan = null;
    viewImgPositive.setOnClickListener(null);
    viewImgPositive = null;
    viewImgReverse.setOnClickListener(null);
    viewImgReverse = null;
    viewRlQrCode.setOnClickListener(null);
    viewRlQrCode = null;
  }
}
