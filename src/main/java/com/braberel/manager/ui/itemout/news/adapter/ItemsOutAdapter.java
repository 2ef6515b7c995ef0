/*
 * Binds item-out records into rows of a load-more list. The type given at construction decides
 * whether rows show the check-status badge or the recorder name. The badge's text, drawable and
 * color come from ItemsOutHelper, keyed by the record's checkStatus. Row clicks are forwarded to
 * an OnItemClickListener set by the host: a click on the name goes to onCallClick, and a click on
 * the content area goes to onDetailClick.
 */
package com.braberel.manager.ui.itemout.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.braberel.manager.R;
import com.braberel.manager.ui.itemout.news.ItemsOutHelper;
import com.wi.share.common.ui.adapter.BaseLoadMoreRecyclerAdapter;
import com.wi.share.common.ui.utils.Dimension;
import com.wi.share.common.util.HttpPathHelper;
import com.wi.share.xiang.yuan.entity.ItemOutDto;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ItemsOutAdapter extends BaseLoadMoreRecyclerAdapter<ItemOutDto> {
    /**
     * Row modes: 1 shows the status badge; 2, or any other value, shows the recorder name instead.
     */
    public static final int NOT_TO_GO_OUT = 1;
    public static final int HAVE_TO_GO_OUT = 2;
    /**
     * Overwritten by each constructor; the one-argument constructor passes NOT_TO_GO_OUT.
     */
    private int type = 0;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ItemsOutAdapter(Context context) {
        this(context, NOT_TO_GO_OUT);
    }

    public ItemsOutAdapter(Context context, int type) {
        super(context);
        this.type = type;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType) {
        View inflate = layoutInflater.inflate(R.layout.item_out_, parent, false);
        ItemsOutHolder holder = new ItemsOutHolder(inflate);
        return holder;
    }

    @Override
    protected void onBindViewHolderCustom(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first, and getItem then supplies the record for this position.
        super.onBindViewHolderCustom(holder, position);
        ItemOutDto item = getItem(position);
        ItemsOutHolder outHolder = (ItemsOutHolder) holder;

        // Each branch sets both views, so exactly one of the status badge and the recorder name is
        // visible in a row.
        if (type == NOT_TO_GO_OUT) {
            ((ItemsOutHolder) holder).tvStatus.setVisibility(View.VISIBLE);
            ((ItemsOutHolder) holder).tvChronicler.setVisibility(View.GONE);
        } else {
            ((ItemsOutHolder) holder).tvStatus.setVisibility(View.GONE);
            ((ItemsOutHolder) holder).tvChronicler.setVisibility(View.VISIBLE);
        }

        // Every field passes through the formart_string resource. The recorder line uses its own
        // format, formart_string_chronicler.
        outHolder.tvName.setText(context.getString(R.string.formart_string, item.getOwnerName()));
        // The same checkStatus drives the label, badge shape and text color, so an unknown code
        // falls back to the code-0 look in all three.
        outHolder.tvStatus.setText(context.getString(R.string.formart_string, ItemsOutHelper.getText(item.getCheckStatus())));
        outHolder.tvStatus.setBackground(ItemsOutHelper.getStatusDrawable(context, item.getCheckStatus()));
        outHolder.tvStatus.setTextColor(ItemsOutHelper.textColor(context, item.getCheckStatus()));
        outHolder.tvItemName.setText(context.getString(R.string.formart_string, item.getGoods()));
        outHolder.tvAddress.setText(context.getString(R.string.formart_string, item.getRoomAddress()));
        outHolder.tvTime.setText(context.getString(R.string.formart_string, item.getPassTime()));
        outHolder.tvChronicler.setText(context.getString(R.string.formart_string_chronicler, item.getPassUserName()));


        // The icon path is resolved like the other image paths, center-cropped, and given 4 dp
        // rounded corners. It bypasses the memory cache and first shows a thumbnail at a tenth of
        // the size.
        Glide.with(context)
                .load(HttpPathHelper.handlePath(item.getGoodsIcon()))
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .centerCrop()
                .transform(new CenterCrop(), new RoundedCornersTransformation(context, (int) Dimension.dp2px(4.0F), 0))
                .skipMemoryCache(true)
                .thumbnail(0.1f)
                .into(outHolder.ivImg);

        // Clicks are ignored while no listener is set, because both handlers check for null first.
        outHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onCallClick(v, position);
            }
        });

        outHolder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onDetailClick(v, position);
            }
        });
    }

    /**
     * Inner holder that looks up each row view by id once, when the row is created, and keeps the
     * references for every later bind.
     */
    public class ItemsOutHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvStatus;
        ImageView ivImg;
        TextView tvItemName;
        TextView tvAddress;
        TextView tvTime;
        TextView tvChronicler;
        LinearLayout llContent;

        public ItemsOutHolder(View inflate) {
            super(inflate);
            tvName = inflate.findViewById(R.id.tvName);
            tvStatus = inflate.findViewById(R.id.tvStatus);
            ivImg = inflate.findViewById(R.id.ivImg);
            tvItemName = inflate.findViewById(R.id.tvItemName);
            tvAddress = inflate.findViewById(R.id.tvAddress);
            tvTime = inflate.findViewById(R.id.tvTime);
            tvChronicler = inflate.findViewById(R.id.tvChronicler);
            llContent = inflate.findViewById(R.id.llContent);
        }
    }
}
