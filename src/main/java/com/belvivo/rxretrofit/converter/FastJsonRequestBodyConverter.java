/*
 * Serializes any request value to JSON bytes with fastjson and wraps them in a request body tagged
 * as UTF-8 JSON.
 */
package com.belvivo.rxretrofit.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Parsed once and shared by all instances, since the media type never changes.
     */
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        return RequestBody.create(mediaType, JSON.toJSONBytes(value));
    }
}
