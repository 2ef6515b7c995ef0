package com.braberel.manager.ui.mine.inter;

/** What the profile page asks of its activity. */
public interface MineMainView {
    void mineMainChangeHeadImage();

    void mineMainChangePhoneNum();

    void mineMainChangePassWord();

    /** month is 0-based, as in Calendar. */
    void mineChangeBirthday(int year, int month, int day);

    /** item 0 male, 1 female. */
    void mineSelectSex(int item);
}
