/* Stand-in for the app's backend (test code): a response, mostly the app's JSON envelope. */
package com.braberel.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class HttpResponse {

    public static final String OK = "100";
    public static final String TOKEN_EXPIRED = "102";
    public static final String FAILED = "101";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final int code;
    public final String contentType;
    public final byte[] body;

    public HttpResponse(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    /** {"status":"100","msg":"成功","data":data} */
    public static HttpResponse ok(Object data) {
        return envelope(OK, "成功", data);
    }

    /** {"code":100,"status":"100","msg":"成功","data":data}: the envelope of the shared IHttpService stack. */
    public static HttpResponse apiData(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 100);
        o.addProperty("status", OK);
        o.addProperty("msg", "成功");
        o.add("data", GSON.toJsonTree(data));
        return json(o.toString());
    }

    /** A failed request with the message the app shows. */
    public static HttpResponse fail(String msg) {
        return envelope(FAILED, msg, null);
    }

    public static HttpResponse tokenExpired() {
        return envelope(TOKEN_EXPIRED, "账号已失效,请重新登录", null);
    }

    public static HttpResponse envelope(String status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return json(o.toString());
    }

    public static HttpResponse json(String json) {
        return new HttpResponse(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static HttpResponse notFound(String path) {
        return new HttpResponse(404, "text/plain; charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
    }
}
