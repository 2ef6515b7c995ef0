/*
 * Connects ParameterFragmentTab1's annotated fields to views found by id in the given root, and
 * wires the name text and phone icon to the fragment's no-argument onClick. The constructor does
 * all lookups and listener setup. unbind undoes it once, clearing the fragment's view fields and
 * both click listeners, and throws if it is called a second time.
 */
package com.braberel.manager.ui.parameter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.NewLineTextView;
import com.braberel.manager.view.RikimaruTextView;

public class ParameterFragmentTab1_ViewBinding implements Unbinder {
    private ParameterFragmentTab1 target;

    /**
     * Kept only so unbind can remove the click listener set on the name text view; view7f0904cd
     * does the same for the phone icon.
     */
    private View view7f090d1f;
    private View view7f0904cd;

    public ParameterFragmentTab1_ViewBinding(ParameterFragmentTab1 target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field description if the id is missing from
        // the layout or the view has a different type.
        target.llParameterBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_parameter_base_info, "field 'llParameterBaseInfo'", LinearLayout.class);
        target.tvTechDetail = Utils.findRequiredViewAsType(source, R.id.tv_tech_detail, "field 'tvTechDetail'", RikimaruTextView.class);
        target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'llBaseInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_name_tel, "field 'tvNameTel' and method 'onClick'");
        target.tvNameTel = Utils.castView(view, R.id.tv_name_tel, "field 'tvNameTel'", NewLineTextView.class);
        view7f090d1f = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap opens the call dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.tv1 = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.tv1, "field 'tv1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_tel, "field 'imgTel' and method 'onClick'");
        target.imgTel = Utils.castView(view, R.id.img_tel, "field 'imgTel'", ImageView.class);
        view7f0904cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.tv_lat_lng_value = Utils.findRequiredViewAsType(source, R.id.tv_lat_lng_value, "field 'tv_lat_lng_value'", TextView.class);
        target.tv_get_lat_lng = Utils.findRequiredViewAsType(source, R.id.tv_get_lat_lng, "field 'tv_get_lat_lng'", TextView.class);
        target.edit_install_height = Utils.findRequiredViewAsType(source, R.id.edit_install_height, "field 'edit_install_height'", EditText.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);

    }

    @Override
    public void unbind() {
        ParameterFragmentTab1 target = this.target;
        // A second unbind fails because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParameterBaseInfo = null;
        target.tvTechDetail = null;
        target.llBaseInfo = null;
        target.tvNameTel = null;
        target.tv1 = null;
        target.imgTel = null;
        target.tv_lat_lng_value = null;
        target.tv_get_lat_lng = null;
        target.edit_install_height = null;
        target.tv_confirm = null;

        // Listeners are removed so the retained views no longer call into the fragment.
        view7f090d1f.setOnClickListener(null);
        view7f090d1f = null;
        view7f0904cd.setOnClickListener(null);
        view7f0904cd = null;
    }
}
