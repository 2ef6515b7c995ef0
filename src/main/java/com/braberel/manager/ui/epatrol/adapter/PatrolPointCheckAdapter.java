/*
 * Binds one patrol point check record per row of patrol_point_check_item, showing finish time,
 * check status, patrol man and patrol style. Status text and color come from EPatrolHelper. Each
 * row has two buttons: one opens DonePatrolPointDetailActivity with the point log id and point
 * type, and the other opens PatrolRouteDetailActivity with the route log id. Both navigate through
 * UIHelper.jump.
 */
package com.braberel.manager.ui.epatrol.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.epatrol.DonePatrolPointDetailActivity;
import com.braberel.manager.ui.epatrol.PatrolRouteDetailActivity;
import com.braberel.manager.ui.epatrol.bean.PatrolPointCheckBean;
import com.braberel.manager.ui.epatrol.utils.EPatrolHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.orhanobut.logger.Logger;

public class PatrolPointCheckAdapter extends BaseQuickAdapter<PatrolPointCheckBean> {
    public PatrolPointCheckAdapter() {
        super(R.layout.patrol_point_check_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PatrolPointCheckBean item) {
        // An empty or null finish time or handler name is shown as "无" rather than as a blank
        // field.
        String checkTime = item.getFinishTime();
        if (TextUtils.isEmpty(checkTime)) {
            checkTime = "无";
        }
        String checkStatus = StringUtils.newString(item.getStatus());
        String patrolMan = item.getDealUserName();
        if (TextUtils.isEmpty(patrolMan)) {
            patrolMan = "无";
        }
        // The style text is filled in only for statuses "1" and "2". Any other status leaves it as
        // an empty string, which also clears any text a recycled row still holds.
        String patrolStyle = "";
        if (checkStatus.equals("1") || checkStatus.equals("2")) {
            patrolStyle = EPatrolHelper.getPatrolStyleText(item.getPatrolPointType());
        }
        helper.setText(R.id.check_time, checkTime)
                .setText(R.id.check_status, EPatrolHelper.getCheckStatusText(checkStatus))
                .setTextColor(R.id.check_status, EPatrolHelper.getCheckStatusTextColor(checkStatus))
                .setText(R.id.patrol_man, patrolMan)
                .setText(R.id.patrol_style, patrolStyle);
        // Both listeners capture this row's item and are reassigned on every bind, so a recycled
        // view opens details for the item currently shown.
        helper.getView(R.id.button_point_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("点击进入巡更点详情");
                Intent intent = new Intent(mContext, DonePatrolPointDetailActivity.class);
                // The point detail screen receives the point log id under the key "logId". The
                // route button further down reuses the same key with the route log id, so each
                // receiving activity reads "logId" as its own kind of id.
                intent.putExtra("logId", item.getPointLogId());
                intent.putExtra("patrolPointType",item.getPatrolPointType());
                UIHelper.jump(mContext, intent);
            }
        });
        helper.getView(R.id.button_route_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PatrolRouteDetailActivity.class);
                intent.putExtra("logId", item.getRouteLogId());
                UIHelper.jump(mContext, intent);
            }
        });
    }
}
