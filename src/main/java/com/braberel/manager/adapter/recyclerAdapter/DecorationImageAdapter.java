/*
 * Shows image URLs as thumbnails sized to the grid column and opens a full viewer on tap. Each
 * bind loads a small-size URL through Glide. The click handler wraps the whole list as ImageBean
 * objects and starts DisplayActivity at the tapped index.
 */
package com.braberel.manager.adapter.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 装修-申请书
 */

public class DecorationImageAdapter extends BaseQuickAdapter<String> {

    private Context mContext;
    /**
     * The host list, read on each bind for its column count.
     */
    private RecyclerView recyclerView;

    public DecorationImageAdapter(Context mContext, RecyclerView recyclerView, List<String> data) {
        super(R.layout.layout_corner_image_item, data);
        this.mContext = mContext;
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Defaults to one column, so a non-grid layout manager loads images at the full display
        // width.
        int spanCount = 1;
        // 按网格列数缩小加载尺寸
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) (recyclerView.getLayoutManager());
            spanCount = layoutManager.getSpanCount();
        }
        // The requested size is a square of display width divided by columns; for example, a width
        // of 1080 in 4 columns loads 270x270. The memory cache is skipped, and a thumbnail at a
        // tenth of the size is shown first.
        Glide.with(mContext)
                .load(Utils.getImageSmallUrl(item))
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .skipMemoryCache(true)
                .centerCrop()
                .thumbnail(0.1f)//十分之一
                .override(LMmanagerApplicaotion.displayWidth / spanCount, LMmanagerApplicaotion.displayWidth / spanCount)
                .into((ImageView) helper.getView(R.id.img));
        // The index is found by value, so duplicate URLs open the viewer at their first
        // occurrence.
        helper.getView(R.id.img).setOnClickListener(new ClickBigImage(getData().indexOf(item)));
    }

    private class ClickBigImage implements View.OnClickListener {

        private int mIndex;

        public ClickBigImage(int index) {
            this.mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // The viewer receives every URL in the current data under "imgs", not just the tapped
            // one, and starts at "position".
            Intent intent = new Intent(mContext, DisplayActivity.class);
            ArrayList<ImageBean> images = new ArrayList<ImageBean>();
            for (String img : getData()) {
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
