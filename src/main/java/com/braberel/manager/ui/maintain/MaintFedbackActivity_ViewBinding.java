/*
 * Binds MaintFedbackActivity's views in the way ButterKnife does: it looks up each annotated view
 * by id and stores it in the activity's field, then routes both commit buttons to the activity's
 * onClick through debouncing listeners. The two button views are also kept in fields of this
 * class, so unbind can detach their listeners after it has nulled the activity's references.
 */
package com.braberel.manager.ui.maintain;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class MaintFedbackActivity_ViewBinding implements Unbinder {
  private MaintFedbackActivity target;

  private View commitNowView;
  private View commitLatterView;

  public MaintFedbackActivity_ViewBinding(MaintFedbackActivity target) {
    // With only the activity given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MaintFedbackActivity_ViewBinding(final MaintFedbackActivity target, View source) {
    this.target = target;

    target.camareImg1 = Utils.findRequiredViewAsType(source, R.id.camare_img1, "field 'camareImg1'", ImageView.class);
    target.camareImg2 = Utils.findRequiredViewAsType(source, R.id.camare_img2, "field 'camareImg2'", ImageView.class);
    target.camareImg3 = Utils.findRequiredViewAsType(source, R.id.camare_img3, "field 'camareImg3'", ImageView.class);
    target.camareImg4 = Utils.findRequiredViewAsType(source, R.id.camare_img4, "field 'camareImg4'", ImageView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    View view;
    // The button view is kept in its own field so unbind can remove its listener after the
    // activity's fields are cleared.
    view = Utils.findRequiredView(source, R.id.commit_now, "field 'commitNow' and method 'onClick'");
    target.commitNow = Utils.castView(view, R.id.commit_now, "field 'commitNow'", TextView.class);
    commitNowView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap does not commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_latter, "field 'commitLatter' and method 'onClick'");
    target.commitLatter = Utils.castView(view, R.id.commit_latter, "field 'commitLatter'", TextView.class);
    commitLatterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaintFedbackActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camareImg1 = null;
    target.camareImg2 = null;
    target.camareImg3 = null;
    target.camareImg4 = null;
    target.etRemark = null;
    target.commitNow = null;
    target.commitLatter = null;

    // Detaching the listeners drops their reference to the activity.
    commitNowView.setOnClickListener(null);
    commitNowView = null;
    commitLatterView.setOnClickListener(null);
    commitLatterView = null;
  }
}
