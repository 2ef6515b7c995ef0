/*
 * Opens each new WSConnection right away on one shared client that is created on first use, and
 * passes release on to the connection.
 */
package cn.com.belvabex.longconnmanager;

import cn.com.belvabex.retrofitmanager.RetrofitManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Opens and releases long connections (WebSockets on OkHttp). */
public class LMLongConnManager {

    private static OkHttpClient client;

    public static WSConnection newConnection(String url, String token, WSConnection.SimpleWSListener listener) {
        WSConnection connection = new WSConnection(client(), url, token, listener);
        connection.open();
        return connection;
    }

    public static void releaseConnection(WSConnection connection) {
        if (connection != null) {
            connection.release();
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            // Built only once, so a client made before RetrofitManager.init stays a plain one.
            OkHttpClient base = RetrofitManager.getOkHttpClient() != null ? RetrofitManager.getOkHttpClient() : new OkHttpClient();
            // Pings every 30 s keep the socket alive, and a read timeout of 0 turns the timeout
            // off so an idle socket is not closed.
            client = base.newBuilder().pingInterval(30, TimeUnit.SECONDS).readTimeout(0, TimeUnit.MILLISECONDS).build();
        }
        return client;
    }
}
