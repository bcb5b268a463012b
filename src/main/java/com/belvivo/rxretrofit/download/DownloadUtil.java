/*
 * Downloads a URL into a directory under a name built from the URL's md5, and skips the network
 * when that file already exists. Work runs on RxJava io threads, and every callback event is
 * posted as a Message to a main-looper Handler. The callback travels as its hashCode in arg1 and
 * is looked up in a static map that putCallback fills and the finish message empties. Message
 * codes are 1 start, 2 progress, 3 success, 4 finish and -1 failure, and both success and failure
 * queue a finish right after themselves.
 */
package com.belvivo.rxretrofit.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.error.ErrorConverter;
import com.belvivo.rxretrofit.error.ErrorInfo;
import com.belvivo.rxretrofit.util.CommonUtils;

import belvivo.sdk.log.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DownloadUtil {

    /**
     * Built lazily on the first network download and reused for all later ones.
     */
    private static Retrofit retrofit;
    /**
     * Created lazily and bound to the main looper, so every DownloadCallback method runs on the UI
     * thread.
     */
    private static Handler handler;
    /**
     * Keyed by callback.hashCode(); the same key goes into each message's arg1 so the handler can
     * find the callback again.
     */
    private static HashMap<Integer, DownloadCallback> callbacks;

    private static synchronized void putCallback(DownloadCallback callback) {
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        // Registering the same callback twice replaces the entry instead of adding a second one.
        callbacks.put(callback.hashCode(), callback);
    }

    /**
     * Called from the handler after onFinish, so later messages carrying this key are dropped.
     */
    private static void removeCallback(int code) {
        if (callbacks == null || callbacks.size() == 0) {
            return;
        }
        callbacks.remove(code);
    }

    /**
     * 下载文件，异步操作，可以监听下载进度
     *
     * @param dir      文件存储的目录
     * @param url      文件下载路径
     * @param callback 回调
     */
    public static Subscription download(final File dir, final String url, final DownloadCallback callback) {
        // With RetrofitConfig.debug set, bad arguments throw; otherwise they are logged and null
        // is returned with no callback event.
        if (dir == null || TextUtils.isEmpty(url)) {
            Logger.error("DownloadUtil", "dir or url can not be null");
            if (RetrofitConfig.debug) {
                throw new RuntimeException("dir or url can not be null");
            }
            Logger.error("DownloadUtil", "dir or url can not be null");
            return null;
        }
        if (callback == null) {
            Logger.error("DownloadUtil", "callback can not be null");
            if (RetrofitConfig.debug) {
                throw new RuntimeException("callback can not be null");
            }
            Logger.error("DownloadUtil", "callback can not be null");
            return null;
        }
        // Registered before the directory check, so the failure and finish messages below can
        // still find the callback.
        putCallback(callback);

        // mkdirs runs only when the directory is missing, and a failure is reported to the
        // callback with code 3001.
        if (!dir.exists() && !dir.mkdirs()) {
            if (RetrofitConfig.debug) {
                throw new RuntimeException("make dir failed,path:" + dir.getAbsolutePath());
            }
            Logger.error("DownloadUtil", "make dir failed,path:" + dir.getAbsolutePath());

            sendFailed(callback, 3001, "目录创建失败");
            return null;
        }
        //若已存在直接返回
        File existingFile = getExistingFile(dir, url);
        // A cached file produces start, success and finish events with no request, and the method
        // returns null instead of a Subscription.
        if (existingFile != null && existingFile.exists()) {
            sendStart(callback);
            sendSuccess(callback, existingFile.getAbsolutePath());
            return null;
        }

        // The request and the file writing in onNext both run on io threads; only the Handler
        // moves events onto the main thread.
        return getRetrofit().create(DownloadService.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        sendStart(callback);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // After a successful onNext, the finish queued with success has already
                        // removed the callback by the time this one is handled, so this one is
                        // ignored.
                        sendFinish(callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorConverter maps the throwable to a code and message; sendFailed also
                        // queues the finish.
                        ErrorInfo errorInfo = ErrorConverter.convert(e);
                        sendFailed(callback, errorInfo.code, errorInfo.message);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        InputStream is = null;
                        File tempFile = null;
                        try {

                            is = responseBody.byteStream();
                            long total = responseBody.contentLength();
                            // Bytes go to "<name>.temp" first, so getExistingFile never sees a
                            // partial download under the final name.
                            tempFile = new File(dir, getFileName(url) + ".temp");
                            if (!tempFile.exists()) {
                                tempFile.createNewFile();
                            }
                            // FileOutputStream truncates an existing temp file, so leftovers from
                            // an earlier attempt are overwritten.
                            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);

                            BufferedInputStream bis = new BufferedInputStream(is);
                            byte[] b = new byte[1024];
                            int count;
                            long writtenSize = 0;
                            while ((count = bis.read(b)) != -1) {
                                fileOutputStream.write(b, 0, count);
                                writtenSize += count;
                                // Percent done in integer arithmetic: 512000 of 1024000 bytes
                                // gives 100*512000/1024000 = 50. Multiplying before dividing keeps
                                // the percentage from collapsing to 0.
                                int value = (int) (100 * writtenSize / total);
                                // One progress message is posted per chunk of up to 1024 bytes.
                                sendProgress(callback, value, writtenSize, total);
                            }
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            bis.close();
                            is.close();
                            File tmpFile = new File(dir, getFileName(url));
                            // Renaming publishes the file under its final name; if the rename
                            // fails, code 2001 is reported with an empty message.
                            if (tempFile.renameTo(tmpFile)) {
                                sendSuccess(callback, tmpFile.getAbsolutePath());
                            } else {
                                sendFailed(callback, 2001, "");
                            }
                        } catch (IOException e) {
                            // An IOException discards the temp file and reports code 1001 with the
                            // exception's message.
                            if (tempFile != null && tempFile.exists()) {
                                tempFile.delete();
                            }
                            sendFailed(callback, 1001, e.getMessage());
                        }
                    }
                });
    }

    /**
     * 返回用于存储下载的文件已创建的文件(包含md5字符串)
     *
     * @param dir 目录
     * @param url 下载路径
     * @return return {@link File}
     */
    public static File getExistingFile(File dir, String url) {
        // Uses the same name that download writes to, which makes this the cache check for a URL.
        File file = new File(dir, getFileName(url));
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public static String getFileName(String url) {
        // getFileSuffix returns an empty string, so the name is the md5 alone and the same URL
        // always maps to the same file name.
        return CommonUtils.md5(url) + getFileSuffix(url);
    }

    @Deprecated
    private static String getFileSuffix(String url) {
        return "";
    }

    /**
     * Sends the code in arg2 and the message in obj, then queues a finish so the dialog is
     * dismissed and the callback unregistered.
     */
    private static void sendFailed(DownloadCallback callback, int code, String errorMessage) {
        // Every send method ignores a null callback.
        if (callback == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = -1;
        message.arg1 = callback.hashCode();
        message.arg2 = code;
        message.obj = errorMessage;
        sendMessage2(message);
        sendFinish(callback);
    }

    private static void sendStart(DownloadCallback callback) {
        if (callback == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = callback.hashCode();
        sendMessage2(message);
    }

    /**
     * The percentage goes in arg2, and the byte counts go in a Bundle under "HAS_WIRTE" and
     * "TOTAL", the keys the handler reads back.
     */
    private static void sendProgress(DownloadCallback callback, int value, long hasWrite, long total) {
        if (callback == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 2;
        message.arg1 = callback.hashCode();
        message.arg2 = value;
        Bundle bundle = new Bundle();
        bundle.putLong("HAS_WIRTE", hasWrite);
        bundle.putLong("TOTAL", total);
        message.setData(bundle);
        sendMessage2(message);
    }

    /**
     * The path travels as a string and is turned into a File on the main thread.
     */
    private static void sendSuccess(DownloadCallback callback, String path) {
        if (callback == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 3;
        message.arg1 = callback.hashCode();
        message.obj = path;
        sendMessage2(message);
        sendFinish(callback);
    }

    private static void sendFinish(DownloadCallback callback) {
        if (callback == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 4;
        message.arg1 = callback.hashCode();
        sendMessage2(message);
    }

    /**
     * Returns null when nothing is registered under the key, which makes the handler drop the
     * message.
     */
    private static DownloadCallback getCallback(int hashCode) {
        if (callbacks == null || callbacks.size() == 0) {
            return null;
        }
        return callbacks.get(hashCode);
    }

    /**
     * Synchronized so that concurrent first calls from io threads create a single Handler.
     */
    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    DownloadCallback config = getCallback(msg.arg1);
                    // Messages whose callback is no longer registered, such as a second finish,
                    // are ignored.
                    if (config == null) {
                        return;
                    }
                    switch (msg.what) {
                        case 1: {
                            //下载开始
                            config.onStart();
                            break;
                        }
                        case 2: {
                            //下载进度
                            Bundle data = msg.getData();
                            // Both progress overloads are called: the byte counts first, then the
                            // percentage that drives the dialog.
                            config.onProgress(data.getLong("HAS_WIRTE"), data.getLong("TOTAL"));

                            config.onProgress(msg.arg2);
                            break;
                        }
                        case 3: {
                            //下载完成
                            config.onSuccess(new File((String) msg.obj));
                            break;
                        }
                        case 4: {
                            //下载结束
                            config.onFinish();
                            removeCallback(msg.arg1);
                            break;
                        }
                        case -1: {
                            //下载失败
                            config.onFailed(msg.arg2, (String) msg.obj);
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
        }
        return handler;
    }

    private static void sendMessage2(Message message) {
        // Messages are added to the end of the main looper's queue, so events are handled in the
        // order they were posted.
        getHandler().sendMessage(message);
    }

    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit requires a base URL; an absolute @Url argument to downloadFile replaces it.
            // No converter factory is added because Retrofit's built-in converters handle
            // ResponseBody.
            builder.baseUrl("http://www.placeholder.example");
            builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            retrofit = builder.build();
        }
        return retrofit;
    }

}
