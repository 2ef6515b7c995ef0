/*
 * Shows up to four thumbnails from a list of image URLs in fixed slots and opens a full-screen
 * viewer when one is tapped. setImageUrls stores the list, hides the whole layout when the list is
 * empty and redraws the four slots. A tapped slot starts DisplayActivity with every URL and the
 * index of that slot.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NormalImageShowLayout extends LinearLayout {
    private Context mContext;
    private View contentView;
    private List<String> imageUrls = new ArrayList<>();
    private List<Integer> imageIds = Arrays.asList(R.id.img1, R.id.img2, R.id.img3, R.id.img4);

    /**
     * This constructor neither stores the context nor inflates the content, so only the attribute
     * constructor leaves the view ready for setImageUrls.
     */
    public NormalImageShowLayout(Context context) {
        super(context);
    }

    public NormalImageShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        addShowView(context);
    }

    private void addShowView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_normal_image_show, this, false);
        addView(contentView);
    }

    public void setImageUrls(List<String> imageUrls) {
        setImageUrls(imageUrls, true);
    }

    public void setImageUrls(List<String> imageUrls, boolean enableClickListener) {
        this.imageUrls = imageUrls;
        // A null or empty list gives GONE, so the layout takes no space. Slots beyond a shorter
        // list become INVISIBLE instead and keep their space.
        setVisibility(ListUtils.isListEmpty(imageUrls) ? GONE : VISIBLE);
        imageDisplay(enableClickListener);
    }

    private void imageDisplay(boolean enableClickListener) {
        // Only the first four URLs are drawn. With six URLs, slots 0 to 3 load the first four, and
        // the other two are seen only in the viewer.
        int imgSize = ListUtils.isListEmpty(imageUrls) ? 0 : imageUrls.size();
        for (int i = 0; i < 4; i++) {
            View view = contentView.findViewById(imageIds.get(i));
            if (i < imgSize) {
                // Loads the small form of each URL, with the placeholder drawable shown while it
                // loads and if loading fails.
                Glide.with(mContext)
                        .load(Utils.getImageSmallUrl(imageUrls.get(i)))
                        .error(R.drawable.img_placeholder)
                        .placeholder(R.drawable.img_placeholder)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .into((ImageView) view);
                view.setVisibility(VISIBLE);
                if (enableClickListener) {
                    view.setOnClickListener(new ClickBigImage(i));
                }
            } else {
                view.setVisibility(INVISIBLE);
            }
        }
    }

    private class ClickBigImage implements View.OnClickListener {
        private int mIndex;

        public ClickBigImage(int index) {
            this.mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Builds the image list from imageUrls at click time, so it follows the latest
            // setImageUrls call. With six URLs, tapping slot 2 opens the viewer at position 2 over
            // all six.
            Intent intent = new Intent(mContext, DisplayActivity.class);
            ArrayList<ImageBean> images = new ArrayList<>();
            for (String img : imageUrls) {
                ImageBean imageBean = new ImageBean();
                imageBean.setName(img);
                images.add(imageBean);
            }
            intent.putExtra("imgs", images);
            intent.putExtra("position", mIndex);
            UIHelper.jump(mContext, intent);
        }
    }
}
