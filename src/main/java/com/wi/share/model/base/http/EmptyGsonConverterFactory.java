/*
 * Retrofit converter factory that wraps another factory. Request conversion is passed straight
 * through, and response conversion is guarded. A response body whose reported content length is
 * zero is closed and turned into null instead of being handed to the delegate, which would fail on
 * empty input.
 */
package com.wi.share.model.base.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 包装 Gson 转换器：空应答体转换为 null，而不是抛出 EOF 异常
 */
public class EmptyGsonConverterFactory extends Converter.Factory {
    private final Converter.Factory gsonFactory;

    public EmptyGsonConverterFactory(Converter.Factory gsonFactory) {
        this.gsonFactory = gsonFactory;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The delegate converter is looked up once here and captured by the returned converter for
        // every body it converts.
        final Converter<ResponseBody, ?> delegate = gsonFactory.responseBodyConverter(type, annotations, retrofit);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // contentLength is -1 when the length is unknown, as with chunked responses, so
                // such bodies still go to the delegate even if they are empty.
                if (body.contentLength() == 0) {
                    // Closed here because the delegate, which would otherwise consume the body, is
                    // not called.
                    body.close();
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }
}
