/*
 * Static helpers for business orders. They keep the authorized-store list in a local DBFlow table
 * and turn shipping-method codes "1" to "3" into display text. They also supply the order status
 * list without the leading empty-id entry that the activity's version adds.
 */
package com.braberel.manager.ui.businessorder.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.core.db.AppDatabase;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderStoreBean;
import com.braberel.manager.uitls.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.List;

public class BusinessOrderHelper {

    /**
     * 缓存已授权的门店列表数据
     */
    public static void cacheAuthStores(List<BusinessOrderStoreBean> stores) {
        if (stores == null) {
            return;
        }
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                SQLite.delete(BusinessOrderStoreBean.class).execute(databaseWrapper);
                FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(BusinessOrderStoreBean.class))
                        .addAll(stores).build().execute(databaseWrapper);

            }
        }).execute();
    }

    /**
     * 获取已经缓存的授权门店列表
     *
     * @return List
     */
    public static List<BusinessOrderStoreBean> getCachedAuthStores() {
        return SQLite.select().from(BusinessOrderStoreBean.class).queryList();
    }

    /**
     * 服务时间/自提时间
     */
    public static String getServiceOrPickupTime(String shippingMethod, String time) {
        shippingMethod = StringUtils.newString(shippingMethod);
        time = StringUtils.newString(time);
        switch (shippingMethod) {
            case "1":
                return "";
            case "2":
                return "服务时间：" + time;
            case "3":
                return "自提时间：" + time;
            default:
                return "";
        }
    }

    /**
     * 物流方式
     */
    public static String getShippingMethodText(String shippingMethod) {
        shippingMethod = StringUtils.newString(shippingMethod);
        switch (shippingMethod) {
            case "1":
                return "快递配送";
            case "2":
                return "送货上门";
            case "3":
                return "用户自提";
            default:
                return "";
        }
    }

    /**
     * 带有“物流方式：xxx”标题的内容，快递类型的中文绿色
     */
    public static CharSequence getShippingMethodWithTitle(String shippingMethod) {

        String text = getShippingMethodText(shippingMethod);
        SpannableString spanString = new SpannableString("物流方式：" + text);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.visitor_new_green));
        int length = 5 + text.length();
        spanString.setSpan(span, 5, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * 获取工单状态数组
     */
    public static List<MenuTypeBean> getFilterStatusList() {
        List<MenuTypeBean> sList = new ArrayList<>();
        sList.add(new MenuTypeBean("待接收", "1"));
        sList.add(new MenuTypeBean("待处理", "6"));
        sList.add(new MenuTypeBean("处理中", "2"));
        sList.add(new MenuTypeBean("已处理", "3"));
        sList.add(new MenuTypeBean("已完成", "4"));
        sList.add(new MenuTypeBean("已关闭", "5"));
        sList.add(new MenuTypeBean("超时未接单", "7"));
        sList.add(new MenuTypeBean("超时未处理", "8"));
        sList.add(new MenuTypeBean("待回访", "9"));
        sList.add(new MenuTypeBean("超时未回访", "10"));
        return sList;
    }

}
