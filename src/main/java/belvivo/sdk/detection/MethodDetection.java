/*
 * Exposes a start method whose body is empty, so calling it does nothing.
 */
package belvivo.sdk.detection;

import android.app.Application;

import androidx.annotation.Keep;

@Keep
public class MethodDetection {

    public static void start(Application mApplication, String trackingEnable) {
    }
}
