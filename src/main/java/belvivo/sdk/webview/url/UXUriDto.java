/*
 * Mutable holder for the parts of a URI as filled by UXUriUtils.parseUri: scheme, encoded
 * authority, encoded path, encoded fragment and a map of query keys to raw values. The query map
 * stays null when the URI had no query, and a key given without an equals sign maps to null.
 */
package belvivo.sdk.webview.url;

import java.util.HashMap;

public class UXUriDto {

    private String       scheme;
    private String       authority;
    private String       path;
    private HashMap<String, String> queryParams;
    private String       fragment;

    public String getAuthority() {
        return this.authority;
    }

    public String getFragment() {
        return this.fragment;
    }

    public String getPath() {
        return this.path;
    }

    public HashMap<String, String> getQueryParams() {
        return this.queryParams;
    }

    public String getScheme() {
        return this.scheme;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQueryParams(HashMap<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

}
