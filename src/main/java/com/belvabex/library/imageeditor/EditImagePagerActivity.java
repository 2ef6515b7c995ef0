/*
 * Builds its whole layout in code: a full-screen pager over one list of paths, a page counter and
 * a bottom bar. The adapter, the counter, the saved state and the result all read that same list.
 * Each delete or rotate edits the list and then calls notifyDataSetChanged, so the pager rebuilds
 * its pages. Back presses, the 返回 and 完成 buttons, and deleting the last picture all leave through
 * finishWithResult, which returns the list with RESULT_OK.
 */
package com.belvabex.library.imageeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片预览与编辑：左右翻页查看 image_path_list 中的图片，可删除当前图片或把本地图片旋转 90° 另存；
 * 返回时把当前的图片列表放在 image_path_list 中作为结果。
 */
public class EditImagePagerActivity extends AppCompatActivity {
    /**
     * Key for the input list, the saved state and the result alike.
     */
    public static final String EXTRA_IMAGE_PATH_LIST = "image_path_list";
    public static final String EXTRA_INDEX = "index";

    private final ArrayList<String> paths = new ArrayList<>();
    private ViewPager viewPager;
    private TextView indicator;
    private ImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved list wins, so deletions and rotations survive; the start
        // index is still read from the intent.
        ArrayList<String> list = savedInstanceState != null
                ? savedInstanceState.getStringArrayList(EXTRA_IMAGE_PATH_LIST)
                : getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATH_LIST);
        // A missing list leaves the pager empty and the counter at "0/0".
        if (list != null) paths.addAll(list);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(dp(16), dp(16), dp(16), dp(16));
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        LinearLayout bar = new LinearLayout(this);
        // ARGB black with alpha 0x99, about 60 % opaque.
        bar.setBackgroundColor(0x99000000);
        bar.addView(button("返回", v -> finishWithResult()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("旋转", v -> rotateCurrent()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("删除", v -> deleteCurrent()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("完成", v -> finishWithResult()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        // An index out of range is ignored, and the first page shows.
        if (index >= 0 && index < paths.size()) viewPager.setCurrentItem(index, false);
        updateIndicator();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(EXTRA_IMAGE_PATH_LIST, paths);
    }

    /**
     * Back also returns RESULT_OK with the edited list.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(14), 0, dp(14));
        tv.setOnClickListener(listener);
        return tv;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: dp(3) at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void updateIndicator() {
        // One-based for display, so the first of three pages reads "1/3".
        indicator.setText(paths.isEmpty() ? "0/0" : (viewPager.getCurrentItem() + 1) + "/" + paths.size());
    }

    private void deleteCurrent() {
        if (paths.isEmpty()) return;
        int current = viewPager.getCurrentItem();
        paths.remove(current);
        // Notified before the page moves, so the pager already knows the shorter list.
        adapter.notifyDataSetChanged();
        // Deleting the last picture closes the screen with an empty list.
        if (paths.isEmpty()) {
            finishWithResult();
            return;
        }
        // Stays on the same index, or on the new last one: deleting index 2 of [0, 1, 2] shows
        // index min(2, 1) = 1.
        viewPager.setCurrentItem(Math.min(current, paths.size() - 1), false);
        updateIndicator();
    }

    private void rotateCurrent() {
        if (paths.isEmpty()) return;
        int current = viewPager.getCurrentItem();
        File src = new File(paths.get(current));
        // Only an existing local file that decodes is rotated; anything else, a web address
        // included, gets the toast.
        Bitmap bitmap = src.isFile() ? BitmapFactory.decodeFile(src.getAbsolutePath()) : null;
        if (bitmap == null) {
            Toast.makeText(this, "只能编辑本地图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Turns the picture 90° clockwise with filtering, so width and height swap.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // A new JPEG in the cache dir, named by the current time; the source file is left as it
        // was.
        File out = new File(getCacheDir(), "edit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The list now points at the rotated copy, and so will the result.
        paths.set(current, out.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_IMAGE_PATH_LIST, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide requests are tied to the activity's lifecycle.
            Glide.with(EditImagePagerActivity.this).load(paths.get(position)).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Always POSITION_NONE, so notifyDataSetChanged rebuilds every page; otherwise a
            // deleted or rotated picture would keep its old view.
            return POSITION_NONE;
        }
    }
}
