/*
 * Renders the steps of a work order as a vertical timeline, with BaseQuickAdapter calling convert
 * for each item through a BaseViewHolder. convert shows the step's track, time and feedback. It
 * loads up to four thumbnails with Glide, each opening DisplayActivity on tap. Finally it styles
 * the row: adapter position 1 counts as current and gets blue text, a larger dot and a 22dp
 * indicator-line offset, while other rows get the default colours, a smaller dot and no offset.
 */
package com.braberel.manager.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.model.bean.OrderFlowItemBean;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.uitls.DisplayUtil;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkOrderFlowAdapter extends BaseQuickAdapter<OrderFlowItemBean> {
    /**
     * Four fixed image slots, so images past the fourth are never shown.
     */
    List<Integer> imageIds = Arrays.asList(R.id.image1, R.id.image2, R.id.image3, R.id.image4);

    public WorkOrderFlowAdapter() {
        // The adapter starts with no data; items are supplied later through the base adapter.
        super(R.layout.order_flow_item_layout,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderFlowItemBean item) {
        final String remark;
        String remarkStr = item.getRemark();

        // An empty or null remark shows "无". Otherwise each & becomes a line break, so "a&b" shows
        // as two lines.
        if (TextUtils.isEmpty(remarkStr)) {
            remark = "无";
        }else {

            remarkStr = StringUtils.newString(remarkStr);
            remark = remarkStr.replace("&", "\n");
        }

        final ArrayList<String> imgs = item.getImages();
        // True only for a non-null, non-empty image list; it also drives the visibility of the
        // images container.
        final boolean hasImage = !(imgs == null || imgs.size() == 0);

        helper.setText(R.id.title, StringUtils.newString(item.getTrack()))
                .setText(R.id.time, StringUtils.newString(item.getTime()))
                .setText(R.id.feedback, String.format("处理反馈： %s", remark))
                .setVisible(R.id.images, hasImage);

        if (hasImage) {
            final ArrayList<ImageBean> imageBeanList = new ArrayList<>();
            for (String img : imgs) {
                ImageBean imageBean = new ImageBean();
                imageBean.setName(img);

                imageBeanList.add(imageBean);
            }

            // Each slot is blanked and loses its listener first, because the holder may be
            // recycled. Only slots below imgs.size() get an image and a click. With two images,
            // slots 0 and 1 load, and slots 2 and 3 stay empty and do nothing on tap.
            for (int i = 0; i < 4; i++) {
                ImageView imageView = helper.getView(imageIds.get(i));
                imageView.setImageResource(0);
                imageView.setOnClickListener(null);
                if (i < imgs.size()) {
                    // A final copy of i is needed because the anonymous listener can only capture
                    // final or effectively final locals.
                    final int index = i;
                    // thumbnail(0.1f) loads a tenth-size version first, then shows the full image
                    // when it arrives.
                    Glide.with(mContext).load(imgs.get(i))
                            .centerCrop()
                            .thumbnail(0.1f)
                            .into(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, DisplayActivity.class);
                            // The listener sends the step's whole image list plus the tapped
                            // index, so DisplayActivity gets every image and knows which one was
                            // tapped.
                            intent.putExtra("imgs", imageBeanList);
                            intent.putExtra("position", index);

                            UIHelper.jump(mContext, intent);
                        }
                    });
                }
            }
        }

        TextView title = helper.getView(R.id.title);
        TextView time = helper.getView(R.id.time);
        TextView feedback = helper.getView(R.id.feedback);
        View bottomDivider = helper.getView(R.id.bottom_divider);
        int position = helper.getAdapterPosition();
        // Only adapter position 1 is styled as current; every other position, including 0, gets
        // the default style.
        boolean isCurrent = position == 1;

        if (isCurrent) {
            title.setTextColor(Color.parseColor("#4285F4"));
            time.setTextColor(Color.parseColor("#4285F4"));
            feedback.setTextColor(Color.parseColor("#4285F4"));
        }else {
            title.setTextColor(Color.parseColor("#1B1C33"));
            time.setTextColor(Color.parseColor("#8D8E99"));
            feedback.setTextColor(Color.parseColor("#1B1C33"));
        }
        // The divider is hidden only when the adapter position equals the data size. With 3 items,
        // only a row at position 3 hides it.
        bottomDivider.setVisibility(position == mData.size() ? View.INVISIBLE : View.VISIBLE);

        View dot = helper.getView(R.id.dot);
        ViewGroup.LayoutParams layoutParams = dot.getLayoutParams();
        int size;
        // The current dot is 13dp with ic_dot_1, and other dots are 9dp with ic_dot_2. Both width
        // and height are set so the dot stays square.
        if(isCurrent){
            size = DisplayUtil.dip2px(mContext, 13);
            dot.setBackgroundResource(R.mipmap.ic_dot_1);
        } else {
            size = DisplayUtil.dip2px(mContext, 9);
            dot.setBackgroundResource(R.mipmap.ic_dot_2);
        }
        layoutParams.width = size;
        layoutParams.height = size;
        dot.setLayoutParams(layoutParams);

        View indicatorLine = helper.getView(R.id.indicator_line);
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) indicatorLine.getLayoutParams();
        // The margin is reset to 0 on non-current rows so a recycled current row does not keep the
        // 22dp offset.
        if(isCurrent){
            linearLayoutParams.topMargin = DisplayUtil.dip2px(mContext, 22);
        }else {
            linearLayoutParams.topMargin = 0;
        }
        indicatorLine.setLayoutParams(linearLayoutParams);
    }
}
