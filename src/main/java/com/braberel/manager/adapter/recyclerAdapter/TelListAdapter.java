/*
 * Binds contact rows with name, address and mobile number, colouring the first match of a search
 * string inside the number green. The search string is fixed when the adapter is built and reused
 * for every row.
 */
package com.braberel.manager.adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.TelUserBean;
import com.braberel.manager.uitls.StringUtils;

/**
 * 通讯录适配器
 */

public class TelListAdapter extends BaseQuickLoadMoreAdapter<TelUserBean> {
    /**
     * The text to highlight, set once in the constructor after passing through
     * StringUtils.newString.
     */
    private String highlightNumber;

    public TelListAdapter(Context context, RecyclerView recyclerView, String highlightNumber) {
        super(context, recyclerView, R.layout.layout_owner_item);
        this.highlightNumber = StringUtils.newString(highlightNumber);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TelUserBean telUserBean) {
        baseViewHolder.setText(R.id.tv_name, telUserBean.getUserNameX());
        baseViewHolder.setText(R.id.tv_address, telUserBean.getAddress());

        String userMobile = telUserBean.getUserMobileX();
        if (!TextUtils.isEmpty(userMobile)) {
            TextView tvMobile = baseViewHolder.getView(R.id.tv_mobile);
            SpannableStringBuilder builder = new SpannableStringBuilder(userMobile);
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.GREEN);
            // Only the first occurrence is coloured; for example mobile "13800001234" with
            // highlight "0000" gives index 3, so characters 3 to 6 turn green.
            int beginIndexOfHighlight = userMobile.indexOf(highlightNumber);
            if (beginIndexOfHighlight != -1) {
                builder.setSpan(greenSpan, beginIndexOfHighlight, beginIndexOfHighlight + highlightNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The spannable is set straight on the TextView because a plain setText on the holder
            // would drop the span.
            tvMobile.setText(builder);
        } else {
            // A missing number clears the text, so a recycled row does not keep the previous
            // contact's number.
            baseViewHolder.setText(R.id.tv_mobile, "");
        }

    }
}
