/*
 * Connects ComplaintTagFixActivity's annotated fields and click handlers to views in its layout.
 * The constructor looks up each required view by id and assigns it to the activity. It also wraps
 * submit, the four addImage slots and onViewClicked in debouncing click listeners. The
 * view7f0901ab through view7f090bfd fields keep those clicked views so unbind can detach their
 * listeners. unbind clears everything once, and a second call throws IllegalStateException.
 */
package com.braberel.manager.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class ComplaintTagFixActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private ComplaintTagFixActivity target;

  private View view7f0901ab;

  private View view7f090493;

  private View view7f090494;

  private View view7f090495;

  private View view7f090496;

  private View view7f090bfd;

  public ComplaintTagFixActivity_ViewBinding(ComplaintTagFixActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintTagFixActivity_ViewBinding(final ComplaintTagFixActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when a view is missing or of another type, naming the field in
    // the message.
    target.complaintTagRv = Utils.findRequiredViewAsType(source, R.id.complaint_fixtag_rv, "field 'complaintTagRv'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.repair_edit_text, "field 'editText'", EditText.class);
    target.toTagLayout = Utils.findRequiredViewAsType(source, R.id.to_tag_layout, "field 'toTagLayout'", LinearLayout.class);
    target.tagDesView = Utils.findRequiredViewAsType(source, R.id.tag_description, "field 'tagDesView'", TextView.class);
    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.images_layout, "field 'imagesLayout'", LinearLayout.class);
    target.taggedLayout = Utils.findRequiredViewAsType(source, R.id.tagged_layout, "field 'taggedLayout'", LinearLayout.class);
    target.complaintTagTitle = Utils.findRequiredViewAsType(source, R.id.complaint_tag_title, "field 'complaintTagTitle'", TextView.class);
    View view;
    // Each clickable view is stored in its own field before its listener is set, so unbind can
    // reach it later.
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'submit'");
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.image1, "method 'addImage'");
    view7f090493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked view into the ImageView that addImage expects, since
        // addImage reads its id to find the slot.
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "method 'addImage'");
    view7f090494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "method 'addImage'");
    view7f090495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image4, "method 'addImage'");
    view7f090496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.toAddTagLayout, "method 'onViewClicked'");
    view7f090bfd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintTagFixActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call hits the check above.
    this.target = null;

    target.complaintTagRv = null;
    target.editText = null;
    target.toTagLayout = null;
    target.tagDesView = null;
    target.imagesLayout = null;
    target.taggedLayout = null;
    target.complaintTagTitle = null;

    // Removing the listeners means the views no longer refer to the activity after unbinding.
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    view7f090493.setOnClickListener(null);
    view7f090493 = null;
    view7f090494.setOnClickListener(null);
    view7f090494 = null;
    view7f090495.setOnClickListener(null);
    view7f090495 = null;
    view7f090496.setOnClickListener(null);
    view7f090496 = null;
    view7f090bfd.setOnClickListener(null);
    view7f090bfd = null;

    super.unbind();
  }
}
