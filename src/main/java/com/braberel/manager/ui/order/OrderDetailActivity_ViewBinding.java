/*
 * Binds OrderDetailActivity's views from a source view. The constructor assigns 43 fields and
 * gives 15 views click listeners that call the activity's handler methods; 14 of those views are
 * also stored as fields. Each id is resolved and cast to its field's type, and each click target
 * gets a DebouncingOnClickListener. The view-prefixed fields keep those clickable views so unbind
 * can detach the listeners. unbind nulls every field, clears each listener and then calls the
 * superclass, and it may run only once.
 */
package com.braberel.manager.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class OrderDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private OrderDetailActivity target;

    /**
     * Each field of this kind holds one view that got a click listener in the constructor, kept
     * only so unbind can set that listener to null.
     */
    private View view7f090a1e;

    private View view7f09019c;

    private View view7f0902b9;

    private View view7f0903da;

    private View view7f0901a6;

    private View view7f0901a7;

    private View view7f0901a9;

    private View view7f090170;

    private View view7f09016f;

    private View view7f090180;

    private View view7f09017f;

    private View view7f090164;

    private View view7f09019e;

    private View view7f090b9d;

    private View view7f09040f;

    /**
     * Searches from the activity's decor view, so the layout must already be in the window when
     * this runs.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source must contain every id looked up below; the super call binds the base class's views
     * before any of them.
     */
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // refresh_layout is resolved against the imported R class, while every other id uses the
        // fully qualified com.braberel.manager.R. Changing the import changes which id this lookup
        // uses.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // Display-only fields use findRequiredViewAsType, which finds and casts in one step and
        // throws if the id is absent or the view has another type. The quoted text names the field
        // in that exception.
        target.orderStatusView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.order_status, "field 'orderStatusView'", TextView.class);
        target.orderNoView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.order_number, "field 'orderNoView'", TextView.class);
        target.orderTypeImageView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.order_type_image, "field 'orderTypeImageView'", ImageView.class);
        target.serviceTimeView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.service_time, "field 'serviceTimeView'", TextView.class);
        target.serviceTypeView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.service_type, "field 'serviceTypeView'", TextView.class);
        target.requestTimeView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.request_time, "field 'requestTimeView'", TextView.class);
        target.remarkView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.remark, "field 'remarkView'", TextView.class);
        // Goods and picture containers are bound as LinearLayouts, so a different container type
        // in the layout fails here at bind time.
        target.goodsLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
        target.picsLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.pics_layout, "field 'picsLayout'", LinearLayout.class);
        target.ownerInfoView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.owner_info, "field 'ownerInfoView'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_address, "field 'tv_address'", TextView.class);
        // A view that is both a field and a click target is found once with findRequiredView, then
        // castView checks its type for the field. That same View instance goes into view7f090a1e
        // and gets the listener, so the field and the listener refer to one object.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.room_layout, "field 'roomLayout' and method 'dialUserPhone'");
        target.roomLayout = Utils.castView(view, com.braberel.manager.R.id.room_layout, "field 'roomLayout'", LinearLayout.class);
        view7f090a1e = view;
        // Taps on the room layout call dialUserPhone; the listener captures target, so it keeps
        // calling into the activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialUserPhone();
            }
        });
        // Payment and money views are plain lookups with no click handling; payLayout is cast to
        // RelativeLayout, unlike its LinearLayout neighbours.
        target.payMoneyView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.pay_money, "field 'payMoneyView'", TextView.class);
        target.payStyleView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.pay_style, "field 'payStyleView'", TextView.class);
        target.payLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.pay_layout, "field 'payLayout'", RelativeLayout.class);
        target.orderMoneyView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.order_money, "field 'orderMoneyView'", TextView.class);
        target.discountMoneyView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.discount_money, "field 'discountMoneyView'", TextView.class);
        target.moneyDetailLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.money_detail_layout, "field 'moneyDetailLayout'", LinearLayout.class);
        target.roomMoneyLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.room_money_layout, "field 'roomMoneyLayout'", LinearLayout.class);
        target.dealerNameView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.dealer_name, "field 'dealerNameView'", TextView.class);
        // The resend button follows the same find, cast, store and listen steps; its view is kept
        // in view7f09019c for unbind.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_resend_order, "field 'resendOrderButton' and method 'resendOrder'");
        target.resendOrderButton = Utils.castView(view, com.braberel.manager.R.id.button_resend_order, "field 'resendOrderButton'", TextView.class);
        view7f09019c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resendOrder();
            }
        });
        // Dealer layout taps go to dialDealerPhone; the field is typed LinearLayout, so changing
        // that view's type in the layout fails at castView.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.dealer_layout, "field 'dealerLayout' and method 'dialDealerPhone'");
        target.dealerLayout = Utils.castView(view, com.braberel.manager.R.id.dealer_layout, "field 'dealerLayout'", LinearLayout.class);
        view7f0902b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialDealerPhone();
            }
        });
        // Order flow texts and the work order flow container are plain lookups; taps on the flow
        // area are wired separately at the end through flow_status_layout.
        target.orderFlowStatusView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.order_flow_status, "field 'orderFlowStatusView'", TextView.class);
        target.latestFlowInfoView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.latest_flow_info, "field 'latestFlowInfoView'", TextView.class);
        target.workOrderFlowLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.work_order_flow_layout, "field 'workOrderFlowLayout'", LinearLayout.class);
        target.feedbackHintView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.feedback_hint, "field 'feedbackHintView'", TextView.class);
        // The feedback layout is cast to RelativeLayout and its taps go to goFeedback.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.feedback_layout, "field 'feedbackLayout' and method 'goFeedback'");
        target.feedbackLayout = Utils.castView(view, com.braberel.manager.R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
        view7f0903da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goFeedback();
            }
        });
        target.tagTypeView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tag_type, "field 'tagTypeView'", TextView.class);
        // The tag layout is stored in view7f090b9d. unbind clears its listener right after the
        // feedback layout's, following this constructor order rather than the order the fields are
        // declared in.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.tag_layout, "field 'tagLayout' and method 'tag'");
        target.tagLayout = Utils.castView(view, com.braberel.manager.R.id.tag_layout, "field 'tagLayout'", RelativeLayout.class);
        view7f090b9d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tag();
            }
        });
        // Star rows and the owner assessment views are bound with no listeners.
        target.qualityStarsLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.quality_stars, "field 'qualityStarsLayout'", LinearLayout.class);
        target.speedStarsLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.speed_stars, "field 'speedStarsLayout'", LinearLayout.class);
        target.ownerAssessTextView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.owner_assess_text, "field 'ownerAssessTextView'", TextView.class);
        target.ownerAssessLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.owner_assess_layout, "field 'ownerAssessLayout'", LinearLayout.class);
        // Each action button from here to assessButton is cast to TextView, kept in its own view
        // field for unbind, and routes taps to one handler method.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_self_deal, "field 'selfDealButton' and method 'dealByMyself'");
        target.selfDealButton = Utils.castView(view, com.braberel.manager.R.id.button_self_deal, "field 'selfDealButton'", TextView.class);
        view7f0901a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dealByMyself();
            }
        });
        // Taps on sendOrderButton call sendOrder.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_send_order, "field 'sendOrderButton' and method 'sendOrder'");
        target.sendOrderButton = Utils.castView(view, com.braberel.manager.R.id.button_send_order, "field 'sendOrderButton'", TextView.class);
        view7f0901a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendOrder();
            }
        });
        // Taps on startDealButton call startDeal.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_start_deal, "field 'startDealButton' and method 'startDeal'");
        target.startDealButton = Utils.castView(view, com.braberel.manager.R.id.button_start_deal, "field 'startDealButton'", TextView.class);
        view7f0901a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDeal();
            }
        });
        // Taps on completeDealButton call completeDeal.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_complete_deal, "field 'completeDealButton' and method 'completeDeal'");
        target.completeDealButton = Utils.castView(view, com.braberel.manager.R.id.button_complete_deal, "field 'completeDealButton'", TextView.class);
        view7f090170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.completeDeal();
            }
        });
        // Taps on closeOrderButton call closeOrder.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_close_order, "field 'closeOrderButton' and method 'closeOrder'");
        target.closeOrderButton = Utils.castView(view, com.braberel.manager.R.id.button_close_order, "field 'closeOrderButton'", TextView.class);
        view7f09016f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeOrder();
            }
        });
        // This handler's name differs from the button's: taps on dealNowButton call
        // acceptAndStartDeal.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_deal_now, "field 'dealNowButton' and method 'acceptAndStartDeal'");
        target.dealNowButton = Utils.castView(view, com.braberel.manager.R.id.button_deal_now, "field 'dealNowButton'", TextView.class);
        view7f090180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.acceptAndStartDeal();
            }
        });
        // Taps on dealLaterButton call dealLater.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_deal_later, "field 'dealLaterButton' and method 'dealLater'");
        target.dealLaterButton = Utils.castView(view, com.braberel.manager.R.id.button_deal_later, "field 'dealLaterButton'", TextView.class);
        view7f09017f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dealLater();
            }
        });
        // Taps on revisitButton call revisit.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_revisit, "field 'revisitButton' and method 'revisit'");
        target.revisitButton = Utils.castView(view, com.braberel.manager.R.id.button_revisit, "field 'revisitButton'", TextView.class);
        view7f09019e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.revisit();
            }
        });
        // Taps on assessButton call assess; the view is kept in view7f090164.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_assess, "field 'assessButton' and method 'assess'");
        target.assessButton = Utils.castView(view, com.braberel.manager.R.id.button_assess, "field 'assessButton'", TextView.class);
        view7f090164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.assess();
            }
        });
        // flow_status_layout has no field in the activity. It is looked up only to attach the
        // goOrderFlow listener, and view7f09040f is the only reference kept to it.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.flow_status_layout, "method 'goOrderFlow'");
        view7f09040f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goOrderFlow();
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // target is cleared before any other work, so a second unbind throws instead of touching
        // views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 43 fields the constructor assigned are nulled, so the activity keeps no views after
        // unbind; flow_status_layout has no field and is handled only through its listener below.
        target.refreshLayout = null;
        target.orderStatusView = null;
        target.orderNoView = null;
        target.orderTypeImageView = null;
        target.serviceTimeView = null;
        target.serviceTypeView = null;
        target.requestTimeView = null;
        target.remarkView = null;
        target.goodsLayout = null;
        target.picsLayout = null;
        target.ownerInfoView = null;
        target.tv_address = null;
        target.roomLayout = null;
        target.payMoneyView = null;
        target.payStyleView = null;
        target.payLayout = null;
        target.orderMoneyView = null;
        target.discountMoneyView = null;
        target.moneyDetailLayout = null;
        target.roomMoneyLayout = null;
        target.dealerNameView = null;
        target.resendOrderButton = null;
        target.dealerLayout = null;
        target.orderFlowStatusView = null;
        target.latestFlowInfoView = null;
        target.workOrderFlowLayout = null;
        target.feedbackHintView = null;
        target.feedbackLayout = null;
        target.tagTypeView = null;
        target.tagLayout = null;
        target.qualityStarsLayout = null;
        target.speedStarsLayout = null;
        target.ownerAssessTextView = null;
        target.ownerAssessLayout = null;
        target.selfDealButton = null;
        target.sendOrderButton = null;
        target.startDealButton = null;
        target.completeDealButton = null;
        target.closeOrderButton = null;
        target.dealNowButton = null;
        target.dealLaterButton = null;
        target.revisitButton = null;
        target.assessButton = null;

        // Each of the 15 kept views loses its listener before its reference is dropped; a listener
        // left in place would still call into target. The order follows the constructor, with the
        // tag layout directly after the feedback layout.
        view7f090a1e.setOnClickListener(null);
        view7f090a1e = null;
        view7f09019c.setOnClickListener(null);
        view7f09019c = null;
        view7f0902b9.setOnClickListener(null);
        view7f0902b9 = null;
        view7f0903da.setOnClickListener(null);
        view7f0903da = null;
        view7f090b9d.setOnClickListener(null);
        view7f090b9d = null;
        view7f0901a6.setOnClickListener(null);
        view7f0901a6 = null;
        view7f0901a7.setOnClickListener(null);
        view7f0901a7 = null;
        view7f0901a9.setOnClickListener(null);
        view7f0901a9 = null;
        view7f090170.setOnClickListener(null);
        view7f090170 = null;
        view7f09016f.setOnClickListener(null);
        view7f09016f = null;
        view7f090180.setOnClickListener(null);
        view7f090180 = null;
        view7f09017f.setOnClickListener(null);
        view7f09017f = null;
        view7f09019e.setOnClickListener(null);
        view7f09019e = null;
        view7f090164.setOnClickListener(null);
        view7f090164 = null;
        view7f09040f.setOnClickListener(null);
        view7f09040f = null;

        // Superclass cleanup runs only after this class's own fields and listeners are released.
        super.unbind();
    }
}
