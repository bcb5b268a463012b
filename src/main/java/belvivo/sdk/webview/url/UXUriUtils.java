/*
 * Turns a URI string into a UXUriDto with the platform Uri parser, splitting the raw query into a
 * key-value map, and can build a string back from such a DTO. Parts are kept in encoded form, so
 * percent escapes pass through both ways unchanged.
 */
package belvivo.sdk.webview.url;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UXUriUtils {
  
    public static UXUriDto parseUri(String uriString) {
        // Null or empty input yields null rather than an empty DTO.
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        UXUriDto dto = new UXUriDto();
        dto.setScheme(uri.getScheme());
        dto.setAuthority(uri.getEncodedAuthority());
        dto.setPath(uri.getEncodedPath());
        dto.setFragment(uri.getEncodedFragment());
        // With no query or an empty one, the DTO's query map is left null.
        String query = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            String[] queryArray = query.split("&");
            if (queryArray.length > 0) {
                HashMap<String, String> queryMap = new HashMap<String, String>();
                for (String qs : queryArray) {
                    // Splitting at the first equals sign only keeps any later ones in the value:
                    // "a=1=2" gives key a with value "1=2", "flag" alone maps to null, and a
                    // repeated key keeps its last value.
                    String[] kvs = qs.split("=", 2);
                    if (kvs.length > 0) {
                        if (kvs.length == 1) {
                            queryMap.put(kvs[0], null);
                        } else {
                            queryMap.put(kvs[0], kvs[1]);
                        }
                    }
                }
                dto.setQueryParams(queryMap);
            }
        }
        return dto;
    }

    @Deprecated
    private static String generateUrl(UXUriDto dto) {
        if (dto == null) {
            return null;
        }
        String scheme = dto.getScheme();
        String authority = dto.getAuthority();
        String path = dto.getPath();
        HashMap<String, String> queryParams = dto.getQueryParams();
        String fragment = dto.getFragment();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(scheme)) {
            sb.append(scheme + "://");
        }
        if (!TextUtils.isEmpty(authority)) {
            sb.append(authority);
        }
        if (!TextUtils.isEmpty(path)) {
            sb.append(path);
        }
        // Pairs come out in HashMap order, not input order. A null or empty value is written as
        // "key=", and the trailing ampersand is dropped after the loop.
        if (queryParams != null && queryParams.size() > 0) {
            sb.append("?");
            for (Map.Entry<String, String> e : queryParams.entrySet()) {
                String key = e.getKey();
                String v = e.getValue();
                sb.append(key + "=" + (TextUtils.isEmpty(v) ? "" : v));
                sb.append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        if (!TextUtils.isEmpty(fragment)) {
            sb.append("#" + fragment);
        }
        return sb.toString();
    }
}
