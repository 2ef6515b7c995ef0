/*
 * Renders paged visitor search results through the load-more base adapter using
 * item_search_vistor. convert builds the display name from surname and gender and shows the owner
 * address and visit purpose, the purpose with a default. It shows the first non-empty plate from a
 * comma-separated list, the last time, and a pass-direction icon chosen by pass status. A
 * shared-parking icon appears when the visitor type is "3".
 */
package com.braberel.manager.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.sharedparking.bean.VisitInfoBean;
import com.braberel.manager.uitls.StringUtils;

public class SearchVisitorMainAdapter extends BaseQuickLoadMoreAdapter<VisitInfoBean> {
    public SearchVisitorMainAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.item_search_vistor);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VisitInfoBean item) {
        // Without a surname the row reads as anonymous. Otherwise the gender code decides the
        // suffix: 1 adds the title for men, 2 the title for women, and any other code shows the
        // bare surname. E.g. surname X with gender "2" gives "X女士".
        if (TextUtils.isEmpty(item.getSurname())) {
            baseViewHolder.setText(R.id.tv_name, "匿名");
        } else {
            switch (StringUtils.toInt(item.getGender())) {
                case 1:
                    baseViewHolder.setText(R.id.tv_name, item.getSurname() + "先生");
                    break;
                case 2:
                    baseViewHolder.setText(R.id.tv_name, item.getSurname() + "女士");
                    break;
                default:
                    baseViewHolder.setText(R.id.tv_name, item.getSurname());
                    break;
            }
        }
        baseViewHolder.setText(R.id.tv_address,StringUtils.newString(item.getOwnerAddress()));
        // An empty purpose falls back to the visiting-friends text.
        baseViewHolder.setText(R.id.tv_purpose,TextUtils.isEmpty(item.getVisitorPurpose()) ? "访友" : item.getVisitorPurpose());

        if (!TextUtils.isEmpty(item.getPlateNumber())) {
            // The first non-empty entry wins, e.g. ",,A1,B2" gives "A1". If no entry is non-empty,
            // the plate view is set to GONE and takes no space.
            String[] plateNumbers = item.getPlateNumber().split(",");
            String plateNumber = "";
            for (String number : plateNumbers) {
                if (!TextUtils.isEmpty(number)) {
                    plateNumber = number;
                    break;
                }
            }
            if (!TextUtils.isEmpty(plateNumber)) {
                baseViewHolder.getView(R.id.tv_plate_number).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_plate_number,plateNumber);
            } else {
                baseViewHolder.getView(R.id.tv_plate_number).setVisibility(View.GONE);
            }
        } else {
            baseViewHolder.getView(R.id.tv_plate_number).setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.tv_time,item.getLastTime());

        // Pass status 1 shows the come-in icon and 2 the come-out icon. Any other value makes the
        // icon INVISIBLE, which keeps its layout space, unlike the GONE used for the plate.
        switch (StringUtils.toInt(item.getPassStatus())) {
            case 1:
                baseViewHolder.getView(R.id.img_status).setVisibility(View.VISIBLE);
                baseViewHolder.setImageResource(R.id.img_status,R.drawable.icon_come_in);
                break;
            case 2:
                baseViewHolder.getView(R.id.img_status).setVisibility(View.VISIBLE);
                baseViewHolder.setImageResource(R.id.img_status,R.drawable.icon_come_out);
                break;
            default:
                baseViewHolder.getView(R.id.img_status).setVisibility(View.INVISIBLE);
                break;
        }
        // The visibility is set on every bind from this check, so each row's icon reflects only
        // the current item.
        boolean isShared = StringUtils.newString(item.getVisitorType()).equals("3");
        baseViewHolder.setVisible(R.id.icon_shared_parking,isShared);
    }
}
