/*
 * Shows one or more images full screen, either as a swipeable pager or as a single centered
 * bitmap. The static start method wraps each string in an ImageBean and puts the list and a start
 * position in the intent. onCreate then looks for a bean list, then a string list extra, then a
 * single URL extra, and uses the first one it finds to pick the display mode. Both list modes
 * share the inner ImageAdapter, which loads beans through FrescoUtils with a progress overlay and
 * decodes plain strings with Utils.getSmallBitmap. A page listener keeps the current-index label
 * in step with the pager, and both the close label and the back key finish the activity through
 * UIHelper.
 */
package com.braberel.manager.ui.query;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.sample.configs.ConfigConstants;
import com.facebook.fresco.sample.instrumentation.FrescoUtils;
import com.facebook.fresco.sample.instrumentation.InstrumentedDraweeView;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.layout_display)
public class DisplayActivity extends BaseActivity {

    /**
     * start writes these keys and onCreate reads them back. This file never writes the other two
     * keys onCreate reads, "string_imgs" and "single_url", so a caller has to put them on the
     * intent directly.
     */
    private static final String EXTRA_IMAGE_BEANS = "imgs";
    private static final String EXTRA_POSITION = "position";

    /**
     * Builds the intent for pager mode. A null or empty list adds no image extra, so onCreate
     * falls through to the other two extras; if neither is present, no image is shown. For
     * example, start(ctx, 2, [a, b, c]) opens on the third page with the labels "3" and "/3".
     */
    public static void start(Context context, int position, List<String> imgs) {
        Intent intent = new Intent(context, DisplayActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        if (imgs != null && !imgs.isEmpty()) {
            List<ImageBean> imageBeans = new ArrayList<>(imgs.size());
            for (String s : imgs) {
                ImageBean b = new ImageBean();
                b.setName(s);
                imageBeans.add(b);
            }
            // The raw cast lets the list go through the Serializable overload of putExtra.
            // onCreate reads it back with getSerializableExtra, so it has to round-trip as an
            // ArrayList of ImageBean.
            intent.putExtra(EXTRA_IMAGE_BEANS, (ArrayList) imageBeans);
        }
        UIHelper.jump(context, intent);
    }

    /**
     * ViewUtils.inject fills these from the ids in their annotations. crt_index and total_index
     * together form the "current/total" label, and display_single_image is used only in single-URL
     * mode.
     */
    @ViewInject(R.id.changeView)
    ViewPager pager;
    @ViewInject(R.id.crt_index)
    TextView crt_index;
    @ViewInject(R.id.total_index)
    TextView total_index;
    @ViewInject(R.id.display_single_image)
    ImageView display_single_image;
    @ViewInject(R.id.close_ui)
    TextView close_ui;
    /**
     * position holds the requested first page, or -1 when the extra is missing. string_imgs is
     * used only when the bean list is null.
     */
    private List<ImageBean> imgs;
    private int position;
    ArrayList<String> string_imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view access below depends on this call coming first.
        ViewUtils.inject(this);
        mContext = this;
        if (getIntent() != null) {
            imgs = (ArrayList<ImageBean>) getIntent().getSerializableExtra(
                    EXTRA_IMAGE_BEANS);
            // With -1 the index labels are never set, although the pager still opens on its first
            // page.
            position = getIntent().getIntExtra(EXTRA_POSITION, -1);

            // The sources are checked in order: bean list, then string list, then single URL. Only
            // the first one found is displayed.
            if (null == imgs) {
                string_imgs = (ArrayList<String>) getIntent().getSerializableExtra("string_imgs");
                if (null == string_imgs) {
                    String single_url = getIntent().getStringExtra("single_url");
                    if (!TextUtils.isEmpty(single_url)) {
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the image spans the full
                        // width, takes its height from its content and is centered in the
                        // RelativeLayout.
                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                -1, -2);
                        param.addRule(RelativeLayout.CENTER_IN_PARENT,
                                RelativeLayout.TRUE);
                        display_single_image.setScaleType(ImageView.ScaleType.FIT_XY);
                        display_single_image.setAdjustViewBounds(true);
                        display_single_image.setLayoutParams(param);
                        // The bitmap is decoded at a reduced 480 by 480 target, not at full
                        // resolution. The pager and its labels are not used in this mode.
                        Bitmap smallBitmap = Utils.getSmallBitmap(single_url, 480, 480);
                        display_single_image.setImageBitmap(smallBitmap);
                    }
                } else {
                    ImageAdapter adapter = new ImageAdapter(string_imgs);
                    pager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The labels are set only for a non-negative position. For example, position 1
                    // with four strings shows "2" and "/4".
                    if (position >= 0) {
                        pager.setCurrentItem(position);
                        total_index.setText(String.format("/%d",
                                string_imgs.size()));
                        crt_index.setText(String.valueOf(position + 1));
                    }
                    // Only the current-index label changes on each page change. total_index is set
                    // once above, so when no position was passed it keeps whatever text the layout
                    // gave it.
                    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int index) {
                            crt_index.setText(String.valueOf(index + 1));
                        }

                        @Override
                        public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            } else {
                // An empty bean list is not treated as a missing one. No adapter is set, and the
                // string-list and single-URL extras are never checked.
                if (imgs.size() > 0) {
                    ImageAdapter adapter = new ImageAdapter(imgs);
                    pager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (position >= 0) {
                        pager.setCurrentItem(position);
                        total_index.setText(String.format("/%d", imgs.size()));
                        crt_index.setText(String.valueOf(position + 1));
                    }
                    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int index) {
                            crt_index.setText(String.valueOf(index + 1));
                        }

                        @Override
                        public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }
        }

