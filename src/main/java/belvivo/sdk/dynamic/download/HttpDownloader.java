/*
 * Fetches a URL over HTTP with a shared OkHttpClient and streams the response body into a local
 * file, reporting success as a boolean. download builds a GET request, runs it synchronously on
 * the calling thread, and for a successful status passes the body to writeResponseBodyToFile.
 * Every IOException is caught and turned into false, so callers only see true when the whole body
 * reached the disk.
 */
package belvivo.sdk.dynamic.download;

import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class HttpDownloader {

    /**
     * Built lazily by createClient and shared by all downloads; volatile lets the double-checked
     * null test in createClient see a fully built client.
     */
    private static volatile OkHttpClient client;

    private static HttpDownloader instance;

    private HttpDownloader() {
    }

    /**
     * Creates the instance on first use; the object holds no state of its own, and all requests go
     * through the static client.
     */
    public static HttpDownloader getInstance() {
        if (instance == null) {
            instance = new HttpDownloader();
        }
        return instance;
    }

    /**
     * Builds the client once, under the class lock, with 5-second connect, read and write
     * timeouts. A stalled server therefore fails the call with an IOException that download turns
     * into false.
     */
    private static OkHttpClient createClient() {
        if (client == null) {
            synchronized (HttpDownloader.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5L, TimeUnit.SECONDS);
                    builder.readTimeout(5L, TimeUnit.SECONDS);
                    builder.writeTimeout(5L, TimeUnit.SECONDS);
                    client = builder.build();
                }
            }
        }
        return client;
    }

    /**
     * Replaces any existing file at savePath, creating parent directories as needed, then copies
     * the stream in 4096-byte chunks until read returns -1. Returns false on any IOException
     * during the copy; both streams are closed in every case.
     */
    private boolean writeResponseBodyToFile(ResponseBody body, File savePath) {
        if (savePath.exists()) {
            savePath.delete();
        }

        // mkdirs returns false when the directories already exist; the result is not checked, and
        // a real failure surfaces as an IOException from FileOutputStream.
        savePath.getParentFile().mkdirs();

        InputStream reader = null;
        OutputStream writer = null;

        try {
            byte[] bytes = new byte[4096];

            reader = body.byteStream();

            writer = new FileOutputStream(savePath);

            while (true) {
                int read = reader.read(bytes);

                if (read == -1) {
                    break;
                }
                writer.write(bytes, 0, read);
            }
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     *      实际下载地址,包含host,参数
     *      存储路径
     */
    public boolean download(String downloadUrl, File savePath) {
        // Both URL and path are logged only in debug mode.
        if (DynamicSdk.isDebugEnabled()) {
            Logger.info("DynamicSDK", "download url is : " + downloadUrl);
            Logger.info("DynamicSDK", "savePath is : " + savePath.getAbsolutePath());
        }
        OkHttpClient client = createClient();
        Request.Builder builder = new Request.Builder();
        builder.url(downloadUrl);
        // execute blocks the calling thread until the response arrives or a timeout fires, so this
        // must not run on the main thread.
        Call call = client.newCall(builder.build());
        Response response = null;

        try {
            response = call.execute();
            // isSuccessful means a 2xx status; any other status returns false without touching the
            // file.
            if (response.isSuccessful()) {
                if (DynamicSdk.isDebugEnabled()) {
                    Logger.info("DynamicSDK", "server contacted and has file");
                }
                boolean result = writeResponseBodyToFile(response.body(), savePath);
                if (DynamicSdk.isDebugEnabled()) {
                    Logger.info("DynamicSDK", "file writeResponseBodyToFile result : " + result);
                }
                return result;
            } else {
                if (DynamicSdk.isDebugEnabled()) {
                    Logger.info("DynamicSDK", "server contact failed");
                }
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.info("DynamicSDK", e.getMessage());
            return false;
        } finally {
            // Closing the response releases the connection back to the client's pool; it is
            // skipped when there is no body.
            if (response != null && response.body() != null) {
                response.close();
            }
        }
    }

}
