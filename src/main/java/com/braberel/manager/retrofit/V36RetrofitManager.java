/*
 * Provides Retrofit services for the API under ApiHost.url("old/"), whose client rewrites each
 * request body as a form that starts with NetManager's base parameters. Responses go through
 * LMGsonConverterFactory set up with BaseResp, and the RxJava2 adapter lets service methods return
 * RxJava types. The single Retrofit instance is built when the class loads and shared by all
 * callers.
 */
package com.braberel.manager.retrofit;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.braberel.manager.uitls.NetManager;
import com.belvabex.retrofit.converter.gson.LMGsonConverterFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class V36RetrofitManager {

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiHost.url("old/"))
            .client(new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request originRequest = chain.request();
                            // The body is rebuilt from scratch, base parameters first: base {a=1}
                            // with form b=2 gives a=1&b=2, and a name in both is sent twice.
                            FormBody.Builder newRequestBodyBuilder = new FormBody.Builder();

                            Map<String, String> baseParams = NetManager.getBaseParams();
                            for (Map.Entry<String, String> entry : baseParams.entrySet()) {
                                newRequestBodyBuilder.add(entry.getKey(), entry.getValue());
                            }

                            RequestBody originRequestBody = originRequest.body();
                            // Only a FormBody is copied; any other body, or none, is replaced by
                            // the base parameters alone. addEncoded keeps already-encoded values
                            // from being encoded again.
                            if (originRequestBody instanceof FormBody) {
                                FormBody formBody = (FormBody) originRequestBody;
                                for (int i = 0; i < formBody.size(); i++) {
                                    newRequestBodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                                }
                            }

                            // The rebuilt request always carries a body, and OkHttp's method()
                            // refuses one for GET, so services here need a body-carrying method
                            // such as POST.
                            Request newRequest = originRequest.newBuilder().method(originRequest.method(), newRequestBodyBuilder
                                    .build()).build();

                            return chain.proceed(newRequest);
                        }
                    })
                    .build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(LMGsonConverterFactory.create(BaseResp.class))
            .build();

    public static <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

}
