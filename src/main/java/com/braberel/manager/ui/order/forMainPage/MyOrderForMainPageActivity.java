/*
 * Runs the service order list in my-order mode: it launches with the same case-status extra, loads
 * from the my-case-list path, and returns true from isMyOrder, so the parent hides its search bar
 * and sort button.
 */
package com.braberel.manager.ui.order.forMainPage;

import android.content.Context;
import android.content.Intent;

import com.braberel.manager.uitls.UIHelper;

public class MyOrderForMainPageActivity extends ServiceOrderForMainPageActivity {
    public static void start(Context context, String caseStatus) {
        Intent i = new Intent(context, MyOrderForMainPageActivity.class);
        i.putExtra(EXTRA_CASE_STATUS, caseStatus);
        UIHelper.jump(context, i);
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
