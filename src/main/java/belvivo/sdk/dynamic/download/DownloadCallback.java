/*
 * Defines the single hook that DownloadTaskManager runs after a queued material download finishes.
 */
package belvivo.sdk.dynamic.download;

public interface DownloadCallback {
    public void onFinish();
}
