/*
 * Records, per data type and current community, when offline data was last synced, and limits how
 * many communities each type keeps locally. saveLastModifiedTime writes a tracking record inside
 * an asynchronous DBFlow transaction and then counts that type's records. When the count exceeds
 * MAX_COMMUNITY_COUNT, it ranks the records by updateDate and splits their community ids into keep
 * and delete lists. Device data is pruned by the ids to delete, and its database files are removed
 * too; every other type goes through deleteDataOf, which clears tracking records and dependent
 * tables for any community not kept. getLastModifiedTimeFor reads the stored time back for the
 * current community, or an empty string when there is none.
 */
package com.braberel.manager.core.offline

import com.braberel.manager.core.db.AppDatabase
import com.braberel.manager.core.util.LoginInfoManager
import com.braberel.manager.model.bean.PanelBean
import com.braberel.manager.model.bean.PanelBean_Table
import com.braberel.manager.ui.epatrol.bean.PatrolKeyPointBean
import com.braberel.manager.ui.epatrol.bean.PatrolKeyPointBean_Table
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean_Table
import com.braberel.manager.ui.epatrol.bean.PatrolRouteDetailBean
import com.braberel.manager.ui.epatrol.bean.PatrolRouteDetailBean_Table
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean_Table
import com.braberel.manager.ui.inspection.bean.InspectionItemBean
import com.braberel.manager.ui.inspection.bean.InspectionItemBean_Table
import com.braberel.manager.ui.inspection.bean.LatestInspectionItem
import com.braberel.manager.ui.inspection.bean.LatestInspectionItem_Table
import com.braberel.manager.ui.maintain.bean.MaintBean
import com.braberel.manager.ui.maintain.bean.MaintBean_Table
import com.braberel.manager.ui.parameter.utils.FacilityDeviceOfflineHelper
import com.braberel.manager.ui.patrol.bean.PatrolBean
import com.braberel.manager.ui.patrol.bean.PatrolBean_Table
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean_Table
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.kotlinextensions.and
import com.raizlabs.android.dbflow.kotlinextensions.orderBy
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import java.util.Date

/**
 * 为每个数据表的每个数据项，附加上最后更新时间数据
 */
object OfflineDataExtraInfoManager {

    // 每种表的最大小区数量
    private const val MAX_COMMUNITY_COUNT = 10

    /**
     * 调用该方法保存 "本次" 同步数据的最后更新时间
     */
    fun saveLastModifiedTime(dataType: OfflineDataType, lastModifiedTime: String = "") {
        // The whole save, count and prune sequence runs in one transaction queued by execute(), so
        // this method returns before the write happens, and a read made right after the call may
        // not see the new time yet.
        FlowManager.getDatabase(AppDatabase::class.java).beginTransactionAsync {
            // The record holds the type name, the community id read at the moment the transaction
            // runs, and the given time string. The default empty string is stored as is, and
            // getLastModifiedTimeFor cannot tell it apart from having no record.
            val info = OfflineDataExtraInfo(
                dataType.name,
                LoginInfoManager.getCurrentCommunityId(),
                lastModifiedTime,
                Date()
            )
            // The record is saved before counting, so it is included in the count and in the
            // ranking below.
            FlowManager.getModelAdapter(OfflineDataExtraInfo::class.java).save(info, it)
            // 计算该数据类型下的 小区数量
            val communityCount = SQLite
                    .selectCountOf(OfflineDataExtraInfo_Table.communityId)
                    .from(OfflineDataExtraInfo::class)
                    .where(OfflineDataExtraInfo_Table.dataType.eq(dataType.name))
                    .longValue(it)
            // The count covers rows of this type with a non-null communityId. For example, with 10
            // rows, 10 > 10 is false and nothing is pruned; an 11th row triggers pruning.
            if (communityCount > MAX_COMMUNITY_COUNT) {
                // 需要删除多余的小区数据
                val toKeepCommunityIds = arrayListOf<String>()  // 最新保留的 [MAX_COMMUNITY_COUNT] 个小区
                // Both lists are filled by the loop below. The device branch uses only the delete
                // list, and every other type uses only the keep list.
                val toDeleteCommunityIds = arrayListOf<String>() // 需要删除的小区列表

                // Rows are ordered newest updateDate first, so the first MAX_COMMUNITY_COUNT
                // positions are the most recently updated ones; the list holds one id per row.
                val communityIds = SQLite.select()
                    .from(OfflineDataExtraInfo::class)
                    .where(OfflineDataExtraInfo_Table.dataType.eq(dataType.name))
                    .orderBy(OfflineDataExtraInfo_Table.updateDate.desc())
                    .queryList()
                    .map { it.communityId }
                // For example, with 12 ranked ids at indices 0 to 11, indices 0 to 9 go to the
                // keep list and 10 and 11 to the delete list.
                communityIds.forEachIndexed { index, community ->
                    if (index < MAX_COMMUNITY_COUNT) {
                        toKeepCommunityIds.add(community)
                    } else {
                        toDeleteCommunityIds.add(community)
                    }
                }

                // 删除 extraInfo 中记录的数据
                if (dataType == OfflineDataType.DEVICE) {
                    // 设备数据
                    deleteFacilityDeviceData(toDeleteCommunityIds, it)
                } else {
                    // 删除其他数据类型的特殊需求
                    deleteDataOf(dataType, toKeepCommunityIds, it)
                }
            }
        }.execute()
    }

