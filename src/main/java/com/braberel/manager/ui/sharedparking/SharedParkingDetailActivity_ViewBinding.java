/*
 * Connects a SharedParkingDetailActivity to its layout. The constructor looks up each required
 * view by id and casts it into the activity's fields. It also attaches debounced click listeners
 * that forward taps to activity methods such as confirmIn or dialOwner. The one-argument
 * constructor uses the window's decor view as the search root and delegates to the two-argument
 * one, which runs the base binding first. Clickable views are also kept in this object's own
 * fields so unbind can detach their listeners. unbind nulls the activity fields, clears the
 * listeners, then lets the base class clear its part; a second call throws.
 */
package com.braberel.manager.ui.sharedparking;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.SliderTrigger;

public class SharedParkingDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * The activity being bound; set in the constructor and nulled by unbind, which uses that null to
   * detect a repeated call.
   */
  private SharedParkingDetailActivity target;

  /**
   * Each of these View fields holds a clickable view so unbind can remove its listener after the
   * activity fields are nulled; several of them, such as the dial buttons and the money layout,
   * have no matching activity field at all.
   */
  private View confirmInView;

  private View correctOutTimeView;

  private View orderNumberLayoutView;

  private View iconCarportView;

  private View dialVisitorView;

  private View dialOwnerView;

  private View moneyLayoutView;

  private View enterAheadView;

  public SharedParkingDetailActivity_ViewBinding(SharedParkingDetailActivity target) {
    // Searches the whole window's decor view, so every required id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SharedParkingDetailActivity_ViewBinding(final SharedParkingDetailActivity target,
      View source) {
    // The base binding runs first, so the inherited title and loading views are bound before this
    // class's own fields.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into a field when there is one,
    // stored, and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumberView'", TextView.class);
    target.orderFlowOpenIndicator = Utils.findRequiredViewAsType(source, R.id.order_flow_open_indicator, "field 'orderFlowOpenIndicator'", ImageView.class);
    target.orderStatusView = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatusView'", TextView.class);
    target.orderFlowLayout = Utils.findRequiredViewAsType(source, R.id.order_flow_layout, "field 'orderFlowLayout'", LinearLayout.class);
    target.orderFlowParent = Utils.findRequiredViewAsType(source, R.id.order_flow_parent, "field 'orderFlowParent'", LinearLayout.class);
    target.carportNumberView = Utils.findRequiredViewAsType(source, R.id.carport_number, "field 'carportNumberView'", TextView.class);
    target.plateNumberView = Utils.findRequiredViewAsType(source, R.id.plate_number, "field 'plateNumberView'", TextView.class);
    target.visitorNameView = Utils.findRequiredViewAsType(source, R.id.visitor_name, "field 'visitorNameView'", TextView.class);
    target.reserveTimeView = Utils.findRequiredViewAsType(source, R.id.reserve_time, "field 'reserveTimeView'", TextView.class);
    target.ownerAddressView = Utils.findRequiredViewAsType(source, R.id.owner_address, "field 'ownerAddressView'", TextView.class);
    target.ownerNameView = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'ownerNameView'", TextView.class);
    target.moneyTitleView = Utils.findRequiredViewAsType(source, R.id.money_title, "field 'moneyTitleView'", TextView.class);
    target.moneyView = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyView'", TextView.class);
    target.parkingStatusContainer = Utils.findRequiredViewAsType(source, R.id.parking_status_container, "field 'parkingStatusContainer'", LinearLayout.class);
    target.enterTimeHintView = Utils.findRequiredViewAsType(source, R.id.enter_time_hint, "field 'enterTimeHintView'", TextView.class);
    target.enterAheadLayout = Utils.findRequiredViewAsType(source, R.id.enter_ahead_layout, "field 'enterAheadLayout'", LinearLayout.class);
    // Looked up and cast in two steps because the same view feeds both a field and a click
    // handler; the description covers both for error reporting.
    view = Utils.findRequiredView(source, R.id.button_confirm_in, "field 'confirmInButton' and method 'confirmIn'");
    target.confirmInButton = Utils.castView(view, R.id.button_confirm_in, "field 'confirmInButton'", TextView.class);
    confirmInView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // reaches confirmIn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmIn();
      }
    });
    // The slider is bound as a field only; no listener is attached to it here.
    target.confirmOutTrigger = Utils.findRequiredViewAsType(source, R.id.confirm_out_trigger, "field 'confirmOutTrigger'", SliderTrigger.class);
    view = Utils.findRequiredView(source, R.id.button_correct_out_time, "field 'correctOutTimeButton' and method 'showCorrectOutTimeDialog'");
    target.correctOutTimeButton = Utils.castView(view, R.id.button_correct_out_time, "field 'correctOutTimeButton'", TextView.class);
    correctOutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCorrectOutTimeDialog();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
    // The order number row has no activity field; only its click handler is wired, calling
    // expandOrderFlowLayout.
    view = Utils.findRequiredView(source, R.id.order_number_layout, "method 'expandOrderFlowLayout'");
    orderNumberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandOrderFlowLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_carport, "method 'goMap'");
    iconCarportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_dial_visitor, "method 'dialVisitor'");
    dialVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialVisitor();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_dial_owner, "method 'dialOwner'");
    dialOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialOwner();
      }
    });
    view = Utils.findRequiredView(source, R.id.money_layout, "method 'goForMoneyDetail'");
    moneyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goForMoneyDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_enter_ahead, "method 'enterAhead'");
    enterAheadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterAhead();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be nulled before clearing begins.
    SharedParkingDetailActivity target = this.target;
    // A second unbind finds null here and fails at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view references lets the views be collected even while the activity
    // object is still held.
    target.orderNumberView = null;
    target.orderFlowOpenIndicator = null;
    target.orderStatusView = null;
    target.orderFlowLayout = null;
    target.orderFlowParent = null;
    target.carportNumberView = null;
    target.plateNumberView = null;
    target.visitorNameView = null;
    target.reserveTimeView = null;
    target.ownerAddressView = null;
    target.ownerNameView = null;
    target.moneyTitleView = null;
    target.moneyView = null;
    target.parkingStatusContainer = null;
    target.enterTimeHintView = null;
    target.enterAheadLayout = null;
    target.confirmInButton = null;
    target.confirmOutTrigger = null;
    target.correctOutTimeButton = null;
    target.refreshLayout = null;
    target.rootLayout = null;

    // Removing each listener drops the anonymous class and its captured reference to the activity.
    confirmInView.setOnClickListener(null);
    confirmInView = null;
    correctOutTimeView.setOnClickListener(null);
    correctOutTimeView = null;
    orderNumberLayoutView.setOnClickListener(null);
    orderNumberLayoutView = null;
    iconCarportView.setOnClickListener(null);
    iconCarportView = null;
    dialVisitorView.setOnClickListener(null);
    dialVisitorView = null;
    dialOwnerView.setOnClickListener(null);
    dialOwnerView = null;
    moneyLayoutView.setOnClickListener(null);
    moneyLayoutView = null;
    enterAheadView.setOnClickListener(null);
    enterAheadView = null;

    // The base class clears its own bindings last, reversing the constructor's order.
    super.unbind();
  }
}