        // The close label is wired whichever display mode was chosen, including when nothing is
        // shown.
        close_ui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.finish(DisplayActivity.this);
            }
        });
    }

    /**
     * Back closes the screen through UIHelper.finish, the same as the close label. The method
     * returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.finish(this);
        }
        return false;
    }

    /**
     * Serves pages from exactly one of two sources. The constructor used decides whether
     * imageBeans or imageUrls is non-null, and getCount and instantiateItem both branch on that
     * null check.
     */
    class ImageAdapter extends PagerAdapter {
        List<ImageBean> imageBeans;
        ArrayList<String> imageUrls;
        private LayoutInflater inflater;

        public ImageAdapter(List<ImageBean> imageBeans) {
            inflater = getLayoutInflater();
            this.imageBeans = imageBeans;
        }

        public ImageAdapter(ArrayList<String> imageUrls) {
            inflater = getLayoutInflater();
            this.imageUrls = imageUrls;
        }

        /**
         * Each page object is the plain View that instantiateItem added, so removing it reverses
         * that addView.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            // Counts the string list when one is present and the bean list otherwise.
            return null == imageUrls ? imageBeans.size() : imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // The page is inflated without being attached so that it can be inserted at index 0 at
            // the end of this method.
            View v = inflater.inflate(R.layout.layout_pager_item, view, false);

            LinearLayout mGroup = v.findViewById(R.id.pager_item_image);

            // The page group and the drawee inside it are both sized to the application's stored
            // display width and height, so each page fills a screen-sized box.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LMmanagerApplicaotion.displayWidth, LMmanagerApplicaotion.displayHeight);
            param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mGroup.setLayoutParams(param);

            final InstrumentedDraweeView img = new InstrumentedDraweeView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LMmanagerApplicaotion.displayWidth, LMmanagerApplicaotion.displayHeight);
            img.setLayoutParams(params);
            mGroup.addView(img);
            // The FIT_CENTER hierarchy keeps the whole image visible inside that box.
            img.setHierarchy(ConfigConstants.getGenericDraweeHierarchy(mContext, ScalingUtils.ScaleType.FIT_CENTER));

            final RelativeLayout parent = v.findViewById(R.id.progress_layout);

            // String pages never show the progress overlay and are decoded right here at half the
            // display width on both sides. For example, a display 1080 wide gives a 540 by 540
            // target.
            if (null == imageBeans) {
                parent.setVisibility(View.GONE);
                img.setImageBitmap(Utils.getSmallBitmap(imageUrls.get(position), LMmanagerApplicaotion.displayWidth / 2, LMmanagerApplicaotion.displayWidth / 2));
            } else {
                // Bean pages load by name with a square target the width of the display. The
                // listener shows the progress overlay on start and hides it on success, failure or
                // release.
                FrescoUtils.loadImg(img, imageBeans.get(position).getName(), LMmanagerApplicaotion.displayWidth, LMmanagerApplicaotion.displayWidth);
                img.setImgLoadListener(new InstrumentedDraweeView.ImgLoadListener() {

                    @Override
                    public void onSuccess() {
                        parent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                        parent.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRelease() {
                        parent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail() {
                        parent.setVisibility(View.GONE);
                    }
                });
            }

            ((ViewPager) view).addView(v, 0);
            // This view is the page object that isViewFromObject and destroyItem receive later.
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This equality check works because instantiateItem returns the page view itself as
            // the object.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No pager state is saved, and restoreState ignores whatever it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
}
