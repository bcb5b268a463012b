/*
 * Stands in for the CCB pay SDK's IP helper (vendor AAR CCBNetPay, which no package registry serves), under the
 * obfuscated name the app's build gave it, com.ccb.ccbnetpay.util.c: a(b) finds the device's IP address and
 * answers it to b.success, or b.failed. Used only in debug builds, by cn.belvivo.pay.ccb.IpCheck, to compare it with
 * the CLIENTIP of the pay string. Here it answers the first non-loopback IPv4 address of the device's interfaces.
 */
package com.ccb.ccbnetpay.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class c {

    public interface b {
        void success(String ip);

        void failed(String errMsg);
    }

    public static void a(b callback) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        callback.success(address.getHostAddress());
                        return;
                    }
                }
            }
            callback.failed("no IPv4 address");
        } catch (Exception e) {
            callback.failed(String.valueOf(e.getMessage()));
        }
    }
}
