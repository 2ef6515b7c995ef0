/*
 * Carries the server message when an upload reply's status is not 100.
 */
package com.braberel.manager.rxjava;

/**
 * status！=100的异常
 */

public class UploadImageApiException extends RuntimeException {
    public UploadImageApiException(String detailMessage) {
        super(detailMessage);
    }
}
