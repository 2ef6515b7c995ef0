/*
 * Runs the same screen limited to the user's own orders: isMyOrder returns true, so the base class
 * shows only the filter icon, passes the flag to each fragment and uses the "my" request path. It
 * has its own title, and its start methods launch this class.
 */
package com.braberel.manager.ui.businessorder.news;

import android.content.Context;
import android.content.Intent;

import com.braberel.manager.R;
import com.braberel.manager.uitls.UIHelper;

public class NewMyBusinessOrderActivity extends NewBusinessOrderMainActivity {

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String caseStatus) {
        Intent starter = new Intent(context, NewMyBusinessOrderActivity.class);
        starter.putExtra(EXTRA_CASE_STATUS, caseStatus);
        UIHelper.jump(context, starter);
    }


    @Override
    protected boolean isMyOrder() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.my_business_order_title);
    }

}
