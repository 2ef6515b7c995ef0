/*
 * Binds owner rows in the same item_address_book_owner layout as OwnerContactsAdapter, but with no
 * key marking: name, address and mobile number each pass through StringUtils.newString. It starts
 * with an empty list, which the caller fills.
 */
package com.braberel.manager.ui.addressbook.adapter;

import com.braberel.manager.R;
import com.braberel.manager.ui.addressbook.bean.OwnerAddressBookBean;
import com.braberel.manager.uitls.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/** The owners called last. */
public class OwnerRecentContactsAdapter extends BaseQuickAdapter<OwnerAddressBookBean> {

    public OwnerRecentContactsAdapter() {
        super(R.layout.item_address_book_owner, new ArrayList<OwnerAddressBookBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerAddressBookBean item) {
        helper.setText(R.id.tv_name, StringUtils.newString(item.getUserName()))
                .setText(R.id.tv_address, StringUtils.newString(item.getAddress()))
                .setText(R.id.tv_mobile, StringUtils.newString(item.getMobileNum()));
    }
}
