/*
 * Carries one update offer (title, message, download URL and whether the update is forced) from
 * UpdateChecker's check callback to its dialogs and download retry. Until a setter runs, the
 * strings are null and forced is false.
 */
package cn.solritix.main.home.update;

public class UpdateInfo {
    private boolean forced;
    private String downloadUrl;
    private String message;
    private String title;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Passed to both the update dialog and the progress dialog.
     */
    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setVersionCode(int versionCode) {

    }
}
