/*
 * Callback with one no-argument method that reports success without any result data.
 */
package com.braberel.manager.listener;

public interface SuccessListener {
    void success();
}
