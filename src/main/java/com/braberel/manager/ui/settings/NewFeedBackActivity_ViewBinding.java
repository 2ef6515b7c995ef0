/*
 * Connects NewFeedBackActivity's view fields to the views in its layout and routes clicks on the
 * commit button to onViewClicked. The constructor looks up each required view by id and type and
 * installs a debouncing click listener. unbind reverses this by clearing the fields and removing
 * that listener, and it may be called only once.
 */
package com.braberel.manager.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.widget.NormalUploadLayout;

public class NewFeedBackActivity_ViewBinding implements Unbinder {
  private NewFeedBackActivity target;

  /**
   * Keeps the commit button so that unbind can detach its click listener.
   */
  private View view2131296880;

  public NewFeedBackActivity_ViewBinding(NewFeedBackActivity target) {
    // With no root view given, the lookups start at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewFeedBackActivity_ViewBinding(final NewFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.feedbackComplaintsRbtn = Utils.findRequiredViewAsType(source, R.id.feedback_complaints_rbtn, "field 'feedbackComplaintsRbtn'", RadioButton.class);
    target.feedbackNeedNewFunctionRbtn = Utils.findRequiredViewAsType(source, R.id.feedback_needNewFunction_rbtn, "field 'feedbackNeedNewFunctionRbtn'", RadioButton.class);
    target.feedbackElseRbtn = Utils.findRequiredViewAsType(source, R.id.feedback_else_rbtn, "field 'feedbackElseRbtn'", RadioButton.class);
    target.feedbackRg = Utils.findRequiredViewAsType(source, R.id.feedback_rg, "field 'feedbackRg'", RadioGroup.class);
    target.clearOpinion = Utils.findRequiredViewAsType(source, R.id.clear_opinion, "field 'clearOpinion'", ImageView.class);
    target.opinionContent = Utils.findRequiredViewAsType(source, R.id.opinion_content, "field 'opinionContent'", EditText.class);
    target.uploadLayout = Utils.findRequiredViewAsType(source, R.id.image_upload_layout, "field 'uploadLayout'", NormalUploadLayout.class);
    target.feedbackRg2 = Utils.findRequiredViewAsType(source, R.id.feedback_rg2, "field 'feedbackRg2'", RadioGroup.class);
    // The string names the target method, so it can be reported if the commit view is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.commit_opinion, "method 'onViewClicked'");
    view2131296880 = view;
    // The debouncing listener keeps rapid repeated taps from firing several submits at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewFeedBackActivity target = this.target;
    // A second unbind fails at once because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackComplaintsRbtn = null;
    target.feedbackNeedNewFunctionRbtn = null;
    target.feedbackElseRbtn = null;
    target.feedbackRg = null;
    target.clearOpinion = null;
    target.opinionContent = null;
    target.uploadLayout = null;
    target.feedbackRg2 = null;

    view2131296880.setOnClickListener(null);
    view2131296880 = null;
  }
}