    /**
     * Pruning here works from what is kept rather than what is deleted, so any row whose community
     * is outside toKeepCommunityIds is removed, even a community that never appeared in the
     * ranking.
     */
    private fun deleteDataOf(type: OfflineDataType, toKeepCommunityIds: List<String>, it: DatabaseWrapper) {
        // This type's tracking records are removed first, and the type-specific tables follow
        // inside the same transaction.
        SQLite.delete(OfflineDataExtraInfo::class.java)
            .where(OfflineDataExtraInfo_Table.dataType.eq(type.name))
            .and(OfflineDataExtraInfo_Table.communityId.notIn(toKeepCommunityIds))
            .execute(it)

        // A type with no branch below only loses its tracking records.
        if (type == OfflineDataType.EPATROL) {
            // 巡更数据
            deleteEPatrolData(toKeepCommunityIds, it)
        } else if (type == OfflineDataType.INSPECTION) {
            // 巡检数据
            deleteInspectionData(toKeepCommunityIds, it)
        } else if (type == OfflineDataType.MAINT) {
            // 维护保养数据
            deleteDeviceMaintData(toKeepCommunityIds, it)
        } else if (type == OfflineDataType.METER) {
            // 抄表数据
            deleteMeterReadingData(toKeepCommunityIds, it)
        } else if (type == OfflineDataType.PATROL) {
            // 设备巡查数据
            deleteDevicePatrolData(toKeepCommunityIds, it)
        }
    }


    /**
     * 删除设备数据的额外工作
     * 删除对应小区的数据库文件
     */
    private fun deleteFacilityDeviceData(toDeleteCommunityIds: List<String>, it: DatabaseWrapper) {
        // 删除设备数据的额外信息记录
        SQLite.delete(OfflineDataExtraInfo::class.java)
            .where(OfflineDataExtraInfo_Table.dataType.eq(OfflineDataType.DEVICE.name))
            .and(OfflineDataExtraInfo_Table.communityId.`in`(toDeleteCommunityIds))
            .execute(it)

        // Each pruned community's device database files are removed through
        // FacilityDeviceOfflineHelper. These are file operations outside the SQL statements, so a
        // rollback of the transaction would not bring them back.
        toDeleteCommunityIds.forEach { communityId ->
            communityId?.let { FacilityDeviceOfflineHelper.deleteDbFilesOf(it) }
        }
    }

    /**
     * 删除设备巡查数据的额外工作
     */
    private fun deleteDevicePatrolData(toKeepCommunityIds: List<String>, it: DatabaseWrapper) {
        // 巡查任务
        SQLite.delete(PatrolBean::class.java)
            .where(PatrolBean_Table.communityId.notIn(toKeepCommunityIds))
            .execute(it)
        // 巡检设备
        SQLite.delete(PatrolDeviceBean::class.java)
            .where(PatrolDeviceBean_Table.communityId.notIn(toKeepCommunityIds))
            .execute(it)
    }

