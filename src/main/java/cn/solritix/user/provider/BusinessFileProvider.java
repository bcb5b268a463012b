/*
 * Subclass of FileProvider that adds no code of its own.
 */
package cn.solritix.user.provider;

import androidx.core.content.FileProvider;

public class BusinessFileProvider extends FileProvider {

}
