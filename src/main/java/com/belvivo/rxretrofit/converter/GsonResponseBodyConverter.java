/*
 * Converts a response body to the declared type. It tries the optional JsonParser first and falls
 * back to Gson when that returns null. A BaseEntity result whose data implements DataParseListener
 * is handed the raw JSON. The static debug flag switches to a guarded path that catches parse
 * errors and then returns the raw string, a partly rebuilt BaseEntity or null, depending on the
 * target's raw class. Without the flag, parse errors propagate to the caller, and empty bodies
 * yield null on both paths.
 */
package com.belvivo.rxretrofit.converter;

import android.text.TextUtils;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.DataParseListener;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private Type type;
    /**
     * Set by the factory after construction; null means Gson is used alone.
     */
    private GsonConverterFactory.JsonParser jsonParser;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    /**
     * Rebuilds a BaseEntity from a body whose typed parse failed. The raw class is parsed, so code
     * and message come through but data is cleared. Data is restored only when the first type
     * argument is String, as the text of the "data" node read via org.json; a missing node leaves
     * it null.
     */
    @SuppressWarnings("unchecked")
    private T parseBaseEntity(final String json) {
        BaseEntity baseEntity = gson.fromJson(json, BaseEntity.class);
        baseEntity.data = null;
        Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
        if (actualTypeArguments == null && actualTypeArguments.length == 0) {
            return (T) baseEntity;
        }

        if ($Gson$Types.getRawType(actualTypeArguments[0]) == String.class) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                baseEntity.data = jsonObject.get("data").toString();
            } catch (JSONException e) {
                baseEntity.data = null;
            }
        }
        return (T) baseEntity;
    }

    /**
     * Shared by all instances and read on every convert call.
     */
    public static boolean debug = false;

    @SuppressWarnings("unchecked")
    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the whole body, so the text is read once and reused by every parse
        // attempt below.
        String json = value.string();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (debug) {
            try {
                T o = null;
                if (jsonParser != null) {
                    o = jsonParser.parse(json, type);
                }
                if (o == null) {
                    o = gson.fromJson(json, type);
                }
                if (o instanceof BaseEntity) {
                    if (((BaseEntity) o).data instanceof DataParseListener) {
                        ((DataParseListener) ((BaseEntity) o).data).onDataParsed(json);
                    }
                }
                return o;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs before the fallbacks, which work only from the json string already read.
                value.close();
            }

            if ($Gson$Types.getRawType(type) == String.class) {
                return (T) json;
            }
            if ($Gson$Types.getRawType(type) == BaseEntity.class) {
                return parseBaseEntity(json);
            }
            return null;
        } else {
            T o = null;
            if (jsonParser != null) {
                o = jsonParser.parse(json, type);
            }
            if (o == null) {
                // Exceptions from gson.fromJson are not caught on this path and reach Retrofit's
                // caller.
                o = gson.fromJson(json, type);
            }
            if (o instanceof BaseEntity) {
                if (((BaseEntity) o).data instanceof DataParseListener) {
                    ((DataParseListener) ((BaseEntity) o).data).onDataParsed(json);
                }
            }
            return o;
        }
    }

    public void setJsonParser(GsonConverterFactory.JsonParser jsonParser) {
        this.jsonParser = jsonParser;
    }
}
