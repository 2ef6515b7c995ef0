// Stand-in for the Kernal SDK's result formatter (com.kernal.passportreader.sdk.utils.ManageIDCardRecogResult):
// "label:value" pairs joined by commas, e.g. "姓名:张三,性别:男,...".
package com.kernal.passportreader.sdk.utils;

import java.util.Map;

import kernal.idcard.android.ResultMessage;

public class ManageIDCardRecogResult {
    public static String managerSucessRecogResult(ResultMessage resultMessage) {
        StringBuilder sb = new StringBuilder();
        if (resultMessage == null) return "";
        for (Map.Entry<String, String> e : resultMessage.fields.entrySet()) {
            if (sb.length() > 0) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.toString();
    }
}
