package com.belvivo.rxretrofit;

/**
 * 由返回数据(data)实现，解析完成后拿到原始报文
 */
public interface DataParseListener {
    void onDataParsed(String response);
}
