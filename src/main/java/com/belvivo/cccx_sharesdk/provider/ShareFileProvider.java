package com.belvivo.cccx_sharesdk.provider;

import d.f.j.b;

/**
 * 本地文件Provider
 */
public class ShareFileProvider extends b{
}
