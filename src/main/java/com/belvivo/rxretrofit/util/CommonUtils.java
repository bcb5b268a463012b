package com.belvivo.rxretrofit.util;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

public class CommonUtils {

    private static final Pattern FIELD_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    /**
     * @return 类型的原始Class，如List&lt;String&gt;返回List.class
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            return Array.newInstance(getRawType(componentType), 0).getClass();
        } else if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        } else if (type instanceof TypeVariable) {
            return Object.class;
        }
        throw new IllegalArgumentException("unexpected type: " + type);
    }

    /**
     * @return 32位小写md5
     */
    public static String md5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return 去掉?及之后的查询串
     */
    public static String stripQuery(String url) {
        if (url == null) {
            return "";
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * @param params 参数，值需已编码
     * @return k1=v1&amp;k2=v2
     */
    public static String toQueryString(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    /**
     * 判断某个host的请求是否需要处理
     *
     * @param host    请求的host
     * @param exclude 不处理的host（可写完整地址），优先级低于include
     * @param include 只处理的host（可写完整地址），为空时不限制
     */
    public static boolean shouldProcess(String host, List<String> exclude, List<String> include) {
        if (include != null && !include.isEmpty()) {
            return matches(host, include);
        }
        return !matches(host, exclude);
    }

    /**
     * @param contentDisposition multipart分段的Content-Disposition头
     * @return 是否为文件分段
     */
    public static boolean isFilePart(String contentDisposition) {
        return contentDisposition != null && contentDisposition.contains("filename=");
    }

    /**
     * @param contentDisposition 如 form-data; name="phone"
     * @return 字段名，没有时返回null
     */
    public static String parseFieldName(String contentDisposition) {
        if (contentDisposition == null) {
            return null;
        }
        Matcher matcher = FIELD_NAME.matcher(contentDisposition);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static boolean matches(String host, List<String> hosts) {
        if (TextUtils.isEmpty(host) || hosts == null) {
            return false;
        }
        for (String item : hosts) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            String itemHost = item;
            HttpUrl url = HttpUrl.parse(item);
            if (url != null) {
                itemHost = url.host();
            }
            if (host.equalsIgnoreCase(itemHost)) {
                return true;
            }
        }
        return false;
    }
}
