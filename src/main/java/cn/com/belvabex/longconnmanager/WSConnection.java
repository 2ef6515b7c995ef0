/*
 * Opens a WebSocket whose listener parses each text frame into a WSMessage and posts it to the
 * main thread. A failure or a finished close schedules open again after RECONNECT_DELAY_MS on the
 * same main handler. release sets the shared released flag, drops everything still queued on that
 * handler and closes the socket; later messages and reopen attempts check the flag and stop.
 */
package cn.com.belvabex.longconnmanager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A WebSocket to the long-connection address, carrying JSON messages {"code": ..., "body": ...}.
 * Messages reach the listener on the main thread; a dropped connection is opened again after a
 * pause until the connection is released.
 */
public class WSConnection {

    public interface SimpleWSListener {
        void onMessage(WSConnection connection, WSMessage<String> message);
    }

    private static final long RECONNECT_DELAY_MS = 5000;
    private static final Gson GSON = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    private final Request request;
    private final SimpleWSListener listener;
    private WebSocket webSocket;
    /**
     * Written by release and read on OkHttp's threads and on the main thread.
     */
    private volatile boolean released;

    WSConnection(OkHttpClient client, String url, String token, SimpleWSListener listener) {
        this.client = client;
        this.listener = listener;
        // The token goes both in the query and in a header, with null becoming empty; a url ending
        // in ?a=1 with token abc ends in ?a=1&token=abc.
        String withToken = url + (url.contains("?") ? "&" : "?") + "token=" + (token == null ? "" : token);
        this.request = new Request.Builder().url(withToken).header("token", token == null ? "" : token).build();
    }

    void open() {
        // Each call replaces webSocket, so release closes the latest socket.
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                final WSMessage<String> message = parse(text);
                if (message == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread because release may run between posting
                        // and running.
                        if (!released && listener != null) {
                            listener.onMessage(WSConnection.this, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                reconnect();
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the peer's close with a normal close, which leads to onClosed and so to
                // a reconnect.
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                reconnect();
            }
        });
    }

    /**
     * Returns null instead of throwing when body is malformed or does not fit clazz.
     */
    public <T> T parseBody(String body, Class<T> clazz) {
        try {
            return GSON.fromJson(body, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    void release() {
        released = true;
        main.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            webSocket.close(1000, "released");
        }
    }

    private void reconnect() {
        if (released) {
            return;
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    open();
                }
            }
        }, RECONNECT_DELAY_MS);
    }

    private static WSMessage<String> parse(String text) {
        try {
            JsonObject object = JsonParser.parseString(text).getAsJsonObject();
            JsonElement code = object.get("code");
            JsonElement body = object.get("body");
            // A string body is taken as its text, a number or boolean as text, and an object or
            // array as JSON, so {"code":"S:1:2","body":{"a":1}} gives body {"a":1}.
            String bodyText = body == null || body.isJsonNull() ? null
                    : body.isJsonPrimitive() ? body.getAsString() : body.toString();
            return new WSMessage<>(code == null || code.isJsonNull() ? null : code.getAsString(), bodyText);
        } catch (RuntimeException e) {
            // A frame that is not a JSON object, or whose code is an object, throws and yields
            // null, and the frame is dropped.
            return null;
        }
    }
}
