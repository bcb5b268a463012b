/*
 * Stands in for Tencent's TPNS/XG push service (com.tencent.android.tpush.XGPushManager, from the Tencent push AAR,
 * which no package registry serves). Only the members the app calls are here (app.push.PushManager).
 * Nothing is sent anywhere: registerPush makes the device token on the device (40 hex digits, as TPNS tokens are)
 * and keeps it until unregisterPush, so every registration of the same install hands back the same token;
 * the accounts bound to the token (account type -> name, e.g. 1002 = phone number) are kept locally too.
 * Callbacks are made at once on the calling thread, with the token as data and flag 0.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {

    /** account type of a phone number (TPNS XGPushManager.AccountType.PHONE_NUMBER) */
    static final int ACCOUNT_TYPE_PHONE_NUMBER = 1002;

    /** TPNS error code of an operation made before registration */
    static final int ERROR_NOT_REGISTERED = -101;

    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT_PREFIX = "account_";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString(KEY_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            token = newToken(context);
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        XGPushConfig.log("registerPush token " + token);
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString(KEY_TOKEN, null);
        SharedPreferences.Editor editor = prefs.edit().remove(KEY_TOKEN);
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(KEY_ACCOUNT_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
        XGPushConfig.log("unregisterPush token " + token);
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    public static void upsertPhoneNumber(Context context, String phoneNumber, XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString(KEY_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onFail(null, ERROR_NOT_REGISTERED, "push not registered");
            }
            return;
        }
        prefs.edit().putString(KEY_ACCOUNT_PREFIX + ACCOUNT_TYPE_PHONE_NUMBER, phoneNumber).apply();
        XGPushConfig.log("upsertPhoneNumber " + phoneNumber);
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    public static void delAccounts(Context context, Set<Integer> accountTypes, XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString(KEY_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onFail(null, ERROR_NOT_REGISTERED, "push not registered");
            }
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (accountTypes != null) {
            for (Integer type : accountTypes) {
                editor.remove(KEY_ACCOUNT_PREFIX + type);
            }
        }
        editor.apply();
        XGPushConfig.log("delAccounts " + accountTypes);
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    private static String newToken(Context context) {
        String seed = context.getPackageName() + ":" + UUID.randomUUID() + ":" + System.nanoTime();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
}
