/*
 * Adds up the rows stored in seven local database tables to report how many items are waiting in
 * total. Each table is counted separately, in turn, into one running sum.
 */
package com.braberel.manager.core.util

import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.dbuitls.DbException
import com.braberel.manager.model.bean.PanelFedBackBean
import com.braberel.manager.model.entity.PatrolFedBackEntity
import com.braberel.manager.model.entity.TypesEntity
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean
import com.braberel.manager.ui.epatrol.bean.ToUploadEPatrolPointBean
import com.braberel.manager.ui.maintain.bean.MaintFedBackBean
import com.braberel.manager.ui.report.bean.ToUploadReportBean

object ToUploadManager {
    fun count(): Int {
        var count = 0
        // A DbException from any one count is swallowed, so that table adds nothing and the others
        // are still summed. For example, counts of 2, a failure and 3 give 5.
        try {
            count += LMmanagerApplicaotion.dbUtils.count(TypesEntity::class.java).toInt()
        } catch (ignored: DbException) {
        }
        try {
            count += LMmanagerApplicaotion.dbUtils.count(ToUploadReportBean::class.java).toInt()
        } catch (ignored: DbException) {
        }
        try {
            count += LMmanagerApplicaotion.dbUtils.count(PatrolFedBackEntity::class.java).toInt()
        } catch (ignored: DbException) {
        }
        try {
            count += LMmanagerApplicaotion.dbUtils.count(PanelFedBackBean::class.java).toInt()
        } catch (ignored: DbException) {
        }
        try {
            count += LMmanagerApplicaotion.dbUtils.count(MaintFedBackBean::class.java).toInt()
        } catch (ignored: DbException) {
        }
        try {
            count += LMmanagerApplicaotion.dbUtils.count(ToUploadEPatrolPointBean::class.java).toInt()
        } catch (ignored: DbException) {
        }
        try {
            count += LMmanagerApplicaotion.dbUtils.count(DecorationFeedBackBean::class.java).toInt()
        } catch (ignored: DbException) {
        }
        // Zero results when each table is either empty or failed to count.
        return count
    }
}
