/*
 * Binds IllegalParkCameraActivity's three views and two click handlers when constructed, and
 * undoes those bindings in unbind. The one-argument constructor searches the window's decor view.
 * Each commit label gets a DebouncingOnClickListener that calls the matching activity handler. The
 * label views are kept in fields so that unbind can clear their listeners. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.braberel.manager.ui.query;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.widget.NormalUploadLayout;

public class IllegalParkCameraActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private IllegalParkCameraActivity target;

  /**
   * Holds the tv_commit view so that unbind can remove its listener.
   */
  private View view2131299477;

  /**
   * Holds the tv_commit_later view so that unbind can remove its listener.
   */
  private View view2131299478;

  public IllegalParkCameraActivity_ViewBinding(IllegalParkCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IllegalParkCameraActivity_ViewBinding(final IllegalParkCameraActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type. The
    // description string names the field in that error.
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.nulPic = Utils.findRequiredViewAsType(source, R.id.nul_pic, "field 'nulPic'", NormalUploadLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onTvCommitClicked'");
    view2131299477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCommitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_later, "method 'onTvCommitLaterClicked'");
    view2131299478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCommitLaterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IllegalParkCameraActivity target = this.target;
    // Because target is cleared before anything else, the guard above catches any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlateNumber = null;
    target.etRemark = null;
    target.nulPic = null;

    view2131299477.setOnClickListener(null);
    view2131299477 = null;
    view2131299478.setOnClickListener(null);
    view2131299478 = null;

    super.unbind();
  }
}
