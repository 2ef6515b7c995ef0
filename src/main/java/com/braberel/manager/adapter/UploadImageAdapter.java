/*
 * Pages through images given as strings in a ViewPager, with one ScaleImageView per entry sized
 * square to the display width. Tapping a page opens DisplayActivity with the full list and the
 * tapped position. instantiateItem adds the view to the container and returns it as the page key,
 * which both isViewFromObject and destroyItem rely on.
 */
package com.braberel.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.ScaleImageView;

import java.util.ArrayList;

public class UploadImageAdapter extends PagerAdapter {
    /**
     * The same list is sent to DisplayActivity under "string_imgs" on every tap.
     */
    ArrayList<String> images;
    private Context context;

    public UploadImageAdapter(Context context, ArrayList<String> images) {
        this.images = images;
        this.context = context;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        ScaleImageView imageView = new ScaleImageView(context);

        imageView.setAdjustViewBounds(true);

        // Width and height both take displayWidth, so each page is square.
        imageView.setImageWidth(LMmanagerApplicaotion.displayWidth);

        imageView.setImageHeight(LMmanagerApplicaotion.displayWidth);

        imageView.setImageBitmap(Utils.getBitmap(context, images.get(position), 480, 800));

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DisplayActivity.class);
                intent.putExtra("string_imgs", images);
                intent.putExtra("position", position);
                UIHelper.jump(context, intent);
            }
        });

        ((ViewPager) view).addView(imageView, 0);

        return imageView;

    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The page key is the view itself, so equality here matches a page to its view.
        return view.equals(obj);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    /**
     * No state is saved, and restoreState ignores what it receives, so pages are rebuilt from the
     * list.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

}
