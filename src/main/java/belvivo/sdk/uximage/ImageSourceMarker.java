/*
 * Declares no methods, so implementing it only marks a type.
 */
package belvivo.sdk.uximage;

public interface ImageSourceMarker {
}
