/*
 * Generated view binding for CarCheckInEntranceActivity. The constructor fills the activity's four
 * view fields from the layout and wires the two manual-input views to goInput through debouncing
 * click listeners. unbind reverses this: it nulls the fields, detaches the listeners and then lets
 * the base binding clear its own views. It can run only once per binding.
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

public class CarCheckInEntranceActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private CarCheckInEntranceActivity target;

    /**
     * Both clickable views are kept so unbind can remove their listeners later.
     */
    private View inputNumBtnView;
    private View inputNumLayoutView;

    public CarCheckInEntranceActivity_ViewBinding(CarCheckInEntranceActivity target) {
        // When no root view is given, the activity's decor view is used, so every id is looked up
        // in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The base binding runs first so the title-bar views it owns are bound before this class binds
     * its own.
     */
    public CarCheckInEntranceActivity_ViewBinding(CarCheckInEntranceActivity target, View source) {
        super(target, source);

        this.target = target;

        // A required lookup fails with an error naming the field when the id is missing or has
        // another view type, instead of leaving the field null.
        target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
        target.inputImg = Utils.findRequiredViewAsType(source, R.id.input_img, "field 'inputImg'", ImageView.class);
        target.scan_num_layout = Utils.findRequiredViewAsType(source, R.id.scan_num_layout, "field 'scan_num_layout'", LinearLayout.class);
        target.scan_num_btn = Utils.findRequiredViewAsType(source, R.id.scan_num_btn, "field 'scan_num_btn'", FancyButton.class);
        View view;
        view = Utils.findRequiredView(source, R.id.input_num_btn, "method 'goInput'");
        inputNumBtnView = view;
        // The debouncing listener drops a click that comes right after another, so goInput is not
        // run twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goInput();
            }
        });
        view = Utils.findRequiredView(source, R.id.input_num_layout, "method 'goInput'");
        inputNumLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goInput();
            }
        });
    }

    @Override
    public void unbind() {
        CarCheckInEntranceActivity target = this.target;
        // Calling unbind a second time throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carImg = null;
        target.inputImg = null;
        target.scan_num_layout = null;
        target.scan_num_btn = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        inputNumBtnView.setOnClickListener(null);
        inputNumBtnView = null;
        inputNumLayoutView.setOnClickListener(null);
        inputNumLayoutView = null;

        super.unbind();
    }
}
