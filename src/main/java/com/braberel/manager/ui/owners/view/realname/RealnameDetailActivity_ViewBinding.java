/*
 * Connects RealnameDetailActivity's annotated fields and click handlers to the views of its
 * layout. The constructor lets the base binding run first, then looks up each view by id, assigns
 * it to the activity field, and attaches debounced click listeners that call the activity's
 * handler methods. The clickable views are kept here so unbind can detach their listeners. unbind
 * clears the activity's fields and listeners, then the base bindings; a second call throws.
 */
package com.braberel.manager.ui.owners.view.realname;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.widget.StatusBadge;

public class RealnameDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private RealnameDetailActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View contactOwnerView;
    private View idcardFrontClickView;
    private View idcardBackClickView;
    private View errorRetryView;
    private View passButtonView;
    private View refuseButtonView;

    public RealnameDetailActivity_ViewBinding(RealnameDetailActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public RealnameDetailActivity_ViewBinding(RealnameDetailActivity target, View source) {
        // The base class binds its own fields first, before this class binds the activity's.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // description string names the field in that error.
        target.actionStatusView = Utils.findRequiredViewAsType(source, R.id.action_status, "field 'actionStatusView'", TextView.class);
        target.operationTimeView = Utils.findRequiredViewAsType(source, R.id.operation_time, "field 'operationTimeView'", TextView.class);
        target.operatorView = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operatorView'", TextView.class);
        target.tv_reason = Utils.findRequiredViewAsType(source,R.id.tv_reason, "field 'tv_reason'", TextView.class);
        target.actionInfoLayout = Utils.findRequiredViewAsType(source, R.id.action_info_layout, "field 'actionInfoLayout'", ViewGroup.class);

        target.statusBadge = Utils.findRequiredViewAsType(source, R.id.status_badge, "field 'statusBadge'", StatusBadge.class);

        View view;
        // The same view is both a field and a click source, so it is found once, cast for the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.owner_name, "field 'ownerNameView' and method 'contactOwner'");
        target.ownerNameView = Utils.castView(view, R.id.owner_name, "field 'ownerNameView'", TextView.class);
        contactOwnerView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers the
        // handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactOwner();
            }
        });
        target.ownerAddressView = Utils.findRequiredViewAsType(source, R.id.owner_address, "field 'ownerAddressView'", TextView.class);
        target.intimeView = Utils.findRequiredViewAsType(source, R.id.intime, "field 'intimeView'", TextView.class);

        target.authNameView = Utils.findRequiredViewAsType(source, R.id.auth_name, "field 'authNameView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.idcard_front, "field 'idcardFrontView' and method 'showIDCardFrontBigPhoto'");
        target.idcardFrontView = Utils.castView(view, R.id.idcard_front, "field 'idcardFrontView'", ImageView.class);
        idcardFrontClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showIDCardFrontBigPhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.idcard_back, "field 'idcardBackView' and method 'showIDCardBackBigPhoto'");
        target.idcardBackView = Utils.castView(view, R.id.idcard_back, "field 'idcardBackView'", ImageView.class);
        idcardBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showIDCardBackBigPhoto();
            }
        });

        target.idcardNoEdit = Utils.findRequiredViewAsType(source, R.id.idcard_no_edit_text, "field 'idcardNoEdit'", EditText.class);
        target.clearInputView = Utils.findRequiredViewAsType(source, R.id.img_clear_input, "field 'clearInputView'", ImageView.class);
        target.idNoAndRemarkLayout = Utils.findRequiredViewAsType(source, R.id.idno_remark_layout, "field 'idNoAndRemarkLayout'", ViewGroup.class);

        target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.buttons_layout, "field 'buttonsLayout'", ViewGroup.class);

        view = Utils.findRequiredView(source, R.id.error_view, "field 'errorView' and method 'reload'");
        target.errorView = Utils.castView(view, R.id.error_view, "field 'errorView'", TextView.class);
        errorRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });

        target.idcard_no_title = Utils.findRequiredViewAsType(source, R.id.idcard_no_title, "field 'idcard_no_title'", TextView.class);

        // The pass button has no field, only a handler. The clicked view p0 is passed on so the
        // popup can be anchored to it.
        view = Utils.findRequiredView(source, R.id.button_pass, "method 'pass'");
        passButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pass(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_refuse, "method 'refuse'");
        refuseButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refuse(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local, so the fields below can still be cleared after the guard
        // field is set to null.
        RealnameDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other work, so a repeated unbind fails at the guard instead of
        // running again.
        this.target = null;

        target.actionStatusView = null;
        target.operationTimeView = null;
        target.operatorView = null;
        target.tv_reason = null;
        target.actionInfoLayout = null;

        target.statusBadge = null;

        target.ownerNameView = null;
        target.ownerAddressView = null;
        target.intimeView = null;

        target.authNameView = null;
        target.idcardFrontView = null;
        target.idcardBackView = null;

        target.idcardNoEdit = null;
        target.clearInputView = null;
        target.idNoAndRemarkLayout = null;

        target.refreshLayout = null;
        target.buttonsLayout = null;
        target.errorView = null;

        target.idcard_no_title =null;

        // Removing the listeners stops the views from keeping references to the activity after
        // unbind.
        contactOwnerView.setOnClickListener(null);
        contactOwnerView = null;
        idcardFrontClickView.setOnClickListener(null);
        idcardFrontClickView = null;
        idcardBackClickView.setOnClickListener(null);
        idcardBackClickView = null;
        errorRetryView.setOnClickListener(null);
        errorRetryView = null;
        passButtonView.setOnClickListener(null);
        passButtonView = null;
        refuseButtonView.setOnClickListener(null);
        refuseButtonView = null;

        // The base class clears its own bindings last, reversing the order used in the
        // constructor.
        super.unbind();
    }
}
