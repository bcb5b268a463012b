/*
 * Holds the ic_launcher resource id as an int, assigned when the class initializes.
 */
package belvivo.sdk.netty;

public final class MipmapResources {
  public static final int ic_launcher;

  static {
    ic_launcher = 2131623948;
  }
}
