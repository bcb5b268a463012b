/*
 * Supplies Retrofit with fastjson-based converters. Every request body goes through
 * FastJsonRequestBodyConverter, whatever its declared type or annotations. Every response body is
 * parsed by a FastJsonResponseBodyConverter bound to the declared return type.
 */
package com.belvivo.rxretrofit.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new FastJsonRequestBodyConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The declared type is kept so the converter can pick a fallback by raw type when the
        // typed parse fails.
        return new FastJsonResponseBodyConverter<>(type);
    }
}
