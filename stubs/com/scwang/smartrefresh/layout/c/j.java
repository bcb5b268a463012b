/*
 * Stands in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served; the app was built
 * against an obfuscated copy): that copy's name for the refresh layout interface, the type ClassicsFooter's
 * obfuscated callbacks receive. Implemented by the stand-in com.scwang.smartrefresh.layout.SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.c;

public interface j {
}
