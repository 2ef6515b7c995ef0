/*
 * Connects MaintUploadActivity to its layout: each annotated field is looked up by id in a source
 * view and cast to its type, and the upload button is wired to the activity's onClick. unbind
 * undoes these assignments, so the activity no longer holds the views.
 */
package com.braberel.manager.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.ImageViewPage;
import com.braberel.manager.view.NormalTextItemLayout;

public class MaintUploadActivity_ViewBinding implements Unbinder {
  private MaintUploadActivity target;

  private View uploadBtn;

  /**
   * For an activity it searches the window's decor view, so setContentView must already have run;
   * onCreate binds right after it.
   */
  public MaintUploadActivity_ViewBinding(MaintUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintUploadActivity_ViewBinding(final MaintUploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has another type, so layout
    // ids and field types must stay in step.
    target.ntName = Utils.findRequiredViewAsType(source, R.id.nt_name, "field 'ntName'", NormalTextItemLayout.class);
    target.ntSerialnum = Utils.findRequiredViewAsType(source, R.id.nt_serialnum, "field 'ntSerialnum'", NormalTextItemLayout.class);
    target.ntPlandate = Utils.findRequiredViewAsType(source, R.id.nt_plandate, "field 'ntPlandate'", NormalTextItemLayout.class);
    target.ntMaintType = Utils.findRequiredViewAsType(source, R.id.nt_maint_type, "field 'ntMaintType'", NormalTextItemLayout.class);
    target.ntStartTime = Utils.findRequiredViewAsType(source, R.id.nt_start_time, "field 'ntStartTime'", NormalTextItemLayout.class);
    target.ntCreateTime = Utils.findRequiredViewAsType(source, R.id.nt_create_time, "field 'ntCreateTime'", NormalTextItemLayout.class);
    target.showMemoText = Utils.findRequiredViewAsType(source, R.id.show_memo_text, "field 'showMemoText'", TextView.class);
    target.imgViewPage = Utils.findRequiredViewAsType(source, R.id.img_view_page, "field 'imgViewPage'", ImageViewPage.class);
    view = Utils.findRequiredView(source, R.id.upload_btn, "method 'onClick'");
    uploadBtn = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession before passing a click
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MaintUploadActivity target = this.target;
    // A second unbind is treated as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntName = null;
    target.ntSerialnum = null;
    target.ntPlandate = null;
    target.ntMaintType = null;
    target.ntStartTime = null;
    target.ntCreateTime = null;
    target.showMemoText = null;
    target.imgViewPage = null;

    // Removing the listener means the button no longer reaches the activity through the anonymous
    // class.
    uploadBtn.setOnClickListener(null);
    uploadBtn = null;
  }
}
