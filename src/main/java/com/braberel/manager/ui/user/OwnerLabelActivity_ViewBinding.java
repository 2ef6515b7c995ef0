/*
 * Binds OwnerLabelActivity's annotated view fields by id from a root view on top of the base class
 * bindings. It also routes clicks on the search text view to onSearchClick. unbind reverses this,
 * clearing the fields and the listener so that the binding can be used only once.
 */
package com.braberel.manager.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class OwnerLabelActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind, which uses the null to detect a second call.
     */
    private OwnerLabelActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View txSearchView;

    @UiThread
    public OwnerLabelActivity_ViewBinding(OwnerLabelActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OwnerLabelActivity_ViewBinding(OwnerLabelActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // message names the field.
        target.txLabelChoose = Utils.findRequiredViewAsType(source, R.id.tx_label_choose, "field 'txLabelChoose'", TextView.class);
        target.recyclerViewLabelChoose = Utils.findRequiredViewAsType(source, R.id.recycler_view_label_choose, "field 'recyclerViewLabelChoose'", RecyclerView.class);
        target.txPleaseChooseLabel = Utils.findRequiredViewAsType(source, R.id.tx_please_choose_label, "field 'txPleaseChooseLabel'", TextView.class);
        target.recyclerViewAllLabel = Utils.findRequiredViewAsType(source, R.id.recycler_view_all_label, "field 'recyclerViewAllLabel'", RecyclerView.class);
        target.edit_label = Utils.findRequiredViewAsType(source, R.id.edit_label, "field 'edit_label'", EditText.class);
        target.linear_choose_label = Utils.findRequiredViewAsType(source, R.id.linear_choose_label, "field 'linear_choose_label'", LinearLayout.class);
        View view;
        // The view is looked up once and serves both the field and the click handler, which the
        // message names together.
        view = Utils.findRequiredView(source, R.id.tx_search, "field 'txSearch' and method 'onSearchClick'");
        target.txSearch = Utils.castView(view, R.id.tx_search, "field 'txSearch'", TextView.class);
        txSearchView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not
        // start and then cancel a search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSearchClick();
            }
        });
        target.recycler_view_search_label = Utils.findRequiredViewAsType(source, R.id.recycler_view_search_label, "field 'recycler_view_search_label'", RecyclerView.class);
        target.ownerLabelLayout = Utils.findRequiredViewAsType(source, R.id.owner_label_layout, "field 'ownerLabelLayout'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        OwnerLabelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txLabelChoose = null;
        target.recyclerViewLabelChoose = null;
        target.txPleaseChooseLabel = null;
        target.recyclerViewAllLabel = null;
        target.edit_label = null;
        target.linear_choose_label = null;
        target.txSearch = null;
        target.recycler_view_search_label = null;
        target.ownerLabelLayout = null;

        // Detaching the listener drops the view's reference to the activity through this binding.
        txSearchView.setOnClickListener(null);
        txSearchView = null;

        // Base class bindings are cleared last, reversing the constructor's order.
        super.unbind();
    }
}
