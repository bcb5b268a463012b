package cn.belvivo.update.core;

/**
 * STAND-IN for the company's app-update SDK (cn.belvivo.update.core.UXAppUpdateNew), which is not served.
 * Only the types the app uses: the app type sent with the version check and the two callbacks.
 * The check/download work itself is done by app.update.core.UpdateManager.
 */
public class UXAppUpdateNew {

    /** Which app asks for updates (sent to the server as its name). */
    public enum AppType {
        CC_SHOPPING_MALL
    }

    /** Result of a version check. */
    public interface CheckCallback {
        /**
         * A newer version exists.
         *
         * @param blockSize size of the package in bytes (as the server reports it)
         */
        void onUpdate(String title, String message, boolean forceUpdate, String fileMd5, int blockSize, String url);

        void onNoUpdate();

        void onFailed(int errCode, String errMsg);
    }

    /** Progress of a package download. */
    public interface DownloadCallback {
        void onSuccess();

        void onProgress(long progress, long total);

        void onFailure();

        void onStart();
    }
}
