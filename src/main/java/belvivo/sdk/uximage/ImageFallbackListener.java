/*
 * Callback that reports whether an image load succeeded, with its URL and error text.
 */
package belvivo.sdk.uximage;

public interface ImageFallbackListener {
    void onResult(boolean isSuccess, String imageUrl, String errorMessage);
}
