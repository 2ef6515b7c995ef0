/*
 * Opens the order main screen in its "my orders" form: isMyOrder always returns true and it has
 * its own title, while start passes an optional case status under the extra "case_status".
 */
package com.braberel.manager.ui.businessorder;

import android.content.Context;
import android.content.Intent;

import com.braberel.manager.R;
import com.braberel.manager.uitls.UIHelper;

@Deprecated
public class MyBusinessOrderActivity extends BusinessOrderMainActivity {

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String caseStatus) {
        Intent starter = new Intent(context, MyBusinessOrderActivity.class);
        starter.putExtra("case_status", caseStatus);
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
