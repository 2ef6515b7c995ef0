/*
 * Renders paged owner search results through the load-more base adapter using item_search_owner.
 * convert shows the name, an optional appellation label, and the owner number in parentheses. It
 * shows a pending-review note when the status is not "1", a shortened plate list from
 * getOwnerPlateNumberByOne, and the park address with the owner type. The plate and address views
 * are hidden when their text is empty.
 */
package com.braberel.manager.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.model.bean.OwnerSearchBean;

public class SearchOwnerAdapter extends BaseQuickLoadMoreAdapter<OwnerSearchBean> {

    public SearchOwnerAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.item_search_owner);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OwnerSearchBean item) {
        baseViewHolder.setText(R.id.tv_name,item.getOwnerName());
        baseViewHolder.setVisible(R.id.tv_appellation,item.showLabelApplication());
        baseViewHolder.setText(R.id.tv_appellation,item.getLabelApplicationStr());
        baseViewHolder.setText(R.id.tv_mobile,"("+item.getOwnerNum() + ")");

        // equals is called on getStatus, so the status must be non-null here. Status "1" clears
        // the note, so a recycled row does not keep the previous owner's text.
        if (!item.getStatus().equals("1")) {
            baseViewHolder.setText(R.id.tv_status,"修改待审核");
        } else {
            baseViewHolder.setText(R.id.tv_status,"");
        }

        baseViewHolder.setText(R.id.tv_plate_number,getOwnerPlateNumberByOne(item.getOwnerPlateNumber()));
        // The shortened plate text is computed a second time here, only to decide visibility.
        baseViewHolder.setVisible(R.id.tv_plate_number,!TextUtils.isEmpty(getOwnerPlateNumberByOne(item.getOwnerPlateNumber())));

        // The owner type is appended in parentheses after a space, e.g. address A with type T
        // gives "A (T)". With an empty type the bare park address is used.
        String address = "";
        if (!TextUtils.isEmpty(item.getOwnerType())) {
            String ownerType = String.format("(%s)", item.getOwnerType());
            address = String.format("%s %s", item.getOwnerParkAddress(),ownerType);
        } else {
            address = item.getOwnerParkAddress();
        }
        baseViewHolder.setText(R.id.tv_address,address);
        baseViewHolder.setVisible(R.id.tv_address,!TextUtils.isEmpty(address));
        baseViewHolder.setVisible(R.id.view_address,!TextUtils.isEmpty(address));
    }



    /**
     * Turns a comma-separated plate string into display text. More than three plates show the
     * first three and the total, e.g. "a,b,c,d" gives "a、b、c...等4辆". Three plates are all shown,
     * two show the first plus the second when it is non-empty, and one shows it alone. Empty input
     * returns "".
     */
    private String getOwnerPlateNumberByOne(String ownerPlateNumber) {
        String ownerCarList = "";
        if (!TextUtils.isEmpty(ownerPlateNumber)) {
            String [] ownerList = ownerPlateNumber.split(",");
            // String.split drops trailing empty strings, so input made only of commas, such as
            // ",", yields a zero-length array and the result stays "". Input "a," yields one
            // element.
            if (0 != ownerList.length) {
                if (3 < ownerList.length) {
                    ownerCarList = String.format("%s、%s、%s...等%s辆", ownerList[0], ownerList[1], ownerList[2], ownerList.length);
                } else if (2 == ownerList.length) {
                    ownerCarList = String.format("%s%s", ownerList[0], TextUtils.isEmpty(ownerList[1])? "" : "、" +ownerList[1]);
                } else if (3 == ownerList.length) {
                    ownerCarList = String.format("%s、%s、%s", ownerList[0], ownerList[1], ownerList[2]);
                } else {
                    ownerCarList = ownerList[0];
                }
            }
        }
        return ownerCarList;
    }
}
