package cn.com.belvabex.retrofitmanager;

import android.os.Handler;
import android.os.Looper;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.belvabex.retrofit.converter.gson.LMGsonConverterFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's main Retrofit: base URL, OkHttp client with the app's interceptors, Gson on the
 * {@link BaseResp} envelope and RxJava2 calls. {@link #init} is called once by the application.
 */
public class RetrofitManager {

    /** Callbacks of enqueued calls run on the main thread. */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Decides whether a failed response is taken away from the caller's onError (e.g. "102", token expired). */
    public interface ResponseInterceptor {
        boolean intercept(Object owner, BaseResp resp);
    }

    private static String baseUrl;
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    private static ResponseInterceptor responseInterceptor;
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static synchronized void init(String url, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        baseUrl = url.endsWith("/") ? url : url + "/";
        okHttpClient = builder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(LMGsonConverterFactory.create(BaseResp.class))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(MAIN::post)
                .build();
        SERVICES.clear();
    }

    public static void setResponseInterceptor(ResponseInterceptor interceptor) {
        responseInterceptor = interceptor;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static <T> T createService(Class<T> service) {
        if (retrofit == null) {
            throw new IllegalStateException("RetrofitManager.init() has not been called");
        }
        return retrofit.create(service);
    }

    /** Like {@link #createService} but one shared instance per interface. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        T s = (T) SERVICES.get(service);
        if (s == null) {
            s = createService(service);
            SERVICES.put(service, s);
        }
        return s;
    }

    static boolean intercept(Object owner, BaseResp resp) {
        if (responseInterceptor != null) {
            return responseInterceptor.intercept(owner, resp);
        }
        return BaseResp.STATUS_TOKEN_EXPIRED.equals(resp.getStatus());
    }
}
