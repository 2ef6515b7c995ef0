package com.braberel.manager.ui.user;

import com.braberel.manager.ui.user.view.PhoneLoginListener;
import com.braberel.manager.ui.user.view.UserLoginListener;

/** The sign-in screen as host of PhoneLoginFragment and UserNameLoginFragment: their requests go to SignInCopyActivity's. */
public class SignInActivity extends SignInCopyActivity implements PhoneLoginListener, UserLoginListener {

    @Override
    public void getVerificationCode(String phone) {
        sendVerCode(phone);
    }

    @Override
    public void signIn(String username, String password, String mode) {
        login(username, password, mode);
    }
}
