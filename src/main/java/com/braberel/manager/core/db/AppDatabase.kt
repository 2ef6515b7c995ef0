/*
 * Holds the database name and schema version, plus a series of DBFlow AlterTableMigration
 * subclasses. Each one queues column additions for a single model table in onPreMigrate. They
 * share no state, and existing rows are kept, with NULL in every column added.
 */
package com.braberel.manager.core.db

import com.braberel.manager.model.bean.PanelBean
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean
import com.braberel.manager.ui.inspection.bean.InspectionItemBean
import com.braberel.manager.ui.maintain.bean.MaintBean
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean
import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

object AppDatabase {

    /**
     * Both values are compile-time constants, so they can be used as annotation arguments.
     */
    const val NAME = "AppDatabase"

    /**
     * An existing install upgrades only when this number is higher than the version it stored, so
     * adding a migration needs this raised.
     */
    const val VERSION = 12

    /**
     * 添加canUpdate字段及lastReadingTime、lastUsage和period
     */
    class PanelBeanMigration3 : AlterTableMigration<PanelBean>(PanelBean::class.java) {

        /**
         * SQLite fails when a column name already exists in the table, so each of these names may
         * be added in one migration only.
         */
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "canUpdate")
            addColumn(SQLiteType.TEXT, "lastReadingTime")
            addColumn(SQLiteType.TEXT, "lastUsage")
            addColumn(SQLiteType.TEXT, "period")
        }
    }

    /**
     * 添加workType及qrCode字段
     */
    class MaintBeanMigration4 : AlterTableMigration<MaintBean>(MaintBean::class.java) {

        /**
         * Old maintenance rows read null for both new columns.
         */
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "workType")
            addColumn(SQLiteType.TEXT, "qrCode")
        }
    }

    /**
     * 添加执行人及负责人字段
     */
    class PatrolDeviceBeanMigration5 : AlterTableMigration<PatrolDeviceBean>(PatrolDeviceBean::class.java) {

        /**
         * Holds the id, name and mobile of both executor and charger; ids go in as TEXT too.
         */
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "executorId")
            addColumn(SQLiteType.TEXT, "executorUserName")
            addColumn(SQLiteType.TEXT, "executorUserMobile")
            addColumn(SQLiteType.TEXT, "chargerUserId")
            addColumn(SQLiteType.TEXT, "chargerUserName")
            addColumn(SQLiteType.TEXT, "chargerUserMobile")
        }
    }

    /**
     * 添加timespanUnit timespan lastFinishedTime字段
     */
    class PatrolDeviceBeanMigration6 : AlterTableMigration<PatrolDeviceBean>(PatrolDeviceBean::class.java) {

        /**
         * timespan is TEXT, so SQL comparisons on it are textual, for example '10' sorts before
         * '9'.
         */
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "timespanUnit")
            addColumn(SQLiteType.TEXT, "timespan")
            addColumn(SQLiteType.TEXT, "lastFinishedTime")
        }
    }

    /**
     * 添加执行人及负责人字段
     */
    class MaintBeanMigration7 : AlterTableMigration<MaintBean>(MaintBean::class.java) {

        /**
         * These are the same six names as on PatrolDeviceBean, which is allowed because they go
         * into a different table.
         */
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "chargerUserId")
            addColumn(SQLiteType.TEXT, "chargerUserMobile")
            addColumn(SQLiteType.TEXT, "chargerUserName")
            addColumn(SQLiteType.TEXT, "executorId")
            addColumn(SQLiteType.TEXT, "executorUserMobile")
            addColumn(SQLiteType.TEXT, "executorUserName")
        }
    }

    /**
     * 添加巡检执行人及负责人字段
     */
    class MaintBeanMigration8 : AlterTableMigration<InspectionItemBean>(InspectionItemBean::class.java) {

        /**
         * Targets the InspectionItemBean table, adding the same six executor and charger columns.
         */
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "chargerUserId")
            addColumn(SQLiteType.TEXT, "chargerUserMobile")
            addColumn(SQLiteType.TEXT, "chargerUserName")
            addColumn(SQLiteType.TEXT, "executorId")
            addColumn(SQLiteType.TEXT, "executorUserMobile")
            addColumn(SQLiteType.TEXT, "executorUserName")
        }
    }

    /**
     * 添加打卡点类型
     */
    class MaintBeanMigration9 : AlterTableMigration<PatrolPointDetailBean>(PatrolPointDetailBean::class.java) {

        /**
         * patrolPointType is INTEGER, and existing points get NULL rather than any default type.
         */
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "patrolPointType")
        }
    }

    /**
     * 添加androidNumber字段
     */
    class MaintBeanMigration10 : AlterTableMigration<PatrolPointDetailBean>(PatrolPointDetailBean::class.java) {

        /**
         * Adds a single TEXT column to the PatrolPointDetailBean table.
         */
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "androidNumber")
        }
    }

    /**
     * 添加latitude、longitude、radius、position、camera字段
     */
    class MaintBeanMigration11 : AlterTableMigration<PatrolPointDetailBean>(PatrolPointDetailBean::class.java) {

        /**
         * Coordinates go in as TEXT while radius, position and camera are INTEGER, so a latitude
         * like 31.2 is held with TEXT affinity and compares as text in SQL.
         */
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "latitude")
            addColumn(SQLiteType.TEXT, "longitude")
            addColumn(SQLiteType.INTEGER, "radius")
            addColumn(SQLiteType.INTEGER, "position")
            addColumn(SQLiteType.INTEGER, "camera")
        }
    }
}
