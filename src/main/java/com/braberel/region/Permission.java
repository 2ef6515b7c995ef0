package com.braberel.region;

/**
 * Result of PermissionManagerHelper.region: success when the user may use the region page, else error.
 */
public interface Permission {
    void success();

    void error();
}
