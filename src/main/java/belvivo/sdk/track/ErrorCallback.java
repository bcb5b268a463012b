/*
 * Callback contract that receives a Throwable describing a failure.
 */
package belvivo.sdk.track;

public interface ErrorCallback {

	void onError(Throwable cause);
}
