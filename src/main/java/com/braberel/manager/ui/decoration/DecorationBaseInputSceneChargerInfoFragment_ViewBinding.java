/*
 * Binds the fragment's layout views to its fields and click methods, and later undoes that. The
 * constructor looks up each view by id in source, assigns it to the target field and, for
 * clickable views, installs a DebouncingOnClickListener that forwards to onClick, uploadIdCard or
 * changeHeadPortrait. unbind clears the target's fields and removes every listener, and may run
 * only once per binding.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class DecorationBaseInputSceneChargerInfoFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; its null value afterwards is how unbind detects a
     * second call.
     */
    private DecorationBaseInputSceneChargerInfoFragment target;

    /**
     * Views that received click listeners, kept so unbind can remove them; the ll_head view has no
     * field in the fragment and is stored only here.
     */
    private View view2131297482;
    private View view2131299477;
    private View view2131299695;
    private View view2131297477;
    private View view2131297480;
    private View view2131297902;

    public DecorationBaseInputSceneChargerInfoFragment_ViewBinding(final DecorationBaseInputSceneChargerInfoFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised if the view is
        // missing or of the wrong type.
        view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onClick'");
        target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
        view2131297482 = view;
        // DebouncingOnClickListener filters rapid repeat taps before forwarding the view to the
        // fragment's handler, which then dispatches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        view2131299477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_previous, "field 'tvPrevious' and method 'onClick'");
        target.tvPrevious = Utils.castView(view, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
        view2131299695 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_positive, "field 'imgPositive' and method 'uploadIdCard'");
        target.imgPositive = Utils.castView(view, R.id.img_positive, "field 'imgPositive'", ImageView.class);
        view2131297477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadIdCard(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_reverse, "field 'imgReverse' and method 'uploadIdCard'");
        target.imgReverse = Utils.castView(view, R.id.img_reverse, "field 'imgReverse'", ImageView.class);
        view2131297480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadIdCard(p0);
            }
        });
        // ll_head only gets a listener; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.ll_head, "method 'changeHeadPortrait'");
        view2131297902 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeHeadPortrait();
            }
        });
    }

    @Override
    public void unbind() {
        DecorationBaseInputSceneChargerInfoFragment target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so fragment code must not touch them
        // past unbind.
        target.imgScan = null;
        target.etMobile = null;
        target.etIdCard = null;
        target.tvCommit = null;
        target.tvPrevious = null;
        target.tv4 = null;
        target.imgHead = null;
        target.etName = null;
        target.imgPositive = null;
        target.imgReverse = null;

        // Removing the listeners drops the views' references to the target held by the anonymous
        // listeners.
        view2131297482.setOnClickListener(null);
        view2131297482 = null;
        view2131299477.setOnClickListener(null);
        view2131299477 = null;
        view2131299695.setOnClickListener(null);
        view2131299695 = null;
        view2131297477.setOnClickListener(null);
        view2131297477 = null;
        view2131297480.setOnClickListener(null);
        view2131297480 = null;
        view2131297902.setOnClickListener(null);
        view2131297902 = null;
    }
}
