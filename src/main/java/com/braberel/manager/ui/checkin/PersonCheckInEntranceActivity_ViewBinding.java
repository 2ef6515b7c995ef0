/*
 * Binds PersonCheckInEntranceActivity's views from a root view, which defaults to the window's
 * decor view. It wires both plain-entry views to onLlNormalCheckInClicked through debouncing
 * listeners. The ID-card views are only looked up here. unbind clears the fields and those two
 * listeners and may run once; a second call throws IllegalStateException.
 */
package com.braberel.manager.ui.checkin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

import mehdi.sakout.fancybuttons.FancyButton;

public class PersonCheckInEntranceActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private PersonCheckInEntranceActivity target;

    /**
     * Kept so unbind can detach the click listeners set on these views.
     */
    private View inputNumBtnView;
    private View llNormalCheckInView;

    public PersonCheckInEntranceActivity_ViewBinding(PersonCheckInEntranceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonCheckInEntranceActivity_ViewBinding(PersonCheckInEntranceActivity target, View source) {
        super(target, source);
        this.target = target;

        // The required lookup fails when the id is absent or the view has another type, and the
        // description string names the field in that error.
        target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
        target.inputImg = Utils.findRequiredViewAsType(source, R.id.input_img, "field 'inputImg'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.input_num_btn, "field 'inputNumBtn' and method 'onLlNormalCheckInClicked'");
        target.inputNumBtn = Utils.castView(view, R.id.input_num_btn, "field 'inputNumBtn'", FancyButton.class);
        inputNumBtnView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so one quick double tap
        // opens the visitor screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlNormalCheckInClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_normal_check_in, "field 'llNormalCheckIn' and method 'onLlNormalCheckInClicked'");
        target.llNormalCheckIn = Utils.castView(view, R.id.ll_normal_check_in, "field 'llNormalCheckIn'", LinearLayout.class);
        llNormalCheckInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlNormalCheckInClicked();
            }
        });
        // No listener is set on these two views here; the activity's setContent attaches them.
        target.ll_decoration_check_in = Utils.findRequiredViewAsType(source, R.id.ll_decoration_check_in, "field 'll_decoration_check_in'", LinearLayout .class);
        target.scan_num_btn = Utils.findRequiredViewAsType(source, R.id.scan_num_btn, "field 'scan_num_btn'", FancyButton .class);
    }

    @Override
    public void unbind() {
        PersonCheckInEntranceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above.
        this.target = null;

        target.carImg = null;
        target.inputImg = null;
        target.inputNumBtn = null;
        target.llNormalCheckIn = null;
        target.ll_decoration_check_in = null;
        target.scan_num_btn = null;

        // Only the two views that received listeners in the constructor are detached.
        inputNumBtnView.setOnClickListener(null);
        inputNumBtnView = null;
        llNormalCheckInView.setOnClickListener(null);
        llNormalCheckInView = null;

        super.unbind();
    }
}
