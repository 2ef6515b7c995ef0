/*
 * Variant of ServiceOrderActivity that lists only the current user's orders, with its own endpoint
 * and title. start passes the case status filter in the "case_status" extra.
 */
package com.braberel.manager.ui.order;

import android.content.Context;
import android.content.Intent;

import com.braberel.manager.uitls.UIHelper;

public class MyServiceOrderActivity extends ServiceOrderActivity {

    public static void start(Context context, String caseStatus) {
        Intent intent = new Intent(context, MyServiceOrderActivity.class);
        intent.putExtra("case_status", caseStatus);
        UIHelper.jump(context, intent);
    }

    @Override
    protected String getApiUrl() {
        return "operateOrder/queryMyCaseList";
    }

    @Override
    protected boolean isMyOrder() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return "我的工单";
    }
}
