/*
 * Lists parameter maintenance records grouped by repair year. Each outer row shows the year and
 * hosts a nested RecyclerView of that year's items, with repair time and a colored status. Tapping
 * a nested item opens its detail. Whether that detail is a native order screen or a web page
 * depends on whether the PermissionDtoUrl preference is blank. The ParameterBean passed in
 * supplies the device fields sent to the web page.
 */
package com.braberel.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.model.bean.ReportEnum;
import com.braberel.manager.model.bean.ReportHelper;
import com.braberel.manager.ui.adapter.AdapterViewHolder;
import com.braberel.manager.ui.adapter.RecyclerViewAdapter;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.order.OrderDetailActivity;
import com.braberel.manager.ui.parameter.bean.ParameterRecordsBean;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.UIHelper;
import com.orhanobut.logger.Logger;
import com.wi.share.common.lang.Strings;
import com.wi.share.xiang.yuan.entity.ParameterBean;

import java.util.List;

public class ParameterFragmentTab5Adapter extends BaseQuickLoadMoreAdapter<ParameterRecordsBean> {
    /**
     * The device whose records are shown. goDetail reads it to fill the web page extras.
     */
    private  ParameterBean pb ;
    /**
     * Read once at construction, and the status labels use this snapshot. goDetail reads the
     * preference again on each click.
     */
    private final String permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");
    public ParameterFragmentTab5Adapter(Context mContext, RecyclerView mRecyclerView, ParameterBean pb) {
        super(mContext, mRecyclerView,R.layout.fragment_parameter_tab5_item);
        this.pb = pb;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ParameterRecordsBean parameterRecordsBean) {
        // The repair year with a fixed suffix appended.
        baseViewHolder.setText(R.id.tv_head, parameterRecordsBean.getRepairYear() + "年");
        // The inner list gets a fresh layout manager and adapter each time the outer row is bound,
        // so a recycled row shows only this year's items.
        RecyclerView recycler_view = baseViewHolder.getView(com.wishare.butlerforbaju.R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        final RecyclerViewAdapter<ParameterRecordsBean.ItemsBean> mAdapter = new RecyclerViewAdapter<ParameterRecordsBean.ItemsBean>(R.layout.fragment_parameter_tab4_item) {
            @Override
            public void convert(ParameterRecordsBean.ItemsBean itemsBean, AdapterViewHolder adapterViewHolder, int i) {
                adapterViewHolder.setText(R.id.tv_maintenance_time,itemsBean.getRepairTime());
                // The source of the status text depends on the preference: ReportEnum when it is
                // blank, ReportHelper otherwise. The color always comes from ReportEnum.
                if (Strings.isBlank(permissionDtoUrl)) {
                    adapterViewHolder.setText(R.id.tv_status, ReportEnum.getStatusName(itemsBean.getRepairStatus()));
                } else {
                    adapterViewHolder.setText(R.id.tv_status, ReportHelper.getStatusName(itemsBean.getRepairStatus()));
                }

                adapterViewHolder.setTextColor(R.id.tv_status, ParameterFragmentTab5Adapter.this.mContext.getResources().getColor(ReportEnum.getStatusColor(itemsBean.getRepairStatus())));
            }
        };
        recycler_view.setAdapter(mAdapter);
        // Items are loaded after the adapter has been attached to the nested list.
        mAdapter.replaceAll(parameterRecordsBean.getItems());
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is read from the adapter's current data at click time, so it matches
                // what the nested list holds now.
                List<ParameterRecordsBean.ItemsBean> mDatas = mAdapter.getDatas();
                ParameterRecordsBean.ItemsBean recordsBean = mDatas.get(position);
                goDetail(recordsBean);
            }
        });

    }

    /**
     * Opens the detail for one repair record.
     */
    private void goDetail(ParameterRecordsBean.ItemsBean recordsBean) {

        // The preference is read again here instead of using the field. A change after
        // construction therefore affects navigation but not the status labels already bound.
        String permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl","");
        Logger.e("####");
        if (Strings.isBlank(permissionDtoUrl)){
            OrderDetailActivity.goForReportDetail(mContext, recordsBean.getRepairID());
        } else {
            Intent intent = new Intent(mContext, SSWebView.class);
            String url = Constant.URL_RECORD_DETAIL;
            String orderId = recordsBean.getRepairID();
            // For example, orderId R1 gives URL_RECORD_DETAIL followed by ?orderId=R1. The id is
            // appended as it is.
            String url2 = url + "?orderId=" + orderId;
            intent.putExtra("h5Url",url2);
            String panelSerialNum = pb.getSerialNum();
            String name = pb.getName();
            intent.putExtra("deviceId",panelSerialNum);
            intent.putExtra("deviceName",name);
            // Page code 6 and an empty childId go along with the device fields taken from pb.
            intent.putExtra("reportPageCode", 6);
            intent.putExtra("address",pb.getLocation());
            intent.putExtra("parentId", pb.getDeviceID());

            intent.putExtra("childId", "");
            UIHelper.jump(mContext, intent);
        }
    }
}
