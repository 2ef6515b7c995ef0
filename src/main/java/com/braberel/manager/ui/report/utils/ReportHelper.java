/*
 * Caches order types and their sub-types in the local DBFlow database and answers questions about
 * that cache. cacheOrderTypes replaces both tables in one asynchronous transaction and links each
 * sub-type to its parent through supOrderType. The query methods split the cached types into
 * leader and project lists by counting matching sub-types, or pick device-warning types by subject
 * type. canAddDeviceWarningReport combines the cache with the saved service-center settings.
 * hasToUploadDeviceWarningReport checks a separate database for pending device-warning uploads.
 */
package com.braberel.manager.ui.report.utils;

import android.content.Context;
import android.text.TextUtils;

import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.core.db.AppDatabase;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.dbuitls.db.sqlite.Selector;
import com.braberel.manager.model.bean.OrderTypeBean;
import com.braberel.manager.model.bean.OrderTypeBean_Table;
import com.braberel.manager.model.bean.SubOrderTypeBean;
import com.braberel.manager.model.bean.SubOrderTypeBean_Table;
import com.braberel.manager.ui.report.bean.ToUploadReportBean;
import com.braberel.manager.uitls.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReportHelper {
    /**
     * Subject type value that marks a device-warning order type. It is used both for filtering
     * lists and for the database query in canAddDeviceWarningReport.
     */
    private static final String DEVICE_WARNING_REPORT_TYPE = "410";

    /**
     * A null list leaves the cache untouched, but an empty list clears both tables. The
     * transaction runs off the calling thread, so reads made right after this call may still see
     * the old rows.
     */
    public static void cacheOrderTypes(final List<OrderTypeBean> data) {
        if (data == null) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // Both tables are wiped before inserting, so the cache mirrors only the
                        // latest list instead of merging with earlier ones. Every step runs on the
                        // same databaseWrapper inside one transaction.
                        SQLite.delete(OrderTypeBean.class).execute(databaseWrapper);
                        SQLite.delete(SubOrderTypeBean.class).execute(databaseWrapper);

                        FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(OrderTypeBean.class))
                                .addAll(data)
                                .build()
                                .execute(databaseWrapper);

                        for (OrderTypeBean orderTypeBean : data) {
                            // Sub-types come nested in each parent, and parents with a null or
                            // empty sub-type list are skipped.
                            List<SubOrderTypeBean> subData = orderTypeBean.getThreeSubjectInfo();
                            if (subData == null || subData.size() == 0) {
                                continue;
                            }
                            String sot = orderTypeBean.getOrderType();
                            for (SubOrderTypeBean subOrderTypeBean : subData) {
                                // Each sub-type gets its parent's orderType as supOrderType before
                                // insertion. That column is the key that getCachedSubOrderTypesFor
                                // and the count query filter on.
                                subOrderTypeBean.setSupOrderType(sot);
                            }

                            FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(SubOrderTypeBean.class))
                                    .addAll(subData)
                                    .build()
                                    .execute(databaseWrapper);
                        }
                    }
                })
                .execute();
    }

    public static List<OrderTypeBean> getCachedOrderTypes() {
        return SQLite.select().from(OrderTypeBean.class).queryList();
    }

    /**
     * Matches on both the parent order type and the subject type. For example, sub-types stored
     * under parent "A" are returned only when supOrderType is "A" and their subjectType equals
     * subType.
     */
    public static List<SubOrderTypeBean> getCachedSubOrderTypesFor(String supOrderType, String subType) {
        return SQLite.select().from(SubOrderTypeBean.class)
                .where(SubOrderTypeBean_Table.supOrderType.eq(supOrderType))
                .and(SubOrderTypeBean_Table.subjectType.eq(subType))
                .queryList();
    }

    public static long getCachedSubOrderTypeCountFor(String supOrderType, String subType) {
        return SQLite.selectCountOf().from(SubOrderTypeBean.class)
                .where(SubOrderTypeBean_Table.supOrderType.eq(supOrderType))
                .and(SubOrderTypeBean_Table.subjectType.eq(subType))
                .longValue();
    }

    /**
     * 分管领导可选择的报事类型的子类型个数大于0<br/>
     * 规则：同 getProjectOrderTypes 相反。
     */
    public static List<OrderTypeBean> getLeaderOrderTypes(List<OrderTypeBean> allOrderTypes) {
        // Runs one count query per order type, looking for sub-types whose supOrderType is the
        // type's orderType and whose subjectType equals the type's own. A type with at least one
        // match is kept, and a null input gives an empty list.
        List<OrderTypeBean> result = new ArrayList<>();
        if (allOrderTypes != null) {
            for (OrderTypeBean orderTypeBean : allOrderTypes) {
                String sot = orderTypeBean.getOrderType();
                String st = orderTypeBean.getSubjectType();
                long cnt = getCachedSubOrderTypeCountFor(sot, st);
                if (cnt > 0) {
                    result.add(orderTypeBean);
                }
            }
        }
        return result;
    }

    /**
     * 项目可选择的报事类型的子类型为null或个数等于0<br/>
     * 规则：同 getLeaderOrderTypes 相反。
     */
    public static List<OrderTypeBean> getProjectOrderTypes(List<OrderTypeBean> allOrderTypes) {
        // Uses the same per-type count as getLeaderOrderTypes with the opposite test. Each input
        // type therefore lands in exactly one of the two lists, as long as the cache does not
        // change between the calls.
        List<OrderTypeBean> result = new ArrayList<>();
        if (allOrderTypes != null) {
            for (OrderTypeBean orderTypeBean : allOrderTypes) {
                String sot = orderTypeBean.getOrderType();
                String st = orderTypeBean.getSubjectType();
                long cnt = getCachedSubOrderTypeCountFor(sot, st);
                if (cnt == 0) {
                    result.add(orderTypeBean);
                }
            }
        }
        return result;
    }

    /**
     * 取出设备告警的类型。
     */
    public static List<OrderTypeBean> getDeviceWarningOrderTypes(List<OrderTypeBean> allOrderTypes) {
        // Filters on the parent's subjectType only, without touching the database.
        List<OrderTypeBean> result = new ArrayList<>();
        if (allOrderTypes != null) {
            for (OrderTypeBean orderTypeBean : allOrderTypes) {
                String st = orderTypeBean.getSubjectType();
                if (DEVICE_WARNING_REPORT_TYPE.equals(st)) {
                    result.add(orderTypeBean);
                }
            }
        }
        return result;
    }


    /**
     * Reads every cached order type and keeps those that have cached sub-types. Both queries run
     * synchronously on the calling thread.
     */
    public static List<OrderTypeBean> getCachedLeaderOrderTypes() {
        return getLeaderOrderTypes(getCachedOrderTypes());
    }

    /**
     * Emits true only when at least one cached order type has the device-warning subject type and
     * a service center is saved with a room id above zero and a non-empty name. The query and
     * preference reads run on the io scheduler and the result arrives on the main thread. Any
     * error yields false instead of an error signal.
     */
    public static Single<Boolean> canAddDeviceWarningReport(final Context context) {
        return Single.fromCallable(() -> SQLite.selectCountOf().from(OrderTypeBean.class)
                .where(OrderTypeBean_Table.subjectType.eq(DEVICE_WARNING_REPORT_TYPE))
                .hasData()).map(hasServices -> {
            String serviceCenterName = LMManagerSharePref.getServiceCenterName(context);
            String serviceCenterRoomId = LMManagerSharePref.getServiceCenterRoomId(context);
            // For example, room id "12" with a saved name passes, while a room id that
            // StringUtils.toInt turns into 0 or less fails.
            boolean hasServiceCenter = StringUtils.toInt(serviceCenterRoomId) > 0
                    && !TextUtils.isEmpty(serviceCenterName);
            return hasServices && hasServiceCenter;
        }).onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Counts pending upload beans with this warningInfoId in the database reached through
     * LMmanagerApplicaotion.dbUtils, not the DBFlow one. A DbException is printed and treated as
     * no pending report.
     */
    public static boolean hasToUploadDeviceWarningReport(String warningInfoId) {
        try {
            return LMmanagerApplicaotion.dbUtils.count(Selector.from(ToUploadReportBean.class)
                    .where("warningInfoId", "=", warningInfoId)) > 0;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

}
