/*
 * Binds PanelMainNewActivity's notice text, flashlight icon, tab layout, view pager and search box
 * into its fields. It also connects the back, flashlight and search buttons to goBack,
 * toggleFlashLight and filter through debouncing listeners. The three button views are kept only
 * so unbind can detach their listeners after it clears the fields.
 */
package com.braberel.manager.ui.panel.newui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.ui.parameter.tablayout.TabLayout;

public class PanelMainNewActivity_ViewBinding implements Unbinder {
    private PanelMainNewActivity target;

    private View view7f090165;
    private View view7f09018d;
    private View view7f0901a4;

    public PanelMainNewActivity_ViewBinding(PanelMainNewActivity target) {
        // Searches the whole window from its decor view, so it must run after the activity has set
        // its content view.
        this(target, target.getWindow().getDecorView());
    }

    public PanelMainNewActivity_ViewBinding(final PanelMainNewActivity target, View source) {
        this.target = target;

        // Each lookup is required and fails with an error naming the quoted field if the id is
        // missing or the view has another type.
        target.notifyText = Utils.findRequiredViewAsType(source, R.id.notify_text, "field 'notifyText'", TextView.class);
        target.flashlightIconView = Utils.findRequiredViewAsType(source, R.id.iv_flashlight, "field 'flashlightIconView'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id_tablayout, "field 'tabLayout'", TabLayout.class);
        // viewPager and et_search take their ids from com.wishare.butlerforbaju.R and the rest
        // from com.braberel.manager.R, as in the activity's @BindView fields.
        target.viewPager = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.et_search = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.et_search, "field 'et_search'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.button_back, "method 'goBack'");
        view7f090165 = view;
        // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast
        // double tap calls goBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_flashlight, "method 'toggleFlashLight'");
        view7f09018d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleFlashLight();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_search, "method 'filter'");
        view7f0901a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filter();
            }
        });
    }

    @Override
    public void unbind() {
        PanelMainNewActivity target = this.target;
        // Unbinding twice throws, since target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.notifyText = null;
        target.flashlightIconView = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.et_search = null;

        // Clearing the listeners releases the anonymous classes that refer to the activity.
        view7f090165.setOnClickListener(null);
        view7f090165 = null;
        view7f09018d.setOnClickListener(null);
        view7f09018d = null;
        view7f0901a4.setOnClickListener(null);
        view7f0901a4 = null;
    }
}
