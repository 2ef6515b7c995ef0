/*
 * Base screen for inspection details. It supplies the layout, the title taken from the intent, the
 * shared extra keys and the views bound by ButterKnife. Subclasses fill these views: setContent is
 * empty here so a subclass can provide its own setup, and isDecoration gives them a common test
 * for the decoration inspection type.
 */
package com.braberel.manager.ui.inspection;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.widget.NormalImageShowLayout;

public class InspectionDetailActivity extends BaseTitleLoadViewActivity {
    
    /**
     * Extra keys that subclasses use both when starting the screen and when reading the intent.
     */
    protected static final String EXTRA_TITLE = "title";
    protected static final String EXTRA_LOG_ID = "logId";

    @BindView(R.id.decoration_phase_layout)
    LinearLayout decorationPhaseLayout;
    @BindView(R.id.inspection_type)
    TextView typeView;
    @BindView(R.id.decoration_phase)
    TextView decorationPhaseView;
    @BindView(R.id.plan_time)
    TextView planTimeView;
    @BindView(R.id.interval)
    TextView intervalView;
    @BindView(R.id.feedback_layout)
    LinearLayout feedbackLayout;
    @BindView(R.id.inspect_man)
    TextView inspectManView;
    @BindView(R.id.button_dial_inspect_man)
    LinearLayout dialInspectManButton;
    @BindView(R.id.done_time)
    TextView doneTimeView;
    @BindView(R.id.inspection_result)
    TextView resultView;
    @BindView(R.id.remark)
    TextView remarkView;
    @BindView(R.id.image_layout)
    NormalImageShowLayout imageLayout;
    @BindView(R.id.located_position)
    TextView locatedPositionView;
    @BindView(R.id.content_container)
    LinearLayout contentContainer;
    @BindView(R.id.button_complete_inspection)
    TextView completeInspectionButton;
    @BindView(R.id.plan_user)
    TextView plan_user;
    @BindView(R.id.plan_phone)
    ImageView plan_phone;
    @BindView(R.id.dp_arrow_mark)
    ImageView dpArrowMark;
    @BindView(R.id.sign_user)
    TextView sign_user;
    @BindView(R.id.linear_play_people)
    LinearLayout linear_play_people;
    @BindView(R.id.img_sign)
    ImageView img_sign;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_inspection_detail;
    }

    @Override
    protected void setContent() {

    }

    @Override
    protected String getTitleString() {
        // Returns null when the intent carries no title extra.
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    /**
     * Only the exact string "3" matches. Null or any other value gives false.
     */
    protected boolean isDecoration(String type){
        return "3".equals(type);
    }
}
