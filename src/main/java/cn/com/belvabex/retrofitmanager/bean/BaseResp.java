/*
 * Common reply envelope that the typed responses extend with their data field.
 */
package cn.com.belvabex.retrofitmanager.bean;

/** The server's envelope: status "100" is success, "102" an expired token; msg the server's text. */
public class BaseResp {
    /**
     * Compared with equals against the status string, so only an exact "100" counts as success.
     */
    public static final String STATUS_SUCCESS = "100";
    public static final String STATUS_TOKEN_EXPIRED = "102";

    private String status;
    private String msg;

    public BaseResp() {
    }

    public BaseResp(String status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
