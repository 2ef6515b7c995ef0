/*
 * Binds ten layout views of UniversalQRCodeBusinessActivity to its fields by resource id, on top
 * of the views bound by the parent binding class, and clears them again on unbind. The
 * one-argument constructor searches the window's decor view and hands off to the two-argument
 * constructor. That constructor lets the parent bind first and then fills this activity's fields.
 * unbind nulls these fields before the parent's unbind runs, and it can run only once per binding.
 */
package com.braberel.manager.ui.universalqrcode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class UniversalQRCodeBusinessActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {

    /**
     * Kept so unbind can reach the activity's fields; set to null on unbind, which marks this
     * binding as cleared.
     */
    private UniversalQRCodeBusinessActivity target;

    public UniversalQRCodeBusinessActivity_ViewBinding(UniversalQRCodeBusinessActivity target) {
        // The decor view is the root of the whole window, so any id in the activity's content view
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public UniversalQRCodeBusinessActivity_ViewBinding(UniversalQRCodeBusinessActivity target, View source) {
        // The parent binds its own views first, so they are already set when this class fills its
        // own fields.
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type; the
        // quoted text names the field in that error.
        target.signListLayout = Utils.findRequiredViewAsType(source, R.id.sign_list_layout, "field 'signListLayout'", LinearLayout.class);
        target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", LinearLayout.class);
        target.expressLayout = Utils.findRequiredViewAsType(source, R.id.express_layout, "field 'expressLayout'", LinearLayout.class);
        target.depositListLayout = Utils.findRequiredViewAsType(source, R.id.deposit_list_layout, "field 'depositListLayout'", LinearLayout.class);
        target.depositLayout = Utils.findRequiredViewAsType(source, R.id.deposit_layout, "field 'depositLayout'", LinearLayout.class);
        // Unlike the other nine fields this one is cast to FrameLayout, so root_layout must be a
        // FrameLayout in the layout, or binding throws.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
        target.itemoutLayout = Utils.findRequiredViewAsType(source, R.id.itemout_layout, "field 'itemoutLayout'", LinearLayout.class);
        target.itemoutListLayout = Utils.findRequiredViewAsType(source, R.id.itemout_list_layout, "field 'itemoutListLayout'", LinearLayout.class);
        target.itemBorrowingListLayout = Utils.findRequiredViewAsType(source, R.id.item_borrowing_list_layout, "field 'itemBorrowingListLayout'", LinearLayout.class);
        target.itemBorrowingLayout = Utils.findRequiredViewAsType(source, R.id.item_borrowing_layout, "field 'itemBorrowingLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UniversalQRCodeBusinessActivity target = this.target;
        // A second unbind fails here rather than silently nulling fields on an activity that may
        // already be gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signListLayout = null;
        target.signLayout = null;
        target.expressLayout = null;
        target.depositListLayout = null;
        target.depositLayout = null;
        target.rootLayout = null;
        target.itemoutLayout = null;
        target.itemoutListLayout = null;
        target.itemBorrowingListLayout = null;
        target.itemBorrowingLayout = null;

        // Runs last, so this class's fields are cleared before the parent clears its own.
        super.unbind();
    }
}
