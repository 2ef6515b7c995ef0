package cn.com.belvabex.imageuploader;

public interface UploadListener {

    /** @param result the uploaded files' addresses as a JSON array, "" when nothing was sent */
    void onSuccess(String result);

    void onError(String errorCode, String errorMessage);
}
