/*
 * Binds the views of the decoration person QR code screen onto fields of the activity and wires
 * four text views to its click handlers, after the base binding class binds its own title and
 * loading views. Each lookup uses ButterKnife's required-view helpers, so a layout missing any of
 * these ids makes construction throw instead of leaving a null field. The four clickable views are
 * also kept here so unbind can detach their listeners after clearing the activity's fields, and
 * unbind may run only once per binding.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

import uama.share.ShareView;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DecorationPersonQrCodeActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private DecorationPersonQrCodeActivity target;

    /**
     * Clickable views kept only so unbind can remove the listeners installed by the constructor.
     */
    private View tvShareView;
    private View tvSavePictureView;
    private View tvValidChangeView;
    private View tvActiveView;

    public DecorationPersonQrCodeActivity_ViewBinding(DecorationPersonQrCodeActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up in the whole
        // activity view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public DecorationPersonQrCodeActivity_ViewBinding(final DecorationPersonQrCodeActivity target, View source) {
        // The base binding runs first, so the views it owns are bound before this class's fields.
        super(target, source);

        this.target = target;

        // This id comes from the imported R class, whereas most lookups below name
        // com.braberel.manager.R explicitly.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvQrCode = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_qr_code, "field 'tvQrCode'", TextView.class);
        target.imgQrCode = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvGeneratedDate = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_generated_date, "field 'tvGeneratedDate'", TextView.class);
        target.tvValidDate = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);

        // The found view is both cast into the activity field and given a listener; the
        // description string names both, so the error for a missing view reports which binding
        // needed it.
        View view = Utils.findRequiredView(source, com.braberel.manager.R.id.tv_share, "field 'tvShare' and method 'onTvShareClicked'");
        target.tvShare = Utils.castView(view, com.braberel.manager.R.id.tv_share, "field 'tvShare'", TextView.class);
        this.tvShareView = view;
        // DebouncingOnClickListener drops a repeated click that arrives before the previous one
        // has been handled, then forwards the click to the activity handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvShareClicked();
            }
        });

        view = Utils.findRequiredView(source, com.braberel.manager.R.id.tv_save_picture, "field 'tvSavePicture' and method 'onTvSavePictureClicked'");
        target.tvSavePicture = Utils.castView(view, com.braberel.manager.R.id.tv_save_picture, "field 'tvSavePicture'", TextView.class);
        this.tvSavePictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvSavePictureClicked();
            }
        });

        view = Utils.findRequiredView(source, com.braberel.manager.R.id.tv_valid_change, "field 'tvValidChange' and method 'onTvValidChangeClicked'");
        target.tvValidChange = Utils.castView(view, com.braberel.manager.R.id.tv_valid_change, "field 'tvValidChange'", TextView.class);
        this.tvValidChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvValidChangeClicked();
            }
        });

        target.llButtons = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);

        view = Utils.findRequiredView(source, com.braberel.manager.R.id.tv_active, "field 'tvActive' and method 'onTvActiveClicked'");
        target.tvActive = Utils.castView(view, com.braberel.manager.R.id.tv_active, "field 'tvActive'", TextView.class);
        this.tvActiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvActiveClicked();
            }
        });

        target.llQrCode = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
        // Also resolved through com.wishare.butlerforbaju.R rather than com.braberel.manager.R.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
        target.vShare = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.v_share, "field 'vShare'", ShareView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tv3, "field 'tv3'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local before nulling the field lets the rest of the method clear the
        // activity while this binding already counts as cleared.
        DecorationPersonQrCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releasing the view fields means the activity no longer points at these views.
        target .tvName = null;
        target .tvQrCode = null;
        target .imgQrCode = null;
        target .tvState = null;
        target .tvGeneratedDate = null;
        target .tvValidDate = null;
        target .tvShare = null;
        target .tvSavePicture = null;
        target .tvValidChange = null;
        target .llButtons = null;
        target .tvActive = null;
        target .llQrCode = null;
        target .refreshLayout = null;
        target .vShare = null;
        target .tv3 = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds the activity.
        tvShareView.setOnClickListener(null);
        this.tvShareView = null;
        tvSavePictureView.setOnClickListener(null);
        this.tvSavePictureView = null;
        tvValidChangeView.setOnClickListener(null);
        this.tvValidChangeView = null;
        tvActiveView.setOnClickListener(null);
        this.tvActiveView = null;

        // The base class clears its own bindings last, reversing the constructor order.
        super.unbind();
    }
}
