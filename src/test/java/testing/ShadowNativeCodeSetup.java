package testing;

import com.facebook.imagepipeline.core.NativeCodeSetup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native half of Fresco, which the JVM host does not have (every run applies it,
 * src/test/resources/robolectric.properties): Fresco uses its Java code (the Java JPEG transcoder) where a device runs
 * its native libraries. See also {@link ShadowPoolFactory}.
 */
@Implements(value = NativeCodeSetup.class, isInAndroidSdk = false)
public class ShadowNativeCodeSetup {

    @Implementation
    protected static boolean getUseNativeCode() {
        return false;
    }
}
