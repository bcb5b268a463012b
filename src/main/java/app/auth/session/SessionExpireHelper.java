package app.auth.session;

import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.router.ux.service.UXService;

import app.router.ServiceRouter;

import java.util.HashMap;

public class SessionExpireHelper {
    public static void notifyTokenExpire(int type, String message) {
        try {
            final UXService service = (UXService) ServiceRouter.route("/login/service/tokenExpire");
            final HashMap params = new HashMap<>();
            params.put("type", type);
            params.put("message", message);
            // The service is always invoked on the main thread
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        service.call(params);
                    }
                });
            } else {
                service.call(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
