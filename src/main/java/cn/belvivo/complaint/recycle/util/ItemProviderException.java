/*
 * Unchecked NullPointerException subtype that only hands its message to the parent.
 */
package cn.belvivo.complaint.recycle.util;

public class ItemProviderException extends NullPointerException {
  public ItemProviderException(String error) {
    super(error);
  }
}
