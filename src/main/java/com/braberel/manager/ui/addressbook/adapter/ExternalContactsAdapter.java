package com.braberel.manager.ui.addressbook.adapter;

import android.text.TextUtils;

import com.braberel.manager.R;
import com.braberel.manager.ui.addressbook.bean.ContactsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * Contact rows; with showTitle the first row of each organisation carries its name, except the
 * organisation the list was opened for (orgId), unless hasFirstTitle asks for it too.
 */
public class ExternalContactsAdapter extends BaseQuickAdapter<ContactsBean> {

    private String key = "";
    private boolean showTitle;
    private boolean hasFirstTitle;
    private String orgId = "";

    public ExternalContactsAdapter() {
        super(R.layout.item_address_book_contact, new ArrayList<ContactsBean>());
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void showTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void hasFirstTitle(boolean hasFirstTitle) {
        this.hasFirstTitle = hasFirstTitle;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsBean item) {
        boolean ownOrg = !TextUtils.isEmpty(orgId) && orgId.equals(item.getOrgId());
        boolean title = (showTitle || hasFirstTitle) && item.getShowTitle() && (!ownOrg || hasFirstTitle);
        ContactsViewBinder.bind(helper, item, key, title);
    }
}
