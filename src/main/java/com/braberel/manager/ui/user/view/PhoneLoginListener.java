/*
 * Requests a phone sign-in form raises: send a code, then sign in.
 */
package com.braberel.manager.ui.user.view;

public interface PhoneLoginListener {

    void getVerificationCode(String phone);

    void signIn(String username, String password, String mode);
}
