/*
 * Carries a failed reply and whether the response interceptor took it; networkMessage picks the
 * user text for a thrown error.
 */
package cn.com.belvabex.retrofitmanager.rx;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import java.io.IOException;

/** A response whose status is not success, carried down an Rx chain to {@link ErrorConsumer}. */
public class ApiException extends RuntimeException {
    /**
     * Status given to failures that have no server reply.
     */
    public static final String NETWORK_ERROR = "-1";

    private final BaseResp resp;
    private final boolean intercepted;

    public ApiException(BaseResp resp, boolean intercepted) {
        super(resp.getMsg());
        this.resp = resp;
        this.intercepted = intercepted;
    }

    public BaseResp getResp() {
        return resp;
    }

    public boolean isIntercepted() {
        return intercepted;
    }

    public static String networkMessage(Throwable t) {
        // IOExceptions such as timeouts get the connection text, and anything else gets the
        // server-error text.
        return t instanceof IOException ? "网络连接失败，请检查网络" : "服务器异常，请稍后重试";
    }
}
