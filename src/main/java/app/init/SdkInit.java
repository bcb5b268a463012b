/*
 * Declares the listener and interceptor types the builder accepts; both static methods have empty
 * bodies.
 */
package app.init;

import android.app.Application;
import android.content.Context;

public class SdkInit {

    public interface Listener {
    }

    public interface Interceptor2 {
    }

    public static void initSdk(Application application, boolean debug, InitBuilder builder) {
    }

    public static void attachContext(Context context) {
    }
}
