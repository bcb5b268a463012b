/*
 * Keeps one shared location client that, once started, asks for continuous high-accuracy fixes
 * every 2000 ms without address lookup and passes each fix to every registered callback.
 * getInstance builds the single instance on first use with a non-null Context, start and stop
 * drive the client, and addCallback and removeCallback edit the callback list under that list's
 * own lock, which the listener also holds while it dispatches. destroy releases the client, drops
 * the list and clears the shared instance, so the next getInstance builds a fresh one.
 */
package com.amap.sctx.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {
    private static LocationHelper instance;
    /**
     * Delivers each fix to the callbacks in registration order while holding the list lock, so
     * adds or removes from other threads wait until the round ends; a callback that throws is
     * printed and skipped, and the callbacks after it still get the fix.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public final void onLocationChanged(AMapLocation aMapLocation) {
            // Skips the lock entirely when nothing is registered or after destroy has set the list
            // to null.
            if (LocationHelper.this.callbacks != null && LocationHelper.this.callbacks.size() > 0) {
                synchronized (LocationHelper.this.callbacks) {
                    for (int i = 0; i < LocationHelper.this.callbacks.size(); i++) {
                        try {
                            LocationHelper.this.callbacks.get(i).onLocationReceived(aMapLocation);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };
    /**
     * Registered callbacks, also used as the lock for every read and change of its contents;
     * destroy sets it to null and addCallback creates a new one.
     */
    private List<LocationCallback> callbacks = new ArrayList();
    private AMapLocationClientOption option;
    private AMapLocationClient client;

    public interface LocationCallback {
        void onLocationReceived(AMapLocation aMapLocation);
    }

    /**
     * Returns null only when no instance exists yet and context is null; once an instance exists,
     * context is ignored, so a different Context passed later changes nothing.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    if (context == null) {
                        return null;
                    }
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    private LocationHelper(Context context) {
        init(context);
    }

    /**
     * Options are filled in before the client is created so it starts with them; if creating the
     * client throws, the error is printed and client stays null, which turns start and stop into
     * no-ops.
     */
    private void init(Context context) {
        this.option = new AMapLocationClientOption();
        this.option.setInterval(2000);
        this.option.setNeedAddress(false);
        this.option.setOnceLocation(false);
        this.option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        try {
            if (this.client == null) {
                this.client = new AMapLocationClient(context);
                this.client.setLocationOption(this.option);
                this.client.setLocationListener(this.locationListener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void start() {
        if (this.client != null) {
            this.client.startLocation();
        }
    }

    /**
     * A callback already in the list (by equals) is not added again, so registering twice still
     * gives one delivery per fix.
     */
    public final void addCallback(LocationCallback callback) {
        if (this.callbacks == null) {
            this.callbacks = new ArrayList();
        }
        synchronized (this.callbacks) {
            if (!this.callbacks.contains(callback)) {
                this.callbacks.add(callback);
            }
        }
    }

    public final void stop() {
        if (this.client != null) {
            this.client.stopLocation();
        }
    }

    public final void removeCallback(LocationCallback callback) {
        if (this.callbacks != null) {
            synchronized (this.callbacks) {
                this.callbacks.remove(callback);
            }
        }
    }

    /**
     * After this call the object has no client and no callbacks; get a new object through
     * getInstance rather than reusing this one.
     */
    public final void destroy() {
        try {
            if (this.client != null) {
                this.client.onDestroy();
                this.client = null;
            }
            if (this.callbacks != null) {
                this.callbacks.clear();
                this.callbacks = null;
            }
            instance = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
