/*
 * Binds offence records to the rows of a BaseQuickAdapter list, showing each record's plate number
 * and owner type. A click on a row's searchInfo view is passed to the registered OnAdapterClick
 * along with that row's record.
 */
package com.braberel.manager.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.query.bean.OffenceBean;

import java.util.List;

public class NewQueryListAdapter extends BaseQuickAdapter<OffenceBean> {

    private OnAdapterClick onAdapterClick;

    public NewQueryListAdapter(List<OffenceBean> data) {
        super(R.layout.layout_query_result__item , data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OffenceBean offenceBean) {
        baseViewHolder.setText(R.id.search_car_num_text, offenceBean.getPlateNumber());
        baseViewHolder.setText(R.id.search_name_type, offenceBean.getOwnerType());
        // The listener is attached only while convert runs. A callback set after some rows are
        // bound therefore reaches only the rows bound after that point.
        if (onAdapterClick != null) {
            baseViewHolder.getView(R.id.searchInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdapterClick.click(offenceBean);
                }
            });
        }
    }

    /**
     * Set this before the list is shown, because convert reads it while binding.
     */
    public void setOnAdapterClick(OnAdapterClick onAdapterClick) {
        this.onAdapterClick = onAdapterClick;
    }

    public interface OnAdapterClick {
        void click(OffenceBean offenceBean);
    }

}
