/*
 * Starts a phone call through the call SDK for a steward user, or through a call dialog for
 * everyone else, and masks phone numbers for display.
 */
package com.braberel.manager.ui.addressbook.utils;

import android.content.Context;

import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.uitls.DialogManager;
import com.zaltenex.callphone.CallLibrary;

public class AddressBookUtils {

    public static void makeCall(Context mContext, String phoneNum){
        if(LMManagerSharePref.isSteward(mContext)){
            // When the SDK is not ready, the listener passed to init dials after initialisation
            // succeeds, so one tap still reaches the dialer.
            if(CallLibrary.isInitSDKSuccess()){
                CallLibrary.goCallDial(mContext, phoneNum);
            } else {
                //true 表示初始化成功后进入拨号界面
                CallLibrary.init(mContext, LMManagerSharePref.getUserId(), new CallPhoneListener(mContext, true, phoneNum));
            }
        }else {
            DialogManager.sendCall(mContext, phoneNum, "拨打电话");
        }

    }

    public static String showPhone(String phoneNum) {
        // Masks four digits after the first three, e.g. 13800001111 becomes 138****1111; text
        // without such a digit run comes back unchanged.
        return phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
    }
}
