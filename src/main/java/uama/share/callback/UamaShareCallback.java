/*
 * Reports a share's outcome per platform code: success, error with message, or cancel.
 */
package uama.share.callback;

public interface UamaShareCallback {
    void onSuccess(int platform);

    void onError(int platform, String errorMsg);

    void onCancel(int platform);
}
