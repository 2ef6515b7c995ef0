package com.braberel.manager.ui.switchaddress.bean;

/**
 * Cached row of the subsidiary company list (address type 3); searched by addressName.
 */
public class SubsidiaryAddressItem extends ProjectAddressItem {
}
