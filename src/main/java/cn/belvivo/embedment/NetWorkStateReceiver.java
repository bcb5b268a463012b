/*
 * Broadcast receiver that, on each broadcast, sorts the current connectivity into "wifi", "2g" or
 * "disconnect" and stores the result in the public networkType field. Below API 21 it reads the
 * wifi and mobile NetworkInfo directly; from API 21 it walks every network. The listener is told
 * only of non-disconnect results, and only when it is non-null.
 */
package cn.belvivo.embedment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import cn.belvivo.embedment.listener.NetStateListener;

/**
 * @Description: 网络状态广播（wifi 2g disconnect）
 */
@Deprecated
public class NetWorkStateReceiver   extends BroadcastReceiver {

    private NetStateListener listener;
    public  String networkType;


    public NetWorkStateReceiver() {
    }

    /**
     * Below API 21 wifi wins when both wifi and mobile are up. From API 21 the last wifi or mobile
     * entry in getAllNetworks order decides: the order [WIFI, MOBILE] yields "2g", and [MOBILE,
     * WIFI] yields "wifi".
     */
    private void checkNetworkType(Context context) {
        ConnectivityManager connectivityManager;
        if (Build.VERSION.SDK_INT < 21) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            //检查wifi状态
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            //检查的移动网络状态
            NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifiNetInfo.isConnected() && mobileNetInfo.isConnected()) {
                networkType = "wifi";
            } else if (wifiNetInfo.isConnected() && !mobileNetInfo.isConnected()) {
                networkType = "wifi";
            } else if (!wifiNetInfo.isConnected() && mobileNetInfo.isConnected()) {
                networkType = "2g";
            } else {
                networkType = "disconnect";
                return;
            }
        } else {
            //每呼叫一次就会有一个对象返回，用以代表网络
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            NetworkInfo networkInfo;
            // Starts as "disconnect", so an empty network array, or one holding only null or
            // other-type entries, keeps that value.
            String netType = "disconnect";
            for (Network network : networks) {
                networkInfo = connectivityManager.getNetworkInfo(network);
                // getNetworkInfo can return null for a network that is no longer known; such
                // entries are skipped.
                if (networkInfo == null) {
                    continue;
                }
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        netType = "2g";
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        netType = "wifi";
                        break;
                    default:
                        break;
                }
            }
            networkType = netType;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception thrown during the lookup becomes "disconnect", so networkType is always
        // set before the check below reads it.
        try {
            checkNetworkType(context);
        } catch (Exception e) {
            networkType = "disconnect";
        }
        // "disconnect" is never passed on; the listener hears only "wifi" or "2g".
        if (listener != null && !networkType.equals("disconnect"))
            listener.onStateChanged(networkType);
    }
}
