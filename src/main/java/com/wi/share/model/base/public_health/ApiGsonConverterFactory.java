/*
 * Wraps a Gson-based Retrofit converter factory so request bodies are adjusted before
 * serialization while responses pass straight through to the wrapped factory. Each request
 * converter from the delegate is wrapped in ApiConverter, which stamps operator data from the
 * IServer onto BaseReqDO values whose commit flag is set and then delegates.
 */
package com.wi.share.model.base.public_health;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wi.share.model.base.IServer;
import com.wi.share.model.base.http.EmptyGsonConverterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求数据的转换器定制：包装Gson转换器，在请求序列化前为BaseReqDO填充操作信息
 */
public class ApiGsonConverterFactory extends Converter.Factory {

    private final Converter.Factory mGsonConverterFactory;
    /**
     * Read by every ApiConverter at convert time, so the operator id reflects the server's account
     * when each request is serialized, not when the converter was created.
     */
    private IServer server;

    /**
     * Builds a lenient Gson, which accepts loosely formed JSON, and wraps its Gson converter
     * factory in EmptyGsonConverterFactory to serve as the delegate.
     */
    public static ApiGsonConverterFactory newApiGsonConverterFactory(IServer server) {
        Gson gson = new GsonBuilder()
                .setLenient() // 设置GSON的非严格模式setLenient()
                .create();
        return new ApiGsonConverterFactory(new EmptyGsonConverterFactory(GsonConverterFactory.create(gson)), server);
    }

    public ApiGsonConverterFactory(Converter.Factory gsonConverterFactory, IServer server) {
        mGsonConverterFactory = gsonConverterFactory;
        this.server = server;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        Converter<?, RequestBody> reqConverter = mGsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        //设置一层自定义的ApiConverter
        return new ApiConverter<>(reqConverter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return mGsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
    }

    /**
     * 对请求序列化以前处理，为需要提交操作的BaseReqDO对象添加IP和操作人字段信息
     */
    private class ApiConverter<T> implements Converter<T, RequestBody> {
        Converter<T, RequestBody> reqConverter;

        public ApiConverter(Converter<T, RequestBody> reqConverter) {
            this.reqConverter = reqConverter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // Values that are not BaseReqDO, or whose commit flag is false, are serialized
            // unchanged.
            if (value instanceof BaseReqDO) {
                BaseReqDO reqDO = (BaseReqDO) value;
                if (reqDO.isCommitOperate()) {
                    //设置操作的IP
                    reqDO.setIP("");
                    // The request object is modified in place before serialization, so the
                    // caller's instance keeps the operator id afterwards.
                    reqDO.setOperatorUID(server.getAccountUuid());
                }
            }
            return reqConverter.convert(value);
        }
    }
}
