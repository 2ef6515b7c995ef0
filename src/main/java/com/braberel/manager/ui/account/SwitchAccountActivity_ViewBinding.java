/*
 * Binds views of the account-switching screen to fields of the target activity and wires three
 * click handlers to its methods. The constructor looks up each required view by id, casts it,
 * stores it on the target, and keeps each clicked view in this object so that unbind can later
 * detach its listener. unbind must run at most once: it clears the target's view fields, removes
 * the listeners and drops the references, and a second call throws.
 */
package com.braberel.manager.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.CircleImageView;

public class SwitchAccountActivity_ViewBinding implements Unbinder {
  private SwitchAccountActivity target;

  private View editTvView;

  private View backView;

  private View addAccountLayout1View;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout; the activity's content must already be set when this runs.
   */
  public SwitchAccountActivity_ViewBinding(SwitchAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchAccountActivity_ViewBinding(final SwitchAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that message, so a layout missing this id fails at bind time instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'mEditTv' and method 'switchEditState'");
    target.mEditTv = Utils.castView(view, R.id.edit_tv, "field 'mEditTv'", TextView.class);
    editTvView = view;
    // The listener captures the final target parameter rather than the field, so nulling
    // this.target alone would not stop it calling the activity; unbind also removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchEditState();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackView' and method 'back'");
    target.mBackView = Utils.castView(view, R.id.back, "field 'mBackView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mNotEditHintLayout = Utils.findRequiredViewAsType(source, R.id.not_edit_hint, "field 'mNotEditHintLayout'", TextView.class);
    target.mEditHintLayout = Utils.findRequiredViewAsType(source, R.id.edit_hint, "field 'mEditHintLayout'", LinearLayout.class);
    target.mNoAccountLayout = Utils.findRequiredViewAsType(source, R.id.no_account_layout, "field 'mNoAccountLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCurrentName = Utils.findRequiredViewAsType(source, R.id.current_name, "field 'mCurrentName'", TextView.class);
    target.mCurrentHead = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.current_head, "field 'mCurrentHead'", CircleImageView.class);
    // Only a click handler is bound here; no field on the activity receives this view.
    view = Utils.findRequiredView(source, R.id.add_account_layout1, "method 'addAccount_'");
    addAccountLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAccount_();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchAccountActivity target = this.target;
    // Guards against a double unbind; target is read into a local first so its fields can still be
    // cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTv = null;
    target.mBackView = null;
    target.mNotEditHintLayout = null;
    target.mEditHintLayout = null;
    target.mNoAccountLayout = null;
    target.mRecyclerView = null;
    target.mCurrentName = null;
    target.mCurrentHead = null;

    editTvView.setOnClickListener(null);
    editTvView = null;
    backView.setOnClickListener(null);
    backView = null;
    addAccountLayout1View.setOnClickListener(null);
    addAccountLayout1View = null;
  }
}
