/*
 * app_name is a compile-time constant. The two message ids are assigned once in a static
 * initializer, so they are not inlined into calling code.
 */
package belvivo.sdk.uximage;

/**
 * Resource ids of the library's strings.
 */
public final class StringResources {
  public final static int app_name = 2131886244;

  public final static int uximage_error_message_bitmap_recycled;

  public final static int uximage_errormessage_empty_url;

  static {
    uximage_error_message_bitmap_recycled = 2131886630;
    uximage_errormessage_empty_url = 2131886631;
  }
}
