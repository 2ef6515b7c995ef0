/*
 * Connects the inspection detail screen's widgets to the fields of InspectionDetailActivity, and
 * later releases them. The two-argument constructor first lets the superclass bind its own views.
 * It then finds each required view in the source tree by resource id and casts it to the field's
 * declared type. The one-argument form passes the activity window's decor view as that tree.
 * unbind works in reverse: it drops the target reference, nulls every field it set, and only then
 * hands off to the superclass.
 */
package com.braberel.manager.ui.inspection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.widget.NormalImageShowLayout;

/**
 * Set only between construction and unbind; a null value marks the binding as already released.
 */
public class InspectionDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private InspectionDetailActivity target;

    /**
     * Binds against the whole window, since the decor view contains the content layout, so every
     * id lookup below searches the full screen.
     */
    public InspectionDetailActivity_ViewBinding(InspectionDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * super runs first so the inherited title and loading views are bound before this class fills
     * its own fields. findRequiredViewAsType throws if the id is absent from the layout or the
     * view has another type, and the quoted string names the field in that error. A layout change
     * that drops or retypes any of these ids therefore fails at binding time instead of leaving a
     * null field.
     */
    public InspectionDetailActivity_ViewBinding(InspectionDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        target.typeView = Utils.findRequiredViewAsType(source, R.id.inspection_type, "field 'typeView'", TextView.class);
        target.decorationPhaseView = Utils.findRequiredViewAsType(source, R.id.decoration_phase, "field 'decorationPhaseView'", TextView.class);
        target.dpArrowMark = Utils.findRequiredViewAsType(source, R.id.dp_arrow_mark, "field 'dpArrowMark'", ImageView.class);
        target.decorationPhaseLayout = Utils.findRequiredViewAsType(source, R.id.decoration_phase_layout, "field 'decorationPhaseLayout'", LinearLayout.class);
        target.planTimeView = Utils.findRequiredViewAsType(source, R.id.plan_time, "field 'planTimeView'", TextView.class);
        target.intervalView = Utils.findRequiredViewAsType(source, R.id.interval, "field 'intervalView'", TextView.class);
        target.inspectManView = Utils.findRequiredViewAsType(source, R.id.inspect_man, "field 'inspectManView'", TextView.class);
        target.dialInspectManButton = Utils.findRequiredViewAsType(source, R.id.button_dial_inspect_man, "field 'dialInspectManButton'", LinearLayout.class);
        target.doneTimeView = Utils.findRequiredViewAsType(source, R.id.done_time, "field 'doneTimeView'", TextView.class);
        target.resultView = Utils.findRequiredViewAsType(source, R.id.inspection_result, "field 'resultView'", TextView.class);
        target.remarkView = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarkView'", TextView.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", NormalImageShowLayout.class);
        target.locatedPositionView = Utils.findRequiredViewAsType(source, R.id.located_position, "field 'locatedPositionView'", TextView.class);
        target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", LinearLayout.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
        target.completeInspectionButton = Utils.findRequiredViewAsType(source, R.id.button_complete_inspection, "field 'completeInspectionButton'", TextView.class);
        target.linear_play_people = Utils.findRequiredViewAsType(source, R.id.linear_play_people, "field 'linear_play_people'", LinearLayout.class);
        target.plan_user = Utils.findRequiredViewAsType(source, R.id.plan_user, "field 'plan_user'", TextView.class);
        // plan_phone is bound as an ImageView, while the other dial control above is a
        // LinearLayout; the class passed in each line must match the widget type used in the
        // layout.
        target.plan_phone = Utils.findRequiredViewAsType(source, R.id.plan_phone, "field 'plan_phone'", ImageView.class);
        target.img_sign = Utils.findRequiredViewAsType(source, R.id.img_sign, "field 'img_sign'", ImageView.class);
        target.sign_user = Utils.findRequiredViewAsType(source, R.id.sign_user, "field 'sign_user'", TextView.class);
    }

    @Override
    public void unbind() {
        InspectionDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.typeView = null;
        target.decorationPhaseView = null;
        target.dpArrowMark = null;
        target.decorationPhaseLayout = null;
        target.planTimeView = null;
        target.intervalView = null;
        target.inspectManView = null;
        target.dialInspectManButton = null;
        target.doneTimeView = null;
        target.resultView = null;
        target.remarkView = null;
        target.imageLayout = null;
        target.locatedPositionView = null;
        target.feedbackLayout = null;
        target.contentContainer = null;
        target.completeInspectionButton = null;
        target.linear_play_people = null;
        target.plan_user = null;
        target.plan_phone = null;
        target.img_sign = null;
        target.sign_user = null;

        // The superclass is unbound last, after this class's fields are cleared, which is the
        // reverse of the construction order.
        super.unbind();
    }
}
