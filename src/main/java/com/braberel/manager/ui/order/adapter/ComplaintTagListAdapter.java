/*
 * Binds each TagBean to an item_complaint_choose row, showing its countersign name and a checkbox
 * set from isCheck. The checkbox only mirrors the bean, so a change shows only after the bean is
 * updated and the row rebound.
 */
package com.braberel.manager.ui.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.order.bean.TagBean;

public class ComplaintTagListAdapter extends BaseQuickAdapter<TagBean> {

    public ComplaintTagListAdapter() {
        super(R.layout.item_complaint_choose, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TagBean item) {
        baseViewHolder.setText(R.id.item_tagName, item.getCountersignName());
        baseViewHolder.setChecked(R.id.item_select_cx, item.isCheck());
    }
}
