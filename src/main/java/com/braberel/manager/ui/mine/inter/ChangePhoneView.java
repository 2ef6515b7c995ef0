package com.braberel.manager.ui.mine.inter;

/** What the change-phone page asks of its activity. */
public interface ChangePhoneView {
    void changePhoneGetCode(String newPhoneNum);

    void changePhoneNum(String oldPhoneNum, String newPhoneNum, String code);
}
