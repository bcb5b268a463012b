package app.device.oaid;

import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;

import belvivo.sdk.basis.thread.ThreadPoolUtils;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.TrackManager;

import java.util.HashMap;
import java.util.Map;

public class OaidReporter {
    private static String oaid;

    public static String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            return "";
        }
        return oaid;
    }

    public static void updateOaid() {
        ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("oaid_update") {
            @Override
            public void run() {
                for (int i = 0; i < 3; i++) {
                    SystemClock.sleep(500 );
                    try {
                        oaid = TrackManager.getOaid();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(oaid)) {
                        break;
                    }
                }

                Map<String, String> params = new HashMap<>();
                if (!TextUtils.isEmpty(oaid)) {
                    params.put("param1", oaid);
                }
                params.put("param2", DeviceUtil.getRandomId());
                try {
                    params.put("param3", WebSettings.getDefaultUserAgent(CommonUtil.getContext()));
                } catch (Exception ignored) {
                }
                params.put("real_time", "true");
                TrackManager.trackEventWithParams("E052104", null, params);
            }
        });
    }
}
