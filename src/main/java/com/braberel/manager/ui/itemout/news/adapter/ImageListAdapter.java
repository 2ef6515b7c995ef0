/*
 * Grid adapter for a list of selected photos plus a trailing "add" cell. getItemCount decides
 * whether that extra cell exists. onBindViewHolder either loads a photo or draws the add cell,
 * depending on whether the position falls inside the data. Each photo's delete button removes the
 * photo from the shared data list and then notifies the OnDelChangeListener. The host sets
 * delete-button visibility and the look of the add cell through the setters.
 */
package com.braberel.manager.ui.itemout.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.braberel.manager.R;
import com.wi.share.common.ui.adapter.BaseRecyclerAdapter;

import java.util.List;

public class ImageListAdapter extends BaseRecyclerAdapter<Photo, ImageListAdapter.ImageItemViewHolder> {

    private LayoutInflater inflater;
    /**
     * -1 means the cell height has not been measured yet; onBindViewHolder replaces it with the
     * first laid-out height.
     */
    private int rlItemHeight = -1;
    private int delVisibility = View.VISIBLE;
    private int addVisibility = View.VISIBLE;
    /**
     * Read only at bind time. Unlike setDelVisibility, its setter does not refresh the list, so a
     * change appears on the next bind.
     */
    private boolean isAddVisibility = true;
    private RecyclerView recyclerView;
    /**
     * Upper bound on cells; once data reaches it, no add cell is shown.
     */
    private int maxImgCount;

    public void setAddVisibility(boolean addVisibility) {
        isAddVisibility = addVisibility;
    }

    public void setDelVisibility(int delVisibility) {
        this.delVisibility = delVisibility;
        notifyDataSetChanged();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ImageListAdapter(Context context, int maxImgCount) {
        super(context);
        this.maxImgCount = maxImgCount;
        inflater = LayoutInflater.from(context);
    }

    // One extra slot for the "add" cell until the limit is reached
    @Override
    public int getItemCount() {
        // With maxImgCount 9, three photos give 4 cells (the fourth is the add cell). Nine or more
        // photos give exactly 9 cells with no add cell, so data beyond the limit is never shown.
        return data.size() >= maxImgCount ? maxImgCount : data.size() + 1;
    }

    @Override
    public ImageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_image_selected, parent, false);
        return new ImageItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Until a height is known, a one-shot layout listener on this holder records the height,
        // refreshes all cells and removes itself, so later binds skip this block.
        if (-1 == rlItemHeight) {
            ViewTreeObserver vto = holder.rlItem.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rlItemHeight = holder.rlItem.getHeight();
                    notifyDataSetChanged();
                    holder.rlItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // Positions past the data can only be the add cell. It gets the add icon or a blank
        // background, and its delete button is always hidden.
        if (position < data.size()) {
            Photo imageItem = data.get(position);
            Glide.with(context).load(imageItem.path).dontAnimate()
                    .apply(new RequestOptions().placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                    .into(holder.ivImg);
            holder.ivDel.setVisibility(delVisibility);
        } else {
            if (isAddVisibility) {
                holder.ivImg.setImageResource(R.mipmap.ic_image_select_add);
            } else {
                holder.ivImg.setImageResource(R.drawable.bkg_button_rectangle_6_trans);
            }
            holder.ivDel.setVisibility(View.GONE);
        }
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after earlier photos have been removed.
                int position = holder.getLayoutPosition();
                List data = getData();
                data.remove(position);
                notifyDataSetChanged();
                // The listener runs after the list has already shrunk and been refreshed, so it
                // sees the new contents.
                if (null != onDelChangeListener) {
                    onDelChangeListener.onDelChangeClick();
                }
            }
        });
    }

    public static class ImageItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg, ivDel;
        private FrameLayout rlItem;

        public ImageItemViewHolder(View itemView) {
            super(itemView);
            this.rlItem = itemView.findViewById(R.id.rl_item);
            this.ivImg = itemView.findViewById(R.id.iv_img);
            this.ivDel = itemView.findViewById(R.id.iv_del);
        }
    }

    private OnDelChangeListener onDelChangeListener;

    public interface OnDelChangeListener {
        void onDelChangeClick();
    }

    public void setOnDelChangeListener(OnDelChangeListener onDelChangeListener) {
        this.onDelChangeListener = onDelChangeListener;
    }
}
