/*
 * Subclasses FileProvider unchanged, giving the library its own provider class.
 */
package belvivo.sdk.webview.provider;

import androidx.core.content.FileProvider;

public class WebviewFileProvider extends FileProvider {

    public WebviewFileProvider() {
    }

}
