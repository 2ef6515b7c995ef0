package com.braberel.manager.uitls;

import android.content.Context;
import android.text.TextUtils;

public class ListViewUtils {
    /** Asks whether to call the person of a list row (title names the role), then dials. */
    public static void callingListPhone(Context context, String phone, String title) {
        if (TextUtils.isEmpty(phone)) {
            CustomToast.makeToast(context, "暂无联系电话");
            return;
        }
        DialogManager.sendCall(context, phone, title);
    }
}
