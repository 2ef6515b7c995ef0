/*
 * Displays one instruction image that Glide loads from the "url" intent extra into a zoomable
 * PhotoView, drawing a tenth-scale thumbnail first.
 */
package com.braberel.manager.ui.sharedparking;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;

public class ParkingInstructionActivity extends BaseTitleLoadViewActivity {

    @BindView(R.id.photo_view)
    PhotoView photoView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_parking_instruction;
    }

    @Override
    protected void setContent() {

        String url = getIntent().getStringExtra("url");
        // If the extra is missing, the null url is passed to Glide unchanged.
        Glide.with(this).load(url).thumbnail(0.1f).into(photoView);
    }

    @Override
    protected String getTitleString() {
        return "车位指示";
    }
}
