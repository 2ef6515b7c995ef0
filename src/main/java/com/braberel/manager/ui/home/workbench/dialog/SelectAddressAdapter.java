/*
 * Renders address rows for a selection dialog, grouping them under letter headers and marking the
 * checked entry. For each row, convert compares the row's group name with the previous row's name
 * in the adapter's own list to decide whether the header shows. The list must therefore be sorted
 * by group, or one group's header appears more than once. A checked row shows a tag icon and a
 * blue name, and every other row hides the icon and uses a dark name colour.
 */
package com.braberel.manager.ui.home.workbench.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.ui.adapter.AdapterViewHolder;
import com.braberel.manager.ui.adapter.RecyclerViewAdapter;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem;

import java.util.List;

public class SelectAddressAdapter extends RecyclerViewAdapter<SwitchAddressItem> {

    private Context context;


    public SelectAddressAdapter(Context context) {
        super(R.layout.item_address_select);
        this.context = context;
    }

    @Override
    public void convert(SwitchAddressItem bean, AdapterViewHolder holder, final int position) {
        final TextView tv_alphabet = holder.getView(R.id.tv_alphabet);
        final TextView tv_name = holder.getView(com.wishare.butlerforbaju.R.id.tv_name);
        final ImageView iv_tag = holder.getView(R.id.iv_tag);
        tv_alphabet.setVisibility(View.GONE);
        String tempGroupList = bean.getGroupName();
        List<SwitchAddressItem> listData = getDatas();
        // The first row always opens a group, so its header is shown.
        if (position == 0) {
            tv_alphabet.setVisibility(View.VISIBLE);
        } else if (CommonUtils.isEmpty(listData)) {
            tv_alphabet.setVisibility(View.INVISIBLE);
        } else {
            // For groups A, A, B the headers are visible, invisible and visible. INVISIBLE keeps
            // the header's space, so names stay aligned within a group.
            if (tempGroupList.equals(getDatas().get(position - 1).getGroupName())) {
                tv_alphabet.setVisibility(View.INVISIBLE);
            } else {
                tv_alphabet.setVisibility(View.VISIBLE);
            }
        }
        tv_alphabet.setText(tempGroupList);
        tv_name.setText(bean.getAddressName());
        // Both branches set the icon and colour because a recycled holder keeps the previous row's
        // state.
        if (bean.isChecked()) {
            iv_tag.setVisibility(View.VISIBLE);
            tv_name.setTextColor(Color.parseColor("#4285F4"));
        } else {
            iv_tag.setVisibility(View.GONE);
            tv_name.setTextColor(Color.parseColor("#1B1C35"));
        }

    }
}
