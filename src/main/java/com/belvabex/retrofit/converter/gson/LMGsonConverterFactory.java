package com.belvabex.retrofit.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for the server envelope: when a failed response carries a "data" that does not
 * fit the declared type (e.g. "" instead of an object), the envelope subclass of {@code baseClass}
 * is still read, without its data, so the caller gets the status and message.
 */
public final class LMGsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson = new Gson();
    private final Class<?> baseClass;

    private LMGsonConverterFactory(Class<?> baseClass) {
        this.baseClass = baseClass;
    }

    public static LMGsonConverterFactory create(Class<?> baseClass) {
        return new LMGsonConverterFactory(baseClass);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        final boolean envelope = baseClass.isAssignableFrom(TypeToken.get(type).getRawType());
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    String text = value.string();
                    try {
                        return gson.fromJson(text, type);
                    } catch (JsonSyntaxException e) {
                        JsonElement element = envelope ? JsonParser.parseString(text) : null;
                        if (element == null || !element.isJsonObject()) {
                            throw e;
                        }
                        JsonObject object = element.getAsJsonObject();
                        object.remove("data");
                        return gson.fromJson(object, type);
                    }
                } finally {
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                return RequestBody.create(JSON, gson.toJson(value));
            }
        };
    }
}
