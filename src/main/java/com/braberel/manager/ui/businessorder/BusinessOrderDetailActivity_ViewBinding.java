/*
 * Binds the business order detail activity to its layout. The constructor runs the base binding
 * first, then finds each required view by id and stores it in an activity field. Tappable views
 * get a listener that calls the matching activity method, such as dialing a phone, sending,
 * resending, starting, completing or closing the order, revisiting, feedback or the order flow
 * screen. Views with a listener are also kept in this class's own fields so unbind can detach
 * them. unbind clears the activity fields, removes those listeners and then lets the base class
 * clean up.
 */
package com.braberel.manager.ui.businessorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class BusinessOrderDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    /**
     * Set in the constructor and nulled at the start of unbind; null afterwards marks the bindings
     * as cleared.
     */
    private BusinessOrderDetailActivity target;

    /**
     * One field per tappable view, kept only so unbind can remove its listener. The work order
     * flow layout is not listed, because its listener is removed through the activity's own field.
     */
    private View roomLayoutView;
    private View resendOrderView;
    private View dealerLayoutView;
    private View feedbackLayoutView;
    private View selfDealView;
    private View sendOrderView;
    private View startDealView;
    private View completeDealView;
    private View closeOrderView;
    private View dealNowView;
    private View dealLaterView;
    private View revisitView;
    /**
     * The one tappable view with no matching activity field; only this class holds it.
     */
    private View flowStatusLayoutView;

    public BusinessOrderDetailActivity_ViewBinding(BusinessOrderDetailActivity target) {
        // Searches the whole window through the decor view when no other root is given.
        this(target, target.getWindow().getDecorView());
    }

    public BusinessOrderDetailActivity_ViewBinding(final BusinessOrderDetailActivity target,
                                                   View source) {
        // The base binding runs first, so inherited fields are set before this class binds its
        // own.
        super(target, source);

        this.target = target;

        // This id comes from the imported com.wishare.butlerforbaju.R, while every other lookup
        // uses the fully qualified com.braberel.manager.R. All of these ids must resolve in the
        // inflated layout, or findRequiredViewAsType throws.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // Each findRequiredViewAsType throws if the id is not in the layout or the view has
        // another type, and the message names the field.
        target.orderStatusView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.order_status, "field 'orderStatusView'", TextView.class);
        target.orderNoView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.order_number, "field 'orderNoView'", TextView.class);
        target.shippingMethodView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.shipping_method, "field 'shippingMethodView'", TextView.class);
        target.servicePickupTimeView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.service_pickup_time, "field 'servicePickupTimeView'", TextView.class);
        target.orderTimeView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.order_time, "field 'orderTimeView'", TextView.class);
        target.goodsLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
        target.remarkView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.remark, "field 'remarkView'", TextView.class);
        target.picsLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.pics_layout, "field 'picsLayout'", LinearLayout.class);
        target.ownerInfoView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.owner_info, "field 'ownerInfoView'", TextView.class);

        // Reused for each view that needs both a field and a listener, before the reference is
        // copied into its own field.
        View view;
        // One lookup serves both the field and the click handler; the message names both so a
        // missing id reports the two uses together.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.room_layout, "field 'roomLayout' and method 'dialUserPhone'");
        // castView checks that the found view is a LinearLayout before storing it, which matches
        // the declared field type.
        target.roomLayout = Utils.castView(view, com.braberel.manager.R.id.room_layout, "field 'roomLayout'", LinearLayout.class);
        roomLayoutView = view;
        // The debouncing listener drops further taps until the main thread has handled the first.
        // The gate is shared by all such listeners, so tapping two bound views in the same moment
        // runs only one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialUserPhone();
            }
        });

        // Views bound here only for display; they get no listener.
        target.payMoneyView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.pay_money, "field 'payMoneyView'", TextView.class);
        target.payStyleView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.pay_style, "field 'payStyleView'", TextView.class);
        target.orderMoneyView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.order_money, "field 'orderMoneyView'", TextView.class);
        target.discountMoneyView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.discount_money, "field 'discountMoneyView'", TextView.class);
        target.moneyDetailLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.money_detail_layout, "field 'moneyDetailLayout'", LinearLayout.class);
        target.dealerNameView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.dealer_name, "field 'dealerNameView'", TextView.class);

        // The resend button is both stored on the activity and wired to resendOrder.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_resend_order, "field 'resendOrderButton' and method 'resendOrder'");
        target.resendOrderButton = Utils.castView(view, com.braberel.manager.R.id.button_resend_order, "field 'resendOrderButton'", TextView.class);
        resendOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resendOrder();
            }
        });

        view = Utils.findRequiredView(source, com.braberel.manager.R.id.dealer_layout, "field 'dealerLayout' and method 'dialDealerPhone'");
        // Cast to RelativeLayout because the dealer row is declared with that type; a layout using
        // another container type would fail here.
        target.dealerLayout = Utils.castView(view, com.braberel.manager.R.id.dealer_layout, "field 'dealerLayout'", RelativeLayout.class);
        dealerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialDealerPhone();
            }
        });

        // Order flow views; the flow layout's tap is the second way into goOrderFlow.
        target.orderFlowStatusView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.order_flow_status, "field 'orderFlowStatusView'", TextView.class);
        target.latestFlowInfoView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.latest_flow_info, "field 'latestFlowInfoView'", TextView.class);
        target.workOrderFlowLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.work_order_flow_layout, "field 'workOrderFlowLayout'", LinearLayout.class);
        // This listener is attached through the activity field and not a stored view, so unbind
        // must remove it through that field before nulling it.
        target.workOrderFlowLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goOrderFlow();
            }
        });
        target.feedbackHintView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.feedback_hint, "field 'feedbackHintView'", TextView.class);

        // Feedback row: stored as a RelativeLayout and routed to goFeedback.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.feedback_layout, "field 'feedbackLayout' and method 'goFeedback'");
        target.feedbackLayout = Utils.castView(view, com.braberel.manager.R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
        feedbackLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goFeedback();
            }
        });

        // Containers and text for the owner's assessment; no listeners.
        target.qualityStarsLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.quality_stars, "field 'qualityStarsLayout'", LinearLayout.class);
        target.speedStarsLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.speed_stars, "field 'speedStarsLayout'", LinearLayout.class);
        target.ownerAssessTextView = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.owner_assess_text, "field 'ownerAssessTextView'", TextView.class);
        target.ownerAssessLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.owner_assess_layout, "field 'ownerAssessLayout'", LinearLayout.class);

        // From here each action button follows one pattern: find it, cast it to TextView, store it
        // on the activity, keep the view here and attach a handler.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_self_deal, "field 'selfDealButton' and method 'dealByMyself'");
        target.selfDealButton = Utils.castView(view, com.braberel.manager.R.id.button_self_deal, "field 'selfDealButton'", TextView.class);
        selfDealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dealByMyself();
            }
        });


        // Routed to sendOrder.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_send_order, "field 'sendOrderButton' and method 'sendOrder'");
        target.sendOrderButton = Utils.castView(view, com.braberel.manager.R.id.button_send_order, "field 'sendOrderButton'", TextView.class);
        sendOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendOrder();
            }
        });

        // Routed to startDeal.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_start_deal, "field 'startDealButton' and method 'startDeal'");
        target.startDealButton = Utils.castView(view, com.braberel.manager.R.id.button_start_deal, "field 'startDealButton'", TextView.class);
        startDealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDeal();
            }
        });

        // Routed to completeDeal.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_complete_deal, "field 'completeDealButton' and method 'completeDeal'");
        target.completeDealButton = Utils.castView(view, com.braberel.manager.R.id.button_complete_deal, "field 'completeDealButton'", TextView.class);
        completeDealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.completeDeal();
            }
        });

        // Routed to closeOrder.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_close_order, "field 'closeOrderButton' and method 'closeOrder'");
        target.closeOrderButton = Utils.castView(view, com.braberel.manager.R.id.button_close_order, "field 'closeOrderButton'", TextView.class);
        closeOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeOrder();
            }
        });

        // dealNowButton calls acceptAndStartDeal, not a method named after the button.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_deal_now, "field 'dealNowButton' and method 'acceptAndStartDeal'");
        target.dealNowButton = Utils.castView(view, com.braberel.manager.R.id.button_deal_now, "field 'dealNowButton'", TextView.class);
        dealNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.acceptAndStartDeal();
            }
        });

        // Routed to dealLater.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_deal_later, "field 'dealLaterButton' and method 'dealLater'");
        target.dealLaterButton = Utils.castView(view, com.braberel.manager.R.id.button_deal_later, "field 'dealLaterButton'", TextView.class);
        dealLaterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dealLater();
            }
        });

        // Routed to revisit.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_revisit, "field 'revisitButton' and method 'revisit'");
        target.revisitButton = Utils.castView(view, com.braberel.manager.R.id.button_revisit, "field 'revisitButton'", TextView.class);
        revisitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.revisit();
            }
        });

        target.tvAddress = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_address, "field 'tvAddress'", TextView.class);
        // Bound as a plain View, so findRequiredView is enough and no cast is needed.
        target.payLayoutLine = Utils.findRequiredView(source, com.braberel.manager.R.id.pay_layout_line, "field 'payLayoutLine'");

        // Bound only for its click; together with the work order flow layout, two views now open
        // the same order flow screen.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.flow_status_layout, "method 'goOrderFlow'");
        flowStatusLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goOrderFlow();
            }
        });
    }

    @Override
    public void unbind() {
        BusinessOrderDetailActivity target = this.target;
        // A second call fails here instead of reaching the listener removals below on views that
        // were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the rest runs, so any later unbind call hits the check
        // above.
        this.target = null;

        // Nulling each field keeps the activity from holding views after unbinding.
        target.refreshLayout = null;
        target.orderStatusView = null;
        target.orderNoView = null;
        target.shippingMethodView = null;
        target.servicePickupTimeView = null;
        target.orderTimeView = null;
        target.goodsLayout = null;
        target.remarkView = null;
        target.picsLayout = null;
        target.ownerInfoView = null;
        target.roomLayout = null;
        target.payMoneyView = null;
        target.payStyleView = null;
        target.orderMoneyView = null;
        target.discountMoneyView = null;
        target.moneyDetailLayout = null;
        target.dealerNameView = null;
        target.resendOrderButton = null;
        target.dealerLayout = null;
        target.orderFlowStatusView = null;
        target.latestFlowInfoView = null;
        // Listener removed before the field is nulled, since this field is the only reference the
        // binding has to that view.
        target.workOrderFlowLayout.setOnClickListener(null);
        target.workOrderFlowLayout = null;
        target.feedbackHintView = null;
        target.feedbackLayout = null;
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
        target.tvAddress = null;
        target.payLayoutLine = null;

        // Each listener captured the activity, so detaching them frees the views' hold on it.
        roomLayoutView.setOnClickListener(null);
        roomLayoutView = null;
        resendOrderView.setOnClickListener(null);
        resendOrderView = null;
        dealerLayoutView.setOnClickListener(null);
        dealerLayoutView = null;
        feedbackLayoutView.setOnClickListener(null);
        feedbackLayoutView = null;
        selfDealView.setOnClickListener(null);
        selfDealView = null;
        sendOrderView.setOnClickListener(null);
        sendOrderView = null;
        startDealView.setOnClickListener(null);
        startDealView = null;
        completeDealView.setOnClickListener(null);
        completeDealView = null;
        closeOrderView.setOnClickListener(null);
        closeOrderView = null;
        dealNowView.setOnClickListener(null);
        dealNowView = null;
        dealLaterView.setOnClickListener(null);
        dealLaterView = null;
        revisitView.setOnClickListener(null);
        revisitView = null;
        // Last of the kept views; it had no activity field, so it is cleared only here.
        flowStatusLayoutView.setOnClickListener(null);
        flowStatusLayoutView = null;

        // The base class cleans up last, the reverse of the constructor, where it bound first.
        super.unbind();
    }
}
