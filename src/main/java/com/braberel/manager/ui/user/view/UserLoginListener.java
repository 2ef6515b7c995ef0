/*
 * The single request a username sign-in form raises: sign in with a mode.
 */
package com.braberel.manager.ui.user.view;

public interface UserLoginListener {

    void signIn(String username, String password, String mode);
}
