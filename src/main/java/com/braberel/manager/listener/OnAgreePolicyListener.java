/*
 * Two-method callback reporting whether a policy was accepted or denied.
 */
package com.braberel.manager.listener;

public interface OnAgreePolicyListener {
    void onAccept();

    void onDenied();
}
