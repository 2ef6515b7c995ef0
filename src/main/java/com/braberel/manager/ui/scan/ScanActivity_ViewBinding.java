/*
 * Connects ScanActivity's annotated fields to views inside a root view and sends their clicks to
 * the activity's handler methods. The one-argument constructor uses the window's decor view as
 * that root, and each required lookup fails if the id is absent or the view has the wrong type.
 * Five clickable views are kept in the view7f... fields so unbind can detach their listeners, and
 * the click listeners are debounced against rapid repeats. unbind clears every field set here and
 * may run only once.
 */
package com.braberel.manager.ui.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

/**
 * 扫一扫
 */
public class ScanActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    private ScanActivity target;

    /**
     * Kept only so unbind can remove the click listeners it attached.
     */
    private View view7f0901d4;
    private View view7f0907c2;
    private View view7f090d79;
    private View view7f090ccd;
    private View view7f090d15;

    public ScanActivity_ViewBinding(ScanActivity target) {
        // Binds against the whole window, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ScanActivity_ViewBinding(ScanActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler for this view.
        view = Utils.findRequiredView(source, R.id.capture_finish_btn, "field 'captureFinishBtn' and method 'finishReturn'");
        target.captureFinishBtn = Utils.castView(view, R.id.capture_finish_btn, "field 'captureFinishBtn'", LinearLayout.class);
        view7f0901d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishReturn();
            }
        });
        view = Utils.findRequiredView(source, R.id.open_light_btn, "field 'openLightBtn' and method 'setLight'");
        target.openLightBtn = Utils.castView(view, R.id.open_light_btn, "field 'openLightBtn'", LinearLayout.class);
        view7f0907c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLight();
            }
        });
        target.topMask = Utils.findRequiredViewAsType(source, R.id.top_mask, "field 'topMask'", RelativeLayout.class);
        target.captureScanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'captureScanLine'", ImageView.class);
        target.llQrCode = Utils.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
        target.captureScanLineVertical = Utils.findRequiredViewAsType(source, R.id.capture_scan_line_vertical, "field 'captureScanLineVertical'", ImageView.class);
        target.llExp = Utils.findRequiredViewAsType(source, R.id.ll_exp, "field 'llExp'", RelativeLayout.class);
        target.tvCodeDes = Utils.findRequiredViewAsType(source, R.id.tv_code_des, "field 'tvCodeDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_qrcode_option, "field 'qrcodeOptionView' and method 'selectQRCode'");
        target.qrcodeOptionView = Utils.castView(view, R.id.tv_qrcode_option, "field 'qrcodeOptionView'", TextView.class);
        view7f090d79 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectQRCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_express_option, "field 'expressOptionView' and method 'selectExpress'");
        target.expressOptionView = Utils.castView(view, R.id.tv_express_option, "field 'expressOptionView'", TextView.class);
        view7f090ccd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectExpress();
            }
        });
        target.toolReturn = Utils.findRequiredViewAsType(source, R.id.tool_return, "field 'toolReturn'", ImageView.class);
        target.openLightIcon = Utils.findRequiredViewAsType(source, R.id.open_light_icon, "field 'openLightIcon'", ImageView.class);
        // The manual-input view is bound for its click only and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.tv_manual_input, "method 'selectManualInput'");
        view7f090d15 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectManualInput();
            }
        });
    }

    @Override
    public void unbind() {
        ScanActivity target = this.target;
        // A second unbind fails at once rather than running on views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.captureFinishBtn = null;
        target.openLightBtn = null;
        target.topMask = null;
        target.captureScanLine = null;
        target.llQrCode = null;
        target.captureScanLineVertical = null;
        target.llExp = null;
        target.tvCodeDes = null;
        target.qrcodeOptionView = null;
        target.expressOptionView = null;
        target.toolReturn = null;
        target.openLightIcon = null;

        // Removing the listeners drops their references to the activity held by views that may
        // outlive it.
        view7f0901d4.setOnClickListener(null);
        view7f0901d4 = null;
        view7f0907c2.setOnClickListener(null);
        view7f0907c2 = null;
        view7f090d79.setOnClickListener(null);
        view7f090d79 = null;
        view7f090ccd.setOnClickListener(null);
        view7f090ccd = null;
        view7f090d15.setOnClickListener(null);
        view7f090d15 = null;
    }
}
