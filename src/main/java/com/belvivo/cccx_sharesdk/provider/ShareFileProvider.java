package com.belvivo.cccx_sharesdk.provider;

import androidx.core.content.FileProvider;

/**
 * 本地文件Provider
 */
public class ShareFileProvider extends FileProvider{
}
