/*
 * Binds the views of UploadInspectActivity by id, wires a click on the commit view to
 * target.commit(), and undoes all of it in unbind. The one-argument constructor uses the activity
 * window's decor view as the root for the lookups. The parent binding runs first on construction
 * and last on unbind.
 */
package com.braberel.manager.ui.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.ImageViewPage;
import com.braberel.manager.view.NormalTextItemLayout;

public class UploadInspectActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private UploadInspectActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View tvCommitView;

  public UploadInspectActivity_ViewBinding(UploadInspectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadInspectActivity_ViewBinding(final UploadInspectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ntType = Utils.findRequiredViewAsType(source, R.id.nt_type, "field 'ntType'", NormalTextItemLayout.class);
    target.ntAddress = Utils.findRequiredViewAsType(source, R.id.nt_address, "field 'ntAddress'", NormalTextItemLayout.class);
    target.ntName = Utils.findRequiredViewAsType(source, R.id.nt_name, "field 'ntName'", NormalTextItemLayout.class);
    target.ntDate = Utils.findRequiredViewAsType(source, R.id.nt_date, "field 'ntDate'", NormalTextItemLayout.class);
    target.ntMode = Utils.findRequiredViewAsType(source, R.id.nt_mode, "field 'ntMode'", NormalTextItemLayout.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.imgViewPage = Utils.findRequiredViewAsType(source, R.id.img_view_page, "field 'imgViewPage'", ImageViewPage.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    View view;
    // The commit view is looked up once and serves both the field and the listener. The debouncing
    // listener drops rapid repeat taps before it calls commit.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'commit'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.lineName = Utils.findRequiredView(source, R.id.line_name, "field 'lineName'");
  }

  @Override
  public void unbind() {
    UploadInspectActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntType = null;
    target.ntAddress = null;
    target.ntName = null;
    target.ntDate = null;
    target.ntMode = null;
    target.tvCreateTime = null;
    target.rlTime = null;
    target.imgViewPage = null;
    target.tvRemark = null;
    target.tvCommit = null;
    target.lineName = null;

    // Removing the listener stops a later click from reaching commit once the fields are cleared.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    super.unbind();
  }
}
