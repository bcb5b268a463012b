/*
 * Supplies Retrofit with Gson-based converters that share one Gson instance. Request bodies are
 * written through the Gson type adapter for the declared parameter type. Each response converter
 * receives the JsonParser passed to create, which it tries before falling back to Gson.
 */
package com.belvivo.rxretrofit.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();
    /**
     * May be null, in which case response converters rely on Gson alone.
     */
    private final JsonParser parser;

    /**
     * Hook for custom deserialization; returning null hands the text back to Gson.
     */
    public interface JsonParser {

        <T> T parse(final String json, final Type type);

    }

    public static GsonConverterFactory create(JsonParser parser) {
        return new GsonConverterFactory(parser);
    }

    private GsonConverterFactory(JsonParser parser) {
        this.parser = parser;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is resolved here, once per declared type, so each conversion only has to
        // write.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        GsonResponseBodyConverter<?> converter = new GsonResponseBodyConverter<>(gson, type);
        converter.setJsonParser(parser);
        return converter;
    }
}
