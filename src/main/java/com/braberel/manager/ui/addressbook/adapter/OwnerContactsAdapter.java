/*
 * Binds owner rows in item_address_book_owner on a load-more list: the name with the key marked
 * through ContactsViewBinder.mark, then the address and mobile number through
 * StringUtils.newString. The key starts empty, so names are unmarked, and setKey does not redraw,
 * so only rows bound later show a new key.
 */
package com.braberel.manager.ui.addressbook.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.addressbook.bean.OwnerAddressBookBean;
import com.braberel.manager.uitls.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;

/** Owners of a project, page by page. */
public class OwnerContactsAdapter extends BaseQuickLoadMoreAdapter<OwnerAddressBookBean> {

    private String key = "";

    public OwnerContactsAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.item_address_book_owner);
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerAddressBookBean item) {
        helper.setText(R.id.tv_name, ContactsViewBinder.mark(item.getUserName(), key))
                .setText(R.id.tv_address, StringUtils.newString(item.getAddress()))
                .setText(R.id.tv_mobile, StringUtils.newString(item.getMobileNum()));
    }
}
