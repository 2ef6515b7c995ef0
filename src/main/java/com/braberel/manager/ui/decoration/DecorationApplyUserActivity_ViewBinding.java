/*
 * ButterKnife view binding for the apply-owner screen. The constructor looks up the required views
 * by id, assigns them to the Activity's fields and wires the house selector click to
 * onSelectHouseClicked. unbind reverses all of this and may run only once.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.buildInputView.BuildInputView;

public class DecorationApplyUserActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {

    private DecorationApplyUserActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View llTopSelectHouseView;

    public DecorationApplyUserActivity_ViewBinding(DecorationApplyUserActivity target) {
        // The single-argument form binds against the Activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DecorationApplyUserActivity_ViewBinding(final DecorationApplyUserActivity target, View source) {
        super(target, source);
        this.target = target;
        target.viewBuildInput = Utils.findRequiredViewAsType(source, R.id.view_build_input, "field 'viewBuildInput'", BuildInputView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);

        // The description names both the field and the click method, so a missing view reports
        // what depended on it.
        View view = Utils.findRequiredView(source, R.id.ll_top_select_house, "field 'llTopSelectHouse' and method 'onSelectHouseClicked'");
        target.llTopSelectHouse = Utils.castView(view, R.id.ll_top_select_house, "field 'llTopSelectHouse'", LinearLayout.class);
        llTopSelectHouseView = view;
        // The debouncing listener drops rapid repeat taps before they reach onSelectHouseClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectHouseClicked();
            }
        });

        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    }

    @Override
    public void unbind() {
        DecorationApplyUserActivity target = this.target;
        // A cleared target means unbind already ran; a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewBuildInput = null;
        target.rvList = null;
        target.llTopSelectHouse = null;
        target.tvRoomName = null;

        // The listener is removed so the view no longer holds the Activity through the anonymous
        // click handler.
        llTopSelectHouseView.setOnClickListener(null);
        llTopSelectHouseView = null;

        super.unbind();
    }
}
