/*
 * Binds each owner search result to one list row, showing name, an optional label, the number in
 * parentheses, a shortened plate list, a type badge, the address and a status tag. The plate text
 * comes from the private helper, and the badge colour and background are picked by exact string
 * comparison on the owner type. Each view is set on every branch, so a recycled row never keeps a
 * value left over from an earlier item.
 */
package com.braberel.manager.adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.OwnerSearchBean;

public class OwnerMainAdapter extends BaseQuickLoadMoreAdapter<OwnerSearchBean> {
    public OwnerMainAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.activity_owner_main_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OwnerSearchBean ownerSearchBean) {
        baseViewHolder.setText(R.id.tv_name, ownerSearchBean.getOwnerName());
        // Visibility and text are set separately, so the label text is written even when the view
        // is hidden.
        baseViewHolder.setVisible(R.id.tv_appellation, ownerSearchBean.showLabelApplication());
        baseViewHolder.setText(R.id.tv_appellation, ownerSearchBean.getLabelApplicationStr());
        // Parentheses are added only around a non-empty number; otherwise the text is cleared so a
        // recycled row shows nothing.
        if (!TextUtils.isEmpty(ownerSearchBean.getOwnerNum())) {
            baseViewHolder.setText(R.id.tv_mobile, "(" + ownerSearchBean.getOwnerNum() + ")");
        } else {
            baseViewHolder.setText(R.id.tv_mobile, "");
        }
        baseViewHolder.setText(R.id.tv_plate_number, getOwnerPlateNumberByOne(ownerSearchBean.getOwnerPlateNumber()));
        // The helper runs a second time here; the plate view is shown only when the shortened
        // string is non-empty, which includes a null or empty plate field.
        baseViewHolder.setVisible(R.id.tv_plate_number, !TextUtils.isEmpty(getOwnerPlateNumberByOne(ownerSearchBean.getOwnerPlateNumber())));
        // A null or empty type shows a fixed fallback label with the gray colour and background,
        // instead of the raw value.
        if (TextUtils.isEmpty(ownerSearchBean.getOwnerType())) {
            baseViewHolder.setText(R.id.tv_owner_type, "未知");
            baseViewHolder.setTextColor(R.id.tv_owner_type, Color.parseColor("#1B1C35"));
            baseViewHolder.setBackgroundRes(R.id.tv_owner_type, R.drawable.shape_owner_type_bg_gray);
        } else {
            // Matching uses exact equals, so a type with extra spaces or other text falls to the
            // final gray branch but still shows its raw text.
            if (ownerSearchBean.getOwnerType().equals("亲属")) {
                baseViewHolder.setTextColor(R.id.tv_owner_type, Color.parseColor("#FF1D32"));
                baseViewHolder.setBackgroundRes(R.id.tv_owner_type, R.drawable.shape_owner_type_bg_red);
            } else if(ownerSearchBean.getOwnerType().equals("业主")){
                baseViewHolder.setTextColor(R.id.tv_owner_type, Color.parseColor("#1677FF"));
                baseViewHolder.setBackgroundRes(R.id.tv_owner_type, R.drawable.shape_owner_type_bg_blue);
            } else if (ownerSearchBean.getOwnerType().equals("租客")) {
                baseViewHolder.setTextColor(R.id.tv_owner_type, Color.parseColor("#00C365"));
                baseViewHolder.setBackgroundRes(R.id.tv_owner_type, R.drawable.shape_owner_type_bg_green);
            } else if(ownerSearchBean.getOwnerType().equals("伙伴")){
                baseViewHolder.setTextColor(R.id.tv_owner_type, Color.parseColor("#FF5309"));
                baseViewHolder.setBackgroundRes(R.id.tv_owner_type, R.drawable.shape_owner_type_bg_orcle);
            } else if (ownerSearchBean.getOwnerType().equals("嘉宾")) {
                baseViewHolder.setTextColor(R.id.tv_owner_type, Color.parseColor("#A12BFB"));
                baseViewHolder.setBackgroundRes(R.id.tv_owner_type, R.drawable.shape_owner_type_bg_purple);
            } else if(ownerSearchBean.getOwnerType().equals("用户")){
                baseViewHolder.setTextColor(R.id.tv_owner_type, Color.parseColor("#FEA500"));
                baseViewHolder.setBackgroundRes(R.id.tv_owner_type, R.drawable.shape_owner_type_bg_yellow);
            } else {
                baseViewHolder.setTextColor(R.id.tv_owner_type, Color.parseColor("#1B1C35"));
                baseViewHolder.setBackgroundRes(R.id.tv_owner_type, R.drawable.shape_owner_type_bg_gray);
            }
            // For any non-empty type, the badge text is the type string itself, whichever style
            // branch was taken.
            baseViewHolder.setText(R.id.tv_owner_type, ownerSearchBean.getOwnerType());
        }

        baseViewHolder.setText(R.id.tv_address, ownerSearchBean.getOwnerParkAddress());
        // The constant-first equals is null-safe, so a null status hides the tag; the else branch
        // must hide it explicitly because rows are reused.
        if("0".equals(ownerSearchBean.getStatus())){
            baseViewHolder.setVisible(R.id.statusTv,true);
            baseViewHolder.setText(R.id.statusTv,"修改待审核");
        }else{
            baseViewHolder.setVisible(R.id.statusTv,false);
        }
    }

    /**
     * Splits a comma-separated plate list and returns a short display form, or an empty string for
     * null or empty input.
     */
    private String getOwnerPlateNumberByOne(String ownerPlateNumber) {
        String plateStr = "";
        if (!TextUtils.isEmpty(ownerPlateNumber)) {
            String[] strings = ownerPlateNumber.split(",");
            // With more than three plates, the first three and the total count are shown; for
            // example "A,B,C,D,E" gives "A、B、C...等5辆".
            if (strings.length > 3) {
                plateStr = String.format("%s、%s、%s...等%s辆", strings[0], strings[1], strings[2], strings.length);
            }else if (strings.length == 2) {
                plateStr = String.format("%s%s", strings[0], TextUtils.isEmpty(strings[1]) ? "" : "、" + strings[1]);
            }else if (strings.length == 3) {
                plateStr = String.format("%s、%s、%s",strings[0], strings[1], strings[2]);
            }else {
                // A single plate, such as "A" with no comma, is returned unchanged.
                plateStr = strings[0];
            }

        }
        return plateStr;
    }

}
