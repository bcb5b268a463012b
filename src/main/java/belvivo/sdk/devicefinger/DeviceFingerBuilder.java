/*
 * Fluent builder for a FingerEngine. The setters store values and return this for chaining. build
 * fills missing values with defaults and delegates to FingerEngineFactory with the context, debug
 * flag and key.
 */
package belvivo.sdk.devicefinger;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.devicefinger.api.FingerEngine;
import belvivo.sdk.devicefinger.impl.FingerEngineFactory;

public class DeviceFingerBuilder {
    private Context context;
    private UXDeviceFingerFactory$FingerProvider provider;
    private boolean debug;
    private String key;

    public FingerEngine build() {
        // Defaults let an empty builder work: a null context falls back to CommonUtil.getContext
        // and a null provider becomes SZLM.
        if (context == null) context = CommonUtil.getContext();
        if (provider == null) provider = UXDeviceFingerFactory$FingerProvider.SZLM;

        // Only SZLM builds an engine; the key may be null if setKey was never called.
        if (provider == UXDeviceFingerFactory$FingerProvider.SZLM)
            return FingerEngineFactory.create(context, debug, key);

        return null;
    }

    public DeviceFingerBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public DeviceFingerBuilder setProvider(UXDeviceFingerFactory$FingerProvider provider) {
        this.provider = provider;
        return this;
    }

    public DeviceFingerBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DeviceFingerBuilder setKey(String key) {
        this.key = key;
        return this;
    }
}
