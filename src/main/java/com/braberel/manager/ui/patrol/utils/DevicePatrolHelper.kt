/*
 * Decides whether a patrol task can run now, based on its repeat interval. A missing, non-positive
 * or unrecognised interval lets it run. Otherwise it takes the latest finish time from locally
 * stored feedback records and from completed tasks of the same device, falling back to the task's
 * own lastFinishedTime. It adds the interval to that time and returns No with a localized tip
 * while the result is still in the future, and Yes otherwise.
 */
package com.braberel.manager.ui.patrol.utils

import com.alibaba.fastjson.JSON
import com.braberel.manager.R
import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.model.entity.PatrolFedBackEntity
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean_Table
import com.braberel.manager.ui.patrol.bean.PatrolFedbackBean
import com.braberel.manager.uitls.DateUtils
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.Calendar
import kotlin.jvm.JvmStatic

object DevicePatrolHelper {

    @JvmStatic
    fun checkIsAfterIntervalTime(task: PatrolDeviceBean): IntervalInvalidationResult {
        // Null or unparsable values become 0, so an unset interval always allows execution.
        val timespanNumber = task.timespan?.toIntOrNull() ?: 0
        val timespanUnit = task.timespanUnit?.toIntOrNull() ?: 0

        if (timespanNumber <= 0) {
            return Yes
        }

        // Unit 1 means hours and 2 means days, as the calendar field chosen below shows.
        if (!(timespanUnit == 1 || timespanUnit == 2)) {
            return Yes
        }

        val dateTimeFormat = "yyyy-MM-dd HH:mm:ss"

        // Feedback rows whose JSON parses to null, belongs to another device, or has an unparsable
        // time are dropped; any exception yields null instead of failing the check.
        val lastFinishedTimeInToUpload = try {
            LMmanagerApplicaotion.dbUtils
                .findAll(PatrolFedBackEntity::class.java)
                ?.map { JSON.parseObject(it.patrolFedBacBean, PatrolFedbackBean::class.java) }
                ?.filter { patrolFedbackBean -> patrolFedbackBean != null && patrolFedbackBean.deviceID == task.deviceID }
                ?.mapNotNull { DateUtils.parse(it.time, dateTimeFormat) }
                ?.maxOrNull()
        } catch (e: Exception) {
            null
        }

        // Looks only at rows with patrolStatus 2 for this device and keeps their latest parseable
        // lastFinishedTime.
        val lastFinishedTimeOfCompletedTask = try {
            // 用数据库中已完成任务的lastFinishedTime
            SQLite.select()
                .from(PatrolDeviceBean::class.java)
                .where(PatrolDeviceBean_Table.deviceID.eq(task.deviceID))
                .and(PatrolDeviceBean_Table.patrolStatus.eq(2))
                .queryList()
                .mapNotNull { DateUtils.parse(it.lastFinishedTime, dateTimeFormat) }
                .maxOrNull()
        } catch (e: Exception) {
            null
        }

        // The later of both sources wins; with neither, the task's own time is used, and if that
        // also fails to parse the task may run.
        val lastFinishedTime = if (lastFinishedTimeInToUpload != null && lastFinishedTimeOfCompletedTask != null) {
            maxOf(lastFinishedTimeInToUpload, lastFinishedTimeOfCompletedTask)
        } else {
            lastFinishedTimeInToUpload
                ?: lastFinishedTimeOfCompletedTask
                ?: DateUtils.parse(task.lastFinishedTime, dateTimeFormat) ?: return Yes
        }

        // Cloning keeps lastFinishedTime unchanged. Example: a finish at 10:00 with timespan 3 and
        // unit 1 gives 13:00.
        val nextExecutableTime = (lastFinishedTime.clone() as Calendar).also {
            it.add(
                if (timespanUnit == 1) Calendar.HOUR_OF_DAY else Calendar.DAY_OF_MONTH,
                timespanNumber
            )
        }

        // The comparison is strict, so at exactly 13:00 in the example the task is allowed.
        if (nextExecutableTime > Calendar.getInstance()) {
            val timeSpanDes = LMmanagerApplicaotion.context.getString(
                if (timespanUnit == 1) {
                    R.string.device_patrol_time_span_hour
                } else {
                    R.string.device_patrol_time_span_day
                }, timespanNumber
            )

            // The tip embeds the interval text, built from the hour or day string and
            // timespanNumber.
            return No(LMmanagerApplicaotion.context.getString(R.string.device_patrol_next_task_execute_time_not_arrived_tip, timeSpanDes))
        }


        return Yes
    }
}
