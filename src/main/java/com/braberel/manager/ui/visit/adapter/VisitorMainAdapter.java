/*
 * Binds each visit record to one list row showing the visitor's name with a title, the visit
 * purpose, an entry or leave time, the first plate number, the address and a colored pass-status
 * label. The base load-more adapter receives the row layout from the constructor and calls convert
 * once per item. convert takes its text defaults from VisitorInquiryHelper and trims the plate
 * list with getPlateNumber. A visitor type code then picks the entry-method label and the
 * left-hand icon on the into_status view.
 */
package com.braberel.manager.ui.visit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.sharedparking.bean.VisitInfoBean;
import com.braberel.manager.ui.visit.utils.VisitorInquiryHelper;
import com.braberel.manager.uitls.StringUtils;

public class VisitorMainAdapter extends BaseQuickLoadMoreAdapter<VisitInfoBean> {

    public VisitorMainAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.activity_vistor_main_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitInfoBean item) {
        // Only the first comma-separated plate is kept, and an empty result hides the plate view a
        // few lines below.
        String plateNumber = getPlateNumber(item.getPlateNumber());
        // Pass status 2 means the visitor has left. Every other value counts as still in the park.
        boolean hasOut = 2 == StringUtils.toInt(item.getPassStatus());
        String visitPurpose = VisitorInquiryHelper.getVisitPurpose(item.getVisitorPurpose());
        // hasOut switches the time label between entry and leave, the status text and its color
        // together. The same lastTime value is shown under either label.
        holder.setText(R.id.tv_visitor_name, VisitorInquiryHelper.getVisitorNameWithTitle(item.getSurname(),item.getGender()))
				.setText(R.id.tv_visit_purpose, visitPurpose)
                .setText(R.id.tv_visit_date, (!hasOut ? "进入时间：" : "离开时间：") + StringUtils.newString(item.getLastTime()))
                .setVisible(R.id.tv_plate_number, !(TextUtils.isEmpty(plateNumber)))
                .setText(R.id.tv_plate_number, plateNumber)
                .setText(R.id.tv_visit_address,
                        "访问地址：" + StringUtils.newString(item.getOwnerAddress()))
                .setTextColor(R.id.iv_status_txt, Color.parseColor(!hasOut ? "#ff4186ff" : "#999999"))
                .setText(R.id.iv_status_txt, !hasOut ? "未离园" : "已离园");
        // Every branch below sets both the text and the drawable, so a recycled row never keeps
        // the previous item's label or icon.
        TextView into_status = holder.getView(R.id.into_status);

        // Visitor type selects the entry-method label and icon. Types other than 1–5 and 8 clear
        // the text and icon.
        if ("1".equals(item.getVisitorType())) {
            into_status.setText("扫码-用户邀请");
            into_status.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_code1), null, null, null);
        } else if ("2".equals(item.getVisitorType())) {
            into_status.setText("登记验证");
            into_status.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_code2), null, null, null);
        } else if ("3".equals(item.getVisitorType())) {
            into_status.setText("共享停车");
            into_status.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_code3), null, null, null);
        } else if ("4".equals(item.getVisitorType())) {
            into_status.setText("扫码-装修进入");
            into_status.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_code4), null, null, null);
        } else if ("5".equals(item.getVisitorType())) {
            into_status.setText("扫码-访客机登录");
            into_status.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_code5), null, null, null);
        } else if ("8".equals(item.getVisitorType())) {
            into_status.setText("一键开门");
            into_status.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_code8), null, null, null);
        } else {
            into_status.setText("");
            into_status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * For example, "A1,B2" gives "A1" and ",B2" gives "", which hides the view. A lone "," splits
     * to an empty array because trailing empty strings are dropped, so it also falls through to
     * "".
     */
    private String getPlateNumber(String carNum) {
        if (TextUtils.isEmpty(carNum)) return "";
        String[] cars = carNum.split(",");
        if (cars.length > 0) {
            return cars[0];
        }
        return "";
    }

    /**
     * Maps pass status 1 to the in icon and 2 to the out icon. Any other value returns 0, meaning
     * no resource.
     */
    private int getStatusImageResId(String statue) {
        int status = StringUtils.toInt(statue);
        if (status == 1) {
            return R.drawable.visitor_in_icon;
        } else if (status == 2) {
            return R.drawable.visitor_out_icon;
        } else {
            return 0;
        }
    }
}
