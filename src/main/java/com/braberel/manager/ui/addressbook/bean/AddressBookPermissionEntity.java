/*
 * Holds three view flags from the address book permission response; each getter returns its flag,
 * which stays false unless the response sets it.
 */
package com.braberel.manager.ui.addressbook.bean;

/** Which address book tabs the signed-in user may see. */
public class AddressBookPermissionEntity {

    private boolean innerContactView;
    private boolean houseOwnerView;
    private boolean outContactView;

    public boolean isInnerContactView() {
        return innerContactView;
    }

    public boolean isHouseOwnerView() {
        return houseOwnerView;
    }

    public boolean isOutContactView() {
        return outContactView;
    }
}
