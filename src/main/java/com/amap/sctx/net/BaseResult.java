/*
 * Holds the code, message, detail and typed data of one API result.
 */
package com.amap.sctx.net;

import android.os.Parcelable;

/**
 * API 返回结果表示
 */
public abstract class BaseResult<T extends Parcelable> {

    public int    code;
    public String message;
    public String detail;
    public T      data;

}
