/*
 * Receives the call SDK's initialisation callbacks. On success it may open the dialer, on failure
 * it logs the error and shows a toast, and when the SDK hands back owner data it opens the owner
 * edit screen with that data. The constructor flag decides whether success dials, so one listener
 * serves both plain initialisation and initialise-then-call.
 */
package com.braberel.manager.ui.addressbook.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braberel.manager.ui.user.OwnerEditActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.LogUtil;
import com.zaltenex.callphone.CallLibrary;
import com.zaltenex.callphone.interfacc.OnInitSDKListener;

public class CallPhoneListener implements OnInitSDKListener {
    private boolean gotoCallLibrary;
    private String mobile;
    private Context mContext;
    public CallPhoneListener(Context context, boolean gotoCallLibrary, String mobile) {
        this.gotoCallLibrary = gotoCallLibrary;
        this.mobile = mobile;
        this.mContext = context;
    }
    @Override
    public void onSuccess() {
        // Dials only when built with the flag set; an empty or null number opens the dialer
        // without a number.
        if (gotoCallLibrary){
            if (TextUtils.isEmpty(mobile)) {
                CallLibrary.goCallDial(mContext);
            } else {
                CallLibrary.goCallDial(mContext, mobile);
            }

        }
    }

    @Override
    public void onFail(String errMsg, int code) {
        LogUtil.e(mContext, errMsg);
        CustomToast.makeToast(mContext, "管家虚拟号功能初始化失败，请联系生活服务中心");
    }

    @Override
    public void onSaveOwnerInfo(String ownerInfoJson) {
        // Missing keys reach OwnerEditActivity.go as null arguments.
        JSONObject jsonObject = JSON.parseObject(ownerInfoJson);
        OwnerEditActivity.go(mContext, jsonObject.getString("ownerName"), jsonObject.getString("phoneNumber"),
                jsonObject.getString("userId"), jsonObject.getString("communityId"));
    }
}
