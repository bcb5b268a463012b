/*
 * Turns a response body into the declared type with fastjson. convert reads the whole body as
 * UTF-8, tries a typed parse, and hands the raw text to a payload that implements
 * DataParseListener. When the typed parse throws, it returns the raw string for String targets.
 * For BaseEntity targets it rebuilds the entity through parseManually, and for any other type it
 * yields null.
 */
package com.belvivo.rxretrofit.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.DataParseListener;
import com.belvivo.rxretrofit.util.CommonUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Converter;

public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * The declared return type, used both for the typed parse and for choosing the fallback by raw
     * class.
     */
    private final Type type;

    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    /**
     * Fallback for a BaseEntity target whose full parse failed. It reads code and message directly
     * and fills data from the first type argument. For BaseEntity<String>, data becomes the "data"
     * node rendered back to text, so {"code":0,"data":{"a":1}} gives data "{\"a\":1}". For other
     * arguments the node is parsed into that raw class, and an error there leaves data null while
     * code and message are kept.
     */
    private T parseManually(final String response) {
        BaseEntity e = new BaseEntity<>();
        JSONObject jsonObject = JSON.parseObject(response);
        e.code = jsonObject.getIntValue("code");
        e.message = jsonObject.getString("message");
        e.data = null;

        Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
        if (actualTypeArguments == null && actualTypeArguments.length == 0) {
            return (T) e;
        }

        if (CommonUtils.getRawType(actualTypeArguments[0]) == String.class) {
            e.data = (JSON.parseObject(response).get("data")).toString();
        } else {
            try {
                Object s = JSON.parseObject(JSON.parseObject(response).get("data").toString(), CommonUtils.getRawType(actualTypeArguments[0]));
                e.data = (T) s;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return (T) e;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        BufferedSource bufferedSource = value.source();
        // The body is read fully and closed before parsing, so the same text can be reused by the
        // fallbacks and by the listener.
        String response = bufferedSource.readUtf8();
        bufferedSource.close();
        try {

            T data = JSON.parseObject(response, type);
            if (data instanceof BaseEntity) {
                BaseEntity baseEntity = (BaseEntity) data;
                // A payload implementing DataParseListener receives the complete raw response text
                // after a successful parse.
                if (baseEntity.data instanceof DataParseListener) {
                    ((DataParseListener) baseEntity.data).onDataParsed(response);
                }
            }
            return data;
        } catch (Exception e) {
            if (CommonUtils.getRawType(type) == String.class) {
                return (T) response;
            }
            if (CommonUtils.getRawType(type) == BaseEntity.class) {
                return parseManually(response);
            }
            // Any other target type gets null when parsing fails, so no exception reaches the
            // caller.
            return null;
        }
    }
}
