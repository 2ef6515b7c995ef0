/*
 * Wires the revisit-record activity to its layout. The constructor looks up six views by id,
 * stores them in the activity's fields, and attaches the submit button's click listener. unbind
 * undoes each step. The base binding sets up the inherited views first, and its unbind runs last.
 */
package com.braberel.manager.ui.businessorder;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class BusinessOrderAddRevisitRecordActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    /**
     * Set in the constructor and cleared in unbind; a null value means the bindings are already
     * gone.
     */
    private BusinessOrderAddRevisitRecordActivity target;

    /**
     * Kept only so that unbind can remove the listener from the submit button.
     */
    private View submitView;

    public BusinessOrderAddRevisitRecordActivity_ViewBinding(BusinessOrderAddRevisitRecordActivity target) {
        // With no root given, lookups search the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BusinessOrderAddRevisitRecordActivity_ViewBinding(final BusinessOrderAddRevisitRecordActivity target,
                                                             View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.qualityRatingBar = Utils.findRequiredViewAsType(source, R.id.quality_rating_bar, "field 'qualityRatingBar'", SimpleRatingBar.class);
        target.qualityRatingView = Utils.findRequiredViewAsType(source, R.id.quality_rating, "field 'qualityRatingView'", TextView.class);
        target.speedRatingBar = Utils.findRequiredViewAsType(source, R.id.speed_rating_bar, "field 'speedRatingBar'", SimpleRatingBar.class);
        target.speedRatingView = Utils.findRequiredViewAsType(source, R.id.speed_rating, "field 'speedRatingView'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.button_submit, "method 'submit'");
        submitView = view;
        // ButterKnife's debouncing listener drops further taps until the main thread has handled
        // the first one, so a quick double tap calls submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        BusinessOrderAddRevisitRecordActivity target = this.target;
        // A second call fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;
        target.qualityRatingBar = null;
        target.qualityRatingView = null;
        target.speedRatingBar = null;
        target.speedRatingView = null;
        target.editText = null;

        // Detaching the listener drops the button's reference to the anonymous listener, which
        // captured the activity.
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
