/*
 * Binds a MyToDoAdapter.MyToDoHolder to one row of the to-do list. The constructor resolves nine
 * views by id from the row and writes them into the holder's fields, including the
 * ExpandableTextView for the cause and the LinearLayout root. unbind sets the same nine fields
 * back to null, after which the holder's view fields cannot be used.
 */
package com.wi.share.yi.sheng.huo.bus.application.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.wi.share.yi.sheng.huo.bus.application.R;

public class MyToDoAdapter$MyToDoHolder_ViewBinding implements Unbinder {
  private MyToDoAdapter.MyToDoHolder target;

  /**
   * Each lookup throws, naming the field from the quoted description, when source lacks the id or
   * the view has a different type. This means item_my_to_do must contain all nine ids with
   * matching view classes.
   */
  public MyToDoAdapter$MyToDoHolder_ViewBinding(MyToDoAdapter.MyToDoHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvApplicantName = Utils.findRequiredViewAsType(source, R.id.tv_applicant_name, "field 'tvApplicantName'", TextView.class);
    target.tvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'tvRoomNumber'", TextView.class);
    target.tvApplicationTime = Utils.findRequiredViewAsType(source, R.id.tv_application_time, "field 'tvApplicationTime'", TextView.class);
    target.tvUseCarTime = Utils.findRequiredViewAsType(source, R.id.tv_use_car_time, "field 'tvUseCarTime'", TextView.class);
    target.tvUseCarNumberOfPeople = Utils.findRequiredViewAsType(source, R.id.tv_use_car_number_of_people, "field 'tvUseCarNumberOfPeople'", TextView.class);
    target.tvUseCarCause = Utils.findRequiredViewAsType(source, R.id.tv_use_car_cause, "field 'tvUseCarCause'", ExpandableTextView.class);
    // MyToDoAdapter puts the whole-row click listener on root, so this id must stay on a
    // LinearLayout.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyToDoAdapter.MyToDoHolder target = this.target;
    // Clearing this.target before the fields makes a repeated unbind throw here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvType = null;
    target.tvApplicantName = null;
    target.tvRoomNumber = null;
    target.tvApplicationTime = null;
    target.tvUseCarTime = null;
    target.tvUseCarNumberOfPeople = null;
    target.tvUseCarCause = null;
    target.root = null;
  }
}
