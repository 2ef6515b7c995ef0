/*
 * Connects the tag list activity's recycler view and confirm button to its layout and routes
 * debounced clicks on the button to onViewClicked; unbind releases those references and the click
 * listener.
 */
package com.braberel.manager.ui.order;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class TagListActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private TagListActivity target;

  private View view7f090274;

  /**
   * Uses the window's decor view as the root to search for the views.
   */
  public TagListActivity_ViewBinding(TagListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TagListActivity_ViewBinding(final TagListActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required view missing from the layout causes an exception whose message names the field.
    target.complaintTagRv = Utils.findRequiredViewAsType(source, R.id.complaint_tag_rv, "field 'complaintTagRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.complaint_tag_btn, "field 'complaintTagBtn' and method 'onViewClicked'");
    target.complaintTagBtn = Utils.castView(view, R.id.complaint_tag_btn, "field 'complaintTagBtn'", Button.class);
    view7f090274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TagListActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.complaintTagRv = null;
    target.complaintTagBtn = null;

    // Removing the listener drops its reference to the activity.
    view7f090274.setOnClickListener(null);
    view7f090274 = null;

    super.unbind();
  }
}
