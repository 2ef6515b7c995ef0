package com.zaltenex.callphone.interfacc;

/**
 * Callbacks for init: success, or failure with message and code.
 */
public interface OnInitSDKListener {
    void onSuccess();

    void onFail(String errMsg, int code);

    void onSaveOwnerInfo(String ownerInfoJson);
}
