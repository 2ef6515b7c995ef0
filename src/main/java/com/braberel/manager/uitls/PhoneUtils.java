package com.braberel.manager.uitls;

import android.content.Context;
import android.text.TextUtils;

public class PhoneUtils {
    /** Asks whether to call the number, then dials it. */
    public static void showPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            CustomToast.makeToast(context, "暂无联系电话");
            return;
        }
        DialogManager.sendCall(context, phone);
    }
}
