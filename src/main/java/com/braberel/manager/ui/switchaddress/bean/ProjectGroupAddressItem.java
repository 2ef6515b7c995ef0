package com.braberel.manager.ui.switchaddress.bean;

/**
 * Cached row of the project-group list (address type 2); searched by addressName.
 */
public class ProjectGroupAddressItem extends ProjectAddressItem {
}
