/*
 * Variant of the ID-card scanning screen that places a "manual input" text link in the bottom-end
 * corner of the camera layout. Tapping it logs an analytics event, closes the camera screen and
 * opens IdCardInputActivity so the number can be typed instead. Everything else comes from
 * ScanIdCardActivity.
 */
package com.braberel.manager.ui.checkin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braberel.manager.R;
import com.braberel.manager.ui.ocr.ScanIdCardActivity;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;

public class IdCardCameraInputActivity extends ScanIdCardActivity {

    /**
     * Holds this activity so the inner click listener can use it both as a Context and as an
     * Activity to finish.
     */
    private Context mContext ;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

     mContext=this;
        // Needs the parent's camera_layout container to exist once super.onCreate has built the
        // content view.
        RelativeLayout relativeLayoutTotal = findViewById(R.id.camera_layout);
        initInputTextView(relativeLayoutTotal);
    }
    /**
     * Builds the link in code rather than in XML so it can sit on top of the inherited camera
     * layout.
     */
    private void initInputTextView(RelativeLayout rlContent){
        TextView tvInput = new TextView(this);
        tvInput.setText("手动输入");
        tvInput.setTextColor(ContextCompat.getColor(this,R.color.white));
        Drawable paddingDrawable = ContextCompat.getDrawable(this, R.drawable.id_card_input);
        paddingDrawable.setBounds(0, 0, paddingDrawable.getMinimumWidth(), paddingDrawable.getMinimumHeight());// 必须设置图片大小，否则不显示
        // Places the icon to the left of the text, with 8dp between them.
        tvInput.setCompoundDrawables(paddingDrawable, null, null, null);
        tvInput.setCompoundDrawablePadding(Utils.dpToPx(this,8));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is the RelativeLayout value for true; these two rules anchor the link to the parent's
        // bottom-end corner.
        lp.addRule(RelativeLayout.ALIGN_PARENT_END,-1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM ,-1);
        // Insets the link 15dp from the end and bottom edges.
        lp.setMargins(0, 0, Utils.dpToPx(this,15), Utils.dpToPx(this,15));
        tvInput.setOnClickListener(new InputOnClickListener());
        tvInput.setLayoutParams(lp);

        rlContent.addView(tvInput);
    }
    private class InputOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            BuriedPointUtils.onEvent(mContext,"person_sign_idscan_manual_input_click");
            // The camera screen is finished before the input screen opens, so going back from
            // manual input does not return to the scanner.
            UIHelper.finish((Activity) mContext);
            UIHelper.jump(mContext, IdCardInputActivity.class);
        }
    }
}
