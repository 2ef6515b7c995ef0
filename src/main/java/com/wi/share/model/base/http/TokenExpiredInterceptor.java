/*
 * OkHttp interceptor that reports an expired login by posting a TokenExpired event. It posts when
 * the HTTP status is 401, or when a JSON body has a top-level numeric code of 401. The response is
 * always returned to the caller. Once the body has been read, the response is rebuilt from the
 * buffered text, because a body can be read only once.
 */
package com.wi.share.model.base.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wi.share.model.base.event.ModelEventBus;
import com.wi.share.model.base.http.token.TokenExpired;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 检查应答：HTTP 401 或业务码 401 视为登录失效，发送 TokenExpired 事件
 */
public class TokenExpiredInterceptor implements Interceptor {
    public static final int CODE_TOKEN_EXPIRED = 401;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == CODE_TOKEN_EXPIRED) {
            ModelEventBus.post(new TokenExpired(response.code(), CODE_TOKEN_EXPIRED, response.message()));
            // On HTTP 401 the body is not read, and the event carries the HTTP status message.
            return response;
        }
        ResponseBody body = response.body();
        if (body == null) return response;
        MediaType type = body.contentType();
        // Only bodies with no content type or with subtype json are read; any other type passes
        // through unread.
        if (type != null && !"json".equals(type.subtype())) return response;
        String text = body.string();
        try {
            JsonElement el = JsonParser.parseString(text);
            if (el.isJsonObject()) {
                JsonObject o = el.getAsJsonObject();
                // getAsInt throws on a non-numeric primitive such as "abc", and the catch below
                // absorbs it so the response still goes through.
                if (o.has("code") && o.get("code").isJsonPrimitive() && o.get("code").getAsInt() == CODE_TOKEN_EXPIRED) {
                    // The message falls back to an empty string when msg is missing or is not a
                    // primitive.
                    String msg = o.has("msg") && o.get("msg").isJsonPrimitive() ? o.get("msg").getAsString() : "";
                    ModelEventBus.post(new TokenExpired(response.code(), CODE_TOKEN_EXPIRED, msg));
                }
            }
        } catch (RuntimeException ignored) {
        }
        // A fresh body is built from the same text and media type, since string() consumed the
        // original.
        return response.newBuilder().body(ResponseBody.create(type, text)).build();
    }
}
