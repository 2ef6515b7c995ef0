/*
 * Binds visit records into rows of a load-more RecyclerView list built on
 * BaseQuickLoadMoreAdapter, which receives the RecyclerView and page size. Each row joins the
 * visitor purpose and plate into one bracketed label and adds a title to the surname by gender
 * code. It also shows the phone, owner, address and arrival time. The owner name is registered as
 * a child click target for the hosting screen.
 */
package com.braberel.manager.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.checkin.bean.VisitRecordItemBean;
import com.braberel.manager.uitls.StringUtils;

public class ScanPlateListAdapter extends BaseQuickLoadMoreAdapter<VisitRecordItemBean> {

    public ScanPlateListAdapter(Context context, RecyclerView mRecyclerView, int currentRequestPageSize) {
        super(context,mRecyclerView,currentRequestPageSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitRecordItemBean t) {
        try {
            // A null item returns early and leaves the row's views unchanged.
            if(t == null){
                return;
            }
            // The purpose gets a trailing space only when present. Purpose "Guest" with plate
            // "AB123" gives "(Guest AB123)", and with neither the label is "()".
            String plateType = TextUtils.isEmpty(t.getVisitorPurpose()) ? "" : t.getVisitorPurpose() + " ";
            String plate = TextUtils.isEmpty(t.getPlateNumber()) ? "" : t.getPlateNumber();
            String surname = TextUtils.isEmpty(t.getSurname()) ? "" : t.getSurname();
            String mobile = TextUtils.isEmpty(t.getMobilePhone()) ? "" : t.getMobilePhone();
            String ownerName = TextUtils.isEmpty(t.getOwnerName()) ? "" : t.getOwnerName();
            String time = String.format("来访时间：%s", !TextUtils.isEmpty(t.getArrivalTime()) ? t.getArrivalTime() : "");
            // Gender 1 appends 先生 and 2 appends 女士. Any other value leaves the surname without a
            // title.
            int sex = StringUtils.toInt(t.getGender());
            String visitorPlate = String.format("(%s%s)",plateType,plate);
            switch (sex) {
                case 1:
                    surname = surname + "先生";
                    break;
                case 2:
                    surname = surname + "女士";
                    break;
            }
            helper.setText(R.id.visitor_name, surname);
            helper.setText(R.id.visitor_plate, visitorPlate);
            helper.setText(R.id.visitor_phone, mobile);
            helper.setText(R.id.user_name, ownerName);
            helper.setText(R.id.user_address,t.getAddress());
            helper.setText(R.id.visitTime, time);
            // Taps on the owner name reach the adapter's item child click listener instead of the
            // row click.
            helper.addOnClickListener(R.id.user_name);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * addPage and resetPage only delegate to the base class.
     */
    @Override
    public void addPage() {
        super.addPage();
    }

    @Override
    public void resetPage() {
        super.resetPage();
    }
}
