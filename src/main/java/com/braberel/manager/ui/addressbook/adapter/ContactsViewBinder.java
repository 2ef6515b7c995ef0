/*
 * Shared row binding for the contact adapters. mark colours the first case-insensitive match of a
 * key inside a text. bind fills one row's heading, name, identity and mobile views, and passes the
 * name through mark. Every text goes through StringUtils.newString before it is displayed.
 */
package com.braberel.manager.ui.addressbook.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.braberel.manager.R;
import com.braberel.manager.ui.addressbook.bean.ContactsBean;
import com.braberel.manager.uitls.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;

/** Binds a contact row (item_address_book_contact): organisation heading, name with the key word marked, identity and number. */
final class ContactsViewBinder {

    private ContactsViewBinder() {
    }

    static CharSequence mark(String text, String key) {
        String value = StringUtils.newString(text);
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        // Only the first match is coloured. For example, text "Zhang Wei" with key "wei" matches
        // at index 6, so characters 6 to 9 get the span. An empty key, or no match, returns the
        // plain string.
        int start = value.toLowerCase().indexOf(key.toLowerCase());
        if (start < 0) {
            return value;
        }
        SpannableString span = new SpannableString(value);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#4186FF")), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    static void bind(BaseViewHolder holder, ContactsBean item, String key, boolean showTitle) {
        // GONE hides the heading without leaving space for it, but its text is still set below, so
        // toggling visibility never shows stale text.
        holder.getView(R.id.tv_org_title).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_org_title, StringUtils.newString(item.getOrgName()))
                .setText(R.id.tv_name, mark(item.getUserName(), key))
                .setText(R.id.tv_identity, StringUtils.newString(item.getIdentity()))
                .setText(R.id.tv_mobile, StringUtils.newString(item.getMobileNum()));
    }
}
