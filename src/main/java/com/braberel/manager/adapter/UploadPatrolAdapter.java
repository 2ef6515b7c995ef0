/*
 * Builds equipment-inspection rows in the shared upload-list layout from PatrolFedBackEntity
 * records. Each entity carries JSON text that Gson parses into PatrolFedbackBean for the time,
 * remark and image paths. Those paths are themselves a JSON array and are parsed a second time.
 * The row hides the plate text and rebuilds a strip holding one square thumbnail per path.
 */
package com.braberel.manager.adapter;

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
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.entity.PatrolFedBackEntity;
import com.braberel.manager.ui.patrol.bean.PatrolFedbackBean;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.ScaleImageView;

import java.util.List;

public class UploadPatrolAdapter extends LBaseAdapter<List<PatrolFedBackEntity>> {

    /**
     * Thumbnail side in pixels, recomputed on every getView call before the strip is rebuilt.
     */
    int wid;

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder vh;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_upload_list_item, null);
            vh = new ViewHolder(v);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }
        PatrolFedbackBean fedbackBean = new Gson().fromJson(getT().get(position).getPatrolFedBacBean(), PatrolFedbackBean.class);
        vh.showTypeImg.setImageResource(R.drawable.patrol);
        vh.showTimeText.setText(fedbackBean.getTime());
        vh.showTitleText.setText("设备巡检");
        vh.showCarnumText.setVisibility(View.INVISIBLE);
        vh.showMemoText.setText(fedbackBean.getRemark());
        // The strip is cleared even when there are no paths, so a recycled row never keeps the
        // previous row's images.
        vh.picGroup.removeAllViews();
        // The raw List.class type means Gson picks element types itself; a JSON array of strings
        // yields String elements.
        List<String> paths = new Gson().fromJson(fedbackBean.getPath(), List.class);
        // This gives four equal squares across the width minus 62dp. For example, (720 - 124) / 4
        // = 149 if dpToPx returns 124.
        wid = (LMmanagerApplicaotion.displayWidth - Utils.dpToPx(context, 62)) / 4;
        // A null result, from a missing or JSON-null path, skips the loop, and an empty array adds
        // nothing.
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                String url = paths.get(i);
                final ScaleImageView img = new ScaleImageView(context);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(wid, wid);
                // Only thumbnails after the first get the 10dp left gap.
                if (i != 0) {
                    llp.setMargins(Utils.dpToPx(context, 10), 0, 0, 0);
                }
                img.setAdjustViewBounds(true);
                img.setImageWidth(wid);
                img.setImageHeight(wid);
                vh.picGroup.addView(img, llp);
                img.setImageBitmap(Utils.getBitmap(context, url, 480, 800));
            }
        }
        return v;
    }

    static class ViewHolder {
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
