/*
 * ListView adapter that shows maintenance feedback entries, each as an icon, a fixed title, a
 * time, a remark and a row of picture thumbnails. For each entry, Gson parses getMaintFedBackJson
 * into a MaintFedBackJsonBean. Its path string is itself JSON and is parsed into a list of picture
 * paths, each shown as a square ScaleImageView in picGroup. Row views are reused through a
 * ViewHolder kept in the view tag.
 */
package com.braberel.manager.ui.maintain.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.adapter.LBaseAdapter;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.ui.maintain.bean.MaintFedBackBean;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.ScaleImageView;

import java.util.List;

public class UploadMaintAdapter extends LBaseAdapter<List<MaintFedBackBean>> {
    /**
     * Thumbnail side in pixels, recomputed on every getView as (displayWidth − 62dp) / 4. If
     * dpToPx gives 186 for 62dp, a 1080px display yields 894 / 4 = 223 after integer division.
     */
    int wid;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadMaintAdapter.ViewHolder viewholder
                = null;
        // A new row is inflated only when no view is recycled; its holder goes into the tag so
        // later calls can skip the lookups.
        if (convertView == null) {
            //加载布局文件
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_upload_list_item, null);
            // 创建一个ViewHolder
            viewholder = new UploadMaintAdapter.ViewHolder(convertView);
            // 把ViewHolder存储在View中
            convertView.setTag(viewholder);
        } else {
            viewholder = (UploadMaintAdapter.ViewHolder) convertView.getTag();
        }
        MaintFedBackBean.MaintFedBackJsonBean item= new Gson().fromJson(getT().get(position).getMaintFedBackJson(), MaintFedBackBean.MaintFedBackJsonBean.class);
        viewholder.showTypeImg.setImageResource(R.drawable.patrol);
        viewholder.showTimeText.setText(item.getTime());
        viewholder.showTitleText.setText("设备维保");
        // INVISIBLE keeps the space this view takes in the layout.
        viewholder.showCarnumText.setVisibility(View.INVISIBLE);
        viewholder.showMemoText.setText(item.getRemark());
        // A recycled row still holds the previous entry's thumbnails, so they are removed before
        // new ones are added.
        viewholder.picGroup.removeAllViews();
        // Parsed with the raw List type, so each element is read as a String below.
        List<String> pic = new Gson().fromJson(item.getPath(), List.class);
        wid = (LMmanagerApplicaotion.displayWidth - Utils.dpToPx(super.getContext(),62))/4;
        if (pic != null&& pic.size()>0) {
            for (int i = 0; i < pic.size(); i++) {
                String url = pic.get(i);
                ScaleImageView img = new ScaleImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wid, wid);
                // Only thumbnails after the first get a 10dp left gap.
                if (i != 0) {
                    layoutParams.setMargins(Utils.dpToPx(super.getContext(),10), 0, 0, 0);
                }
                img.setAdjustViewBounds(true);
                img.setImageWidth(wid);
                img.setImageHeight(wid);
                viewholder.picGroup.addView(img,layoutParams);
                // Utils.getBitmap is called with 480 and 800 on the calling thread for every
                // thumbnail each time the row is bound.
                img.setImageBitmap(Utils.getBitmap(getContext(),url,480,800));
            }
        }
        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.show_type_img)
        ImageView showTypeImg;
        @BindView(R.id.show_title_text)
        TextView showTitleText;
        @BindView(R.id.show_carnum_text)
        TextView showCarnumText;
        @BindView(R.id.show_time_text)
        TextView showTimeText;
        @BindView(R.id.pic_group)
        LinearLayout picGroup;
        @BindView(R.id.show_memo_text)
        TextView showMemoText;

        /**
         * Fills the annotated fields through ButterKnife for this row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
