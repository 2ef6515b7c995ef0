/*
 * Downloads the app's reference data and caches it on the device for other screens to read. Each
 * public method runs one use case, or two for meter-reading options, and subscribes with a success
 * callback that writes the result to a store. The stores are shared preferences as fastjson
 * strings, helper caches, the group and location manager, or DBFlow tables. Every subscription
 * passes the inherited handleError() callback, and no method touches state used by another, so
 * callers may invoke them in any order or only some of them.
 */
package com.braberel.manager.core.main.viewmodel

import com.alibaba.fastjson.JSON
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.app.LmSharePrefManager
import com.braberel.manager.core.db.AppDatabase
import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.core.main.usecase.GetAuthStores
import com.braberel.manager.core.main.usecase.GetDecorationStages
import com.braberel.manager.core.main.usecase.GetDeviceCategories
import com.braberel.manager.core.main.usecase.GetDeviceWarningCategories
import com.braberel.manager.core.main.usecase.GetGroupListAndExpLoc
import com.braberel.manager.core.main.usecase.GetInspectionDecorationContents
import com.braberel.manager.core.main.usecase.GetInspectionDecorationStages
import com.braberel.manager.core.main.usecase.GetMeterReadingFrequencies
import com.braberel.manager.core.main.usecase.GetMeterReadingTypes
import com.braberel.manager.core.main.usecase.GetReportTypes
import com.braberel.manager.core.platform.BaseViewModel
import com.braberel.manager.core.util.GroupListAndExpLocManager
import com.braberel.manager.ui.businessorder.utils.BusinessOrderHelper
import com.braberel.manager.ui.inspection.bean.DecorationContentBean
import com.braberel.manager.ui.inspection.bean.DecorationPhaseBean
import com.braberel.manager.ui.report.utils.ReportHelper
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction
import javax.inject.Inject

class MainViewModel @Inject constructor(private val getGroupListAndExpLoc: GetGroupListAndExpLoc,
                                        private val getReportTypes: GetReportTypes,
                                        private val getAuthStores: GetAuthStores,
                                        private val getDecorationStages: GetDecorationStages,
                                        private val getInspectionDecorationStages: GetInspectionDecorationStages,
                                        private val getInspectionDecorationContents: GetInspectionDecorationContents,
                                        private val getMeterReadingTypes: GetMeterReadingTypes,
                                        private val getMeterReadingFrequencies: GetMeterReadingFrequencies,
                                        private val getDeviceCategories: GetDeviceCategories,
                                        private val getDeviceWarningCategories: GetDeviceWarningCategories) : BaseViewModel() {
    /**
     * The application context is passed rather than any screen's context, so saving does not
     * depend on an activity that may already be gone when the result arrives.
     */
    fun getGroupListAndExpLoc() {
        getGroupListAndExpLoc.execute(UseCase.None()).subscribe({ GroupListAndExpLocManager.save(LMmanagerApplicaotion.context, it) }, handleError())
    }

    fun getReportTypes() {
        getReportTypes.execute(UseCase.None()).subscribe({ ReportHelper.cacheOrderTypes(it) }, handleError())
    }

    fun getAuthTypes() {
        getAuthStores.execute(UseCase.None()).subscribe({ BusinessOrderHelper.cacheAuthStores(it) }, handleError())
    }

    fun getDecorationStages() {
        getDecorationStages.execute(UseCase.None()).subscribe({
            // The whole stage list is stored first as one JSON string under "stage", and the ids
            // of the two special stages are then written as separate keys in the same
            // "MAIN_BASIC_DATA" group.
            LmSharePrefManager.put("MAIN_BASIC_DATA", "stage", JSON.toJSONString(it))
            // Remember the ids of the entry-inspection and completion-acceptance stages
            for (item in it) {
                if ("进场检查" == item.stage)
                    LmSharePrefManager.put("MAIN_BASIC_DATA", "start_stage", item.stageId)
                if ("竣工验收" == item.stage)
                    LmSharePrefManager.put("MAIN_BASIC_DATA", "finish_stage", item.stageId)
            }
        }, handleError())
    }

    fun getInspectionDecorationStages() {
        // A null list skips the database write, so the rows cached earlier stay. An empty list
        // still runs the transaction and leaves the table empty.
        getInspectionDecorationStages.execute(UseCase.None()).subscribe({ lst ->
            lst?.let {
                // The delete and the bulk insert run inside one asynchronous transaction, so the
                // table is replaced as a whole with the server's list and no stale rows from an
                // earlier fetch remain alongside the new ones.
                FlowManager.getDatabase(AppDatabase::class.java).beginTransactionAsync { dbWrapper ->
                    SQLite.delete(DecorationPhaseBean::class.java).execute(dbWrapper)
                    FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(DecorationPhaseBean::class.java))
                            .addAll(it).build().execute(dbWrapper)
                }.execute()
            }
        }, handleError())
    }

    fun getInspectionDecorationContents() {
        // This follows the same replace-all pattern as the stage table: a null list keeps the old
        // rows, and any other list, including an empty one, becomes the full contents of the
        // content table.
        getInspectionDecorationContents.execute(UseCase.None()).subscribe({ lst ->
            lst?.let {
                FlowManager.getDatabase(AppDatabase::class.java).beginTransactionAsync { dbWrapper ->
                    SQLite.delete(DecorationContentBean::class.java).execute(dbWrapper)
                    FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(DecorationContentBean::class.java))
                            .addAll(it).build().execute(dbWrapper)
                }.execute()
            }
        }, handleError())
    }

    fun getMeterReadingFilterOptions() {
        // The types and frequencies are fetched by two independent subscriptions with no ordering
        // between them, so one set of options can be saved while the other request fails, leaving
        // an older or absent value for it.
        getMeterReadingTypes.execute(UseCase.None()).subscribe({ LMManagerSharePref.putMeterReadingTypes(JSON.toJSONString(it)) }, handleError())
        getMeterReadingFrequencies.execute(UseCase.None()).subscribe({ LMManagerSharePref.putMeterReadingFrequencies(JSON.toJSONString(it)) }, handleError())
    }

    fun getDeviceCategories() {
        // The category list is stored as a single fastjson string, so readers must parse it back
        // from JSON and the earlier value is replaced only when the request succeeds.
        getDeviceCategories.execute(UseCase.None()).subscribe({ LMManagerSharePref.putDeviceCategories(JSON.toJSONString(it)) }, handleError())
    }

    fun getDeviceWarningCategories() {
        getDeviceWarningCategories.execute(UseCase.None()).subscribe({ LMManagerSharePref.putDeviceWarningCategories(JSON.toJSONString(it)) }, handleError())
    }
}
