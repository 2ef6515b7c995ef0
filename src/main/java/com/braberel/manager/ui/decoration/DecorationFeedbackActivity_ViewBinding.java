/*
 * Connects DecorationFeedbackActivity to its layout: it finds the remark field, the upload layout
 * and both commit buttons by id, stores them in the activity's fields, and sends button clicks to
 * onCommitNow and onCommitLater. unbind undoes this and may run only once.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.widget.NormalUploadLayout;

public class DecorationFeedbackActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private DecorationFeedbackActivity target;

  private View tvCommitView;
  private View tvCommitLaterView;

  public DecorationFeedbackActivity_ViewBinding(DecorationFeedbackActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DecorationFeedbackActivity_ViewBinding(final DecorationFeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout and the field types must stay in step.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.nulPic = Utils.findRequiredViewAsType(source, R.id.nul_pic, "field 'nulPic'", NormalUploadLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onCommitNow'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    // The button views are kept so that unbind can detach their listeners.
    tvCommitView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled on the
    // main thread, which limits double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_later, "field 'tvCommitLater' and method 'onCommitLater'");
    target.tvCommitLater = Utils.castView(view, R.id.tv_commit_later, "field 'tvCommitLater'", TextView.class);
    tvCommitLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitLater();
      }
    });
  }

  @Override
  public void unbind() {
    DecorationFeedbackActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRemark = null;
    target.nulPic = null;
    target.tvCommit = null;
    target.tvCommitLater = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvCommitLaterView.setOnClickListener(null);
    tvCommitLaterView = null;

    super.unbind();
  }
}
