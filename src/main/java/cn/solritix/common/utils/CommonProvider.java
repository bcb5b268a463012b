/*
 * A subclass of the AndroidX FileProvider that adds no behaviour of its own.
 */
package cn.solritix.common.utils;

public class CommonProvider extends androidx.core.content.FileProvider {
}
