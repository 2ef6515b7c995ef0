/*
 * Finds the rating bars, labels and text box of OrderAssessActivity inside a source view, stores
 * them in its fields, and sends clicks on the submit button to submit(). The constructor fills
 * every field the activity reads in setContent; unbind reverses this once and then hands off to
 * the superclass.
 */
package com.braberel.manager.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class OrderAssessActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private OrderAssessActivity target;

    /**
     * Kept only so unbind can remove the submit button's click listener.
     */
    private View view2131296683;

    public OrderAssessActivity_ViewBinding(OrderAssessActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OrderAssessActivity_ViewBinding(final OrderAssessActivity target, View source) {
        // The superclass binds its own views before any lookup here.
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source or the view has another
        // type; the quoted text names the field in that message.
        target.qualityRatingBar = Utils.findRequiredViewAsType(source, R.id.quality_rating_bar, "field 'qualityRatingBar'", SimpleRatingBar.class);
        target.qualityRatingView = Utils.findRequiredViewAsType(source, R.id.quality_rating, "field 'qualityRatingView'", TextView.class);
        target.speedRatingBar = Utils.findRequiredViewAsType(source, R.id.speed_rating_bar, "field 'speedRatingBar'", SimpleRatingBar.class);
        target.speedRatingView = Utils.findRequiredViewAsType(source, R.id.speed_rating, "field 'speedRatingView'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.button_submit, "method 'submit'");
        view2131296683 = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap calls submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        OrderAssessActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qualityRatingBar = null;
        target.qualityRatingView = null;
        target.speedRatingBar = null;
        target.speedRatingView = null;
        target.editText = null;

        view2131296683.setOnClickListener(null);
        view2131296683 = null;

        // Superclass cleanup runs last, after this class's fields and listener are released.
        super.unbind();
    }
}
