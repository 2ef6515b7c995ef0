package cn.com.belvabex.imageuploader;

import java.util.List;

/** The upload address's reply: status 100 on success and the stored files' addresses. */
public class UploadResultBean {
    private int status;
    private String msg;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
