/*
 * Binds each TagBean to an item_complaint_tag row, showing only its countersign name in
 * tx_label_name; the constructor supplies no initial data.
 */
package com.braberel.manager.ui.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.order.bean.TagBean;

public class ComplaintTagAdapter extends BaseQuickAdapter<TagBean> {

    public ComplaintTagAdapter() {
        super(R.layout.item_complaint_tag, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TagBean item) {
        baseViewHolder.setText(R.id.tx_label_name, item.getCountersignName());
    }
}