    /**
     * 删除抄表数据的额外工作
     */
    private fun deleteMeterReadingData(toKeepCommunityIds: List<String>, it: DatabaseWrapper) {
        // Meter reading cleanup covers only the PanelBean table.
        SQLite.delete(PanelBean::class.java)
            .where(PanelBean_Table.communityId.notIn(toKeepCommunityIds))
            .execute(it)
    }

    /**
     * 删除维保数据的额外工作
     */
    private fun deleteDeviceMaintData(toKeepCommunityIds: List<String>, it: DatabaseWrapper) {
        // 维护保养
        SQLite.delete(MaintBean::class.java)
            .where(MaintBean_Table.communityId.notIn(toKeepCommunityIds))
            .execute(it)
    }

    /**
     * 删除巡检数据的额外工作
     */
    private fun deleteInspectionData(toKeepCommunityIds: List<String>, it: DatabaseWrapper) {
        // Each of the three inspection tables is filtered by its own communityId column and none
        // depends on another, so the order of these deletes does not matter.
        SQLite.delete(InspectionDeviceBean::class.java)
            .where(InspectionDeviceBean_Table.communityId.notIn(toKeepCommunityIds))
            .execute(it)
        SQLite.delete(InspectionItemBean::class.java)
            .where(InspectionItemBean_Table.communityId.notIn(toKeepCommunityIds))
            .execute(it)
        SQLite.delete(LatestInspectionItem::class.java)
            .where(LatestInspectionItem_Table.communityId.notIn(toKeepCommunityIds))
            .execute(it)
    }

    /**
     * 删除巡更的数据的额外工作
     */
    private fun deleteEPatrolData(toKeepCommunityIds: List<String>, it: DatabaseWrapper) {
        // 巡更轨迹
        SQLite.select()
            .from(PatrolRouteDetailBean::class)
            .where(PatrolRouteDetailBean_Table.communityId.notIn(toKeepCommunityIds))
            .queryList()
            .map { patrolRoute ->
                // 删除 [PatrolRouteDetailBean]
                FlowManager.getModelAdapter(PatrolRouteDetailBean::class.java)
                    .delete(patrolRoute, it)
                // Each route row is deleted as it is mapped, and since list map is eager, every
                // route is gone before any point lookup starts. Only the routeLogId values are
                // carried forward to find PatrolPointDetailBean rows, and for each of those the
                // matching PatrolKeyPointBean rows are deleted by pointLogId before the point
                // itself.
                patrolRoute.routeLogId
            }.flatMap { routeLogId ->
                // routeLogId -> [PatrolPointDetailBean]
                SQLite.select()
                    .from(PatrolPointDetailBean::class)
                    .where(PatrolPointDetailBean_Table.routeLogId.eq(routeLogId))
                    .queryList()
            }.map { pointDetail ->
                // 删除每个 [PatrolPointDetailBean] 对应的 [PatrolKeyPointBean]
                SQLite.delete(PatrolKeyPointBean::class.java)
                    .where(PatrolKeyPointBean_Table.pointLogId.eq(pointDetail.pointLogId))
                    .execute(it)
                // 删除 [PatrolPointDetailBean]
                FlowManager.getModelAdapter(PatrolPointDetailBean::class.java)
                    .delete(pointDetail, it)
            }
    }


    /**
     * 获取指定数据类型 [dataType] 在当前小区 的最后更新时间
     * @return 若当前没有数据时间记录，返回 空字符串
     */
    fun getLastModifiedTimeFor(dataType: OfflineDataType) =
        SQLite.select()
            .from(OfflineDataExtraInfo::class)
            .where(OfflineDataExtraInfo_Table.dataType.eq(dataType.name))
            .and(OfflineDataExtraInfo_Table.communityId.eq(LoginInfoManager.getCurrentCommunityId()))
            .querySingle()?.lastModifiedTime ?: ""

}
