/*
 * Builds rows for report uploads that are still pending, from ToUploadReportBean records in the
 * shared upload-list layout. The title is looked up in the OrderTypeBean table through DBFlow by
 * matching both order type and sub code. The images field is parsed from JSON into a list of
 * paths. One square thumbnail is built per path after the previous ones are cleared. The icon is
 * fixed and the plate text is hidden.
 */
package com.braberel.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.OrderTypeBean;
import com.braberel.manager.ui.report.bean.ToUploadReportBean;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.ScaleImageView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.lang.reflect.Type;
import java.util.List;

public class UploadReportAdapter extends LBaseAdapter<List<ToUploadReportBean>> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_upload_list_item, null);
            holder = new ViewHolder();
            holder.showTypeImg = convertView.findViewById(R.id.show_type_img);
            holder.showTitleText = convertView.findViewById(R.id.show_title_text);
            holder.showCarnumText = convertView.findViewById(R.id.show_carnum_text);
            holder.showTimeText = convertView.findViewById(R.id.show_time_text);
            holder.showMemoText = convertView.findViewById(R.id.show_memo_text);
            holder.picGroup = convertView.findViewById(R.id.pic_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Four squares fit the width minus 62dp. For example, a 1080px width with dpToPx returning
        // 186 gives 223px each.
        int wid = (LMmanagerApplicaotion.displayWidth - Utils.dpToPx(context, 62)) / 4;
        ToUploadReportBean entity = getT().get(position);
        holder.showTypeImg.setImageResource(R.drawable.warnout);
        String type = entity.getOrderType();
        String subjectType = entity.getSubCode();
        String title = "";
        // The whole OrderTypeBean table is read on every bind. The first row whose order type and
        // subject type both match gives the title, and with no match the title stays empty.
        List<com.braberel.manager.model.bean.OrderTypeBean> beans = SQLite.select().from(OrderTypeBean.class).queryList();
        for (OrderTypeBean bean : beans) {
            // equals is called on the entity's values, so its order type and sub code must be
            // non-null here.
            if (type.equals(bean.getOrderType()) && subjectType.equals(bean.getSubjectType())) {
                title = bean.getName();
                break;
            }
        }
        holder.showTitleText.setText(title);
        holder.showCarnumText.setVisibility(View.INVISIBLE);
        holder.showTimeText.setText(entity.getTime());
        holder.showMemoText.setText(entity.getOrderRemark());
        // The anonymous TypeToken subclass keeps the List<String> generic type, so Gson builds a
        // list of strings rather than guessing element types.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> pics = new Gson().fromJson(
                StringUtils.newString(entity.getImages()), listType);
        // Old thumbnails are removed first because the row may be recycled from another position.
        holder.picGroup.removeAllViews();
        for (int i = 0; i < pics.size(); i++) {
            final ScaleImageView img = new ScaleImageView(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(wid, wid);
            if (i != 0) {
                llp.setMargins(Utils.dpToPx(context, 10), 0, 0, 0);
            }
            img.setAdjustViewBounds(true);
            img.setImageWidth(wid);
            img.setImageHeight(wid);
            holder.picGroup.addView(img, llp);
            img.setImageBitmap(Utils.getBitmap(context, pics.get(i), 480, 800));
        }
        return convertView;
    }

    /**
     * Holds the row's looked-up views; it is stored as the row's tag and fetched back for recycled
     * rows.
     */
    static class ViewHolder {
        ImageView showTypeImg;
        TextView showTitleText;
        TextView showCarnumText;
        TextView showTimeText;
        LinearLayout picGroup;
        TextView showMemoText;
    }
}
