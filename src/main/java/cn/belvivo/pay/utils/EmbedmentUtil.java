/*
 * Sends tracking events through TrackManager.trackEventWithParams with an optional string map. The
 * click overloads chain down to the four-argument form, which puts up to three extras under the
 * keys held in EXTRA_KEY, EXTRA_KEY_2 and EXTRA_KEY_3. enterClick instead builds its map from the
 * shared PayParamHelper state.
 */
package cn.belvivo.pay.utils;

import android.text.TextUtils;

import belvivo.sdk.track.TrackManager;

import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;

import java.util.HashMap;

public class EmbedmentUtil {
    public static String EXTRA_KEY = "extra";
    public static String EXTRA_KEY_2 = "extra2";
    public static String EXTRA_KEY_3 = "extra3";

    /**
     * Sends the event with a null map, unlike the other click overloads.
     */
    public static void click(String eventId) {
        sendClick(eventId, null);
    }

    public static void enterClick(String tradeNo) {
        HashMap<String, String> hashMap = new HashMap<>();

        // 0 is the value PayParamHelper.clear() leaves, so an unset channel is left out of the
        // map.
        if (PayParamHelper.payChannel != 0) {
            hashMap.put("channel", PayParamHelper.payChannel + "");
        }

        PayRequestBusinessParams businessParams = PayParamHelper.businessParams;
        if (businessParams != null) {
            hashMap.put("businessParams", businessParams.toString());
        }

        PayRequestUrlParams urlParams = PayParamHelper.urlParams;
        if (urlParams != null) {
            hashMap.put("urlParams", urlParams.toString());
        }

        if (!TextUtils.isEmpty(tradeNo)) {
            hashMap.put("tradeNo", tradeNo);
        }

        sendClick("F043005", hashMap);
    }

    private static void sendClick(String eventId, HashMap<String, String> hashMap) {
        TrackManager.trackEventWithParams(eventId, null, hashMap);
    }

    public static void click(String eventId, String extra) {
        click(eventId, extra, null);
    }

    public static void click(String eventId, String extra, String extra2) {
        click(eventId, extra, extra2, null);
    }

    public static void click(String eventId, String extra, String extra2, String extra3) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The first extra is always put, even when null or empty, while extra2 and extra3 are
        // added only when non-empty; for example, click(id, "a", "", null) sends just {extra=a}.
        hashMap.put(EXTRA_KEY, extra);

        if (!TextUtils.isEmpty(extra2)) {
            hashMap.put(EXTRA_KEY_2, extra2);
        }

        if (!TextUtils.isEmpty(extra3)) {
            hashMap.put(EXTRA_KEY_3, extra3);
        }

        sendClick(eventId, hashMap);
    }
}
