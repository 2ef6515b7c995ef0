/*
 * Shows each FilterBean's organisation name in item_address_book_filter, with the first
 * case-insensitive match of key coloured by ContactsViewBinder.mark. The key starts empty, so
 * nothing is marked until setKey is called, and a new key only shows on rows bound after it.
 */
package com.braberel.manager.ui.addressbook.adapter;

import com.braberel.manager.R;
import com.braberel.manager.ui.addressbook.bean.FilterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/** Companies or projects to choose from, the key word marked. */
public class FilterAdapter extends BaseQuickAdapter<FilterBean> {

    private String key = "";

    public FilterAdapter() {
        super(R.layout.item_address_book_filter, new ArrayList<FilterBean>());
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        helper.setText(R.id.tv_org_name, ContactsViewBinder.mark(item.getOrgName(), key));
    }
}
