/*
 * Binds the feedback screen's input views and its two action buttons to
 * InspectionFeedbackActivity. The constructor finds each required view, keeps the two buttons in
 * fields, and routes their clicks to confirmSubmit and uploadLater. unbind clears the activity's
 * fields, detaches both listeners so the views stop calling into the activity, and then lets the
 * superclass release its own bindings.
 */
package com.braberel.manager.ui.inspection;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.widget.NormalUploadLayout;

public class InspectionFeedbackActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private InspectionFeedbackActivity target;

    private View view7f0901ab;
    private View view7f0901ae;

    public InspectionFeedbackActivity_ViewBinding(InspectionFeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InspectionFeedbackActivity_ViewBinding(final InspectionFeedbackActivity target, View source) {
        super(target, source);
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.uploadLayout = Utils.findRequiredViewAsType(source, R.id.image_upload_layout, "field 'uploadLayout'", NormalUploadLayout.class);
        target.locationView = Utils.findRequiredViewAsType(source, R.id.located_position, "field 'locationView'", TextView.class);
        // Fetched once as a plain View, cast for the field, and kept so unbind can detach its
        // listener. The description names both the field and the method that depend on this id.
        View submitButton = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'confirmSubmit'");
        target.submitButton = Utils.castView(submitButton, R.id.button_submit, "field 'submitButton'", TextView.class);
        view7f0901ab = submitButton;
        // DebouncingOnClickListener ignores rapid repeat taps, which lowers the chance of sending
        // the same feedback twice.
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.confirmSubmit();
            }
        });
        View uploadLaterButton = Utils.findRequiredView(source, R.id.button_upload_later, "field 'uploadLaterButton' and method 'uploadLater'");
        target.uploadLaterButton = Utils.castView(uploadLaterButton, R.id.button_upload_later, "field 'uploadLaterButton'", TextView.class);
        view7f0901ae = uploadLaterButton;
        uploadLaterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.uploadLater();
            }
        });
    }

    @Override
    public void unbind() {
        InspectionFeedbackActivity target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.uploadLayout = null;
        target.locationView = null;
        target.submitButton = null;
        target.uploadLaterButton = null;

        // Removing the listeners means a tap after unbind cannot call confirmSubmit or uploadLater
        // on a released activity.
        view7f0901ab.setOnClickListener(null);
        view7f0901ab = null;
        view7f0901ae.setOnClickListener(null);
        view7f0901ae = null;

        super.unbind();
    }
}
