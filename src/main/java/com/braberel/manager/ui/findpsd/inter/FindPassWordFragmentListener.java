/*
 * Callback that passes a phone number and a verification code on to the new-password step.
 */
package com.braberel.manager.ui.findpsd.inter;

public interface FindPassWordFragmentListener {

    void toSetNewPassWord(String phone, String verCode);
}
