/*
 * Binds contact search results on a load-more list through ContactsViewBinder, marking the current
 * key in each name. The organisation heading shows on exactly the rows whose ContactsBean has
 * showTitle set. The key starts empty, so names are unmarked, and setKey does not redraw: rows
 * already shown keep their old marking until they are bound again.
 */
package com.braberel.manager.ui.addressbook.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.addressbook.bean.ContactsBean;
import com.chad.library.adapter.base.BaseViewHolder;

/** Search results grouped under their organisation's name. */
public class ContactsSearchWithHeadAdapter extends BaseQuickLoadMoreAdapter<ContactsBean> {

    private String key = "";

    public ContactsSearchWithHeadAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.item_address_book_contact);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsBean item) {
        ContactsViewBinder.bind(helper, item, key, item.getShowTitle());
    }
}
