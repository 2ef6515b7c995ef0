/*
 * Binds patrol route records into rows of patrol_route_item, showing the route name, status,
 * planned and actual time ranges, point counts, patrol man and next point. The route status string
 * drives everything: EPatrolHelper supplies the status text and color, and private helpers choose
 * the shared text color, the color of the not-yet-patrolled count and whether the next-point block
 * is shown. Statuses "4", "5" and "6" gray out the row.
 */
package com.braberel.manager.ui.epatrol.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.epatrol.bean.PatrolRouteBean;
import com.braberel.manager.ui.epatrol.utils.EPatrolHelper;
import com.braberel.manager.uitls.StringUtils;

import java.util.Locale;

public class PatrolRoutesAdapter extends BaseQuickAdapter<PatrolRouteBean> {

    public PatrolRoutesAdapter() {
        super(R.layout.patrol_route_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolRouteBean item) {
        String routeStatus = StringUtils.newString(item.getStatus());
        // One color is computed per row and applied to every title and value. Only the status
        // label and the not-yet-patrolled count get their own colors.
        int color = getCommonTextColorFor(routeStatus);
        helper.setText(R.id.route_name, StringUtils.newString(item.getRouteName()))
                .setTextColor(R.id.route_name, color)
                .setText(R.id.patrol_status, EPatrolHelper.getStatusText(routeStatus))
                .setTextColor(R.id.patrol_status, EPatrolHelper.getStatusColor(routeStatus))
                .setTextColor(R.id.plan_time_title, color)
                .setTextColor(R.id.patrol_point_number_title, color)
                .setText(R.id.plan_time, EPatrolHelper.composePatrolTime(item.getPlanBeginTime(), item.getPlanEndTime()))
                .setTextColor(R.id.plan_time, color)
                .setTextColor(R.id.patrol_time_title, color)
                .setText(R.id.patrol_time, EPatrolHelper.composePatrolTime(item.getActualTime(), item.getFinishTime()))
                .setTextColor(R.id.patrol_time, color)
                .setText(R.id.patrol_point_number, String.format(Locale.CHINA, "共%d个", item.getPointCount()))
                .setTextColor(R.id.patrol_point_number, color)
                .setText(R.id.to_patrol_point_number, String.format(Locale.CHINA, "(未巡%d个)", item.getNotDoneCount()))
                .setTextColor(R.id.to_patrol_point_number, getToPatrolNumberTextColor(routeStatus))
                .setTextColor(R.id.patrol_man_title, color)
                .setText(R.id.patrol_man, StringUtils.newString2(item.getDealUserName()))
                .setTextColor(R.id.patrol_man, color)
                .setTextColor(R.id.next_patrol_point_title, color)
                .setText(R.id.next_patrol_point, StringUtils.newString(item.getNextPointName()))
                .setTextColor(R.id.next_patrol_point, color)
                .setVisible(R.id.next_point_layout, showNextPatrolPoint(routeStatus));
        // The changed-patrolman icon is hidden for every row, whatever the status.
        helper.setVisible(R.id.icon_changed, false);
    }

    /**
     * Returns gray for statuses "4", "5" and "6" and red for all others. The status is normalized
     * again through StringUtils.newString before the switch.
     */
    private int getToPatrolNumberTextColor(String status) {
        switch (StringUtils.newString(status)) {
            case "4":
            case "5":
            case "6":
                return ContextCompat.getColor(mContext, R.color.text_gray);
            default:
                return ContextCompat.getColor(mContext, R.color.text_red);
        }
    }

    /**
     * Gives the row's shared text color: gray for "4", "5" and "6", and the action_back color for
     * every other status, including an empty one.
     */
    private int getCommonTextColorFor(String status) {
        switch (StringUtils.newString(status)) {
            case "4":
            case "5":
            case "6":
                return ContextCompat.getColor(mContext, R.color.text_gray);
            default:
                return ContextCompat.getColor(mContext, R.color.action_back);
        }
    }

    /**
     * The next point row shows only for statuses "0" to "3"; "4" and above, and any unlisted
     * value, hide it. Unlike the color helpers, this switches on the string as passed, so it
     * relies on the caller having already normalized it.
     */
    private boolean showNextPatrolPoint(String status) {
        switch (status) {
            case "0":
            case "1":
            case "2":
            case "3":
                return true;
            default:
                return false;
        }
    }

    private int getChangeIcon(String status) {
        switch (StringUtils.newString(status)) {
            case "2":
                return R.drawable.icon_patrolman_changed_green;
            case "3":
                return R.drawable.icon_patrolman_changed_red;
            default:
                return R.drawable.icon_patrolman_changed_grey;
        }
    }
}
