/*
 * Returns true only for the codes -1000, -1002, -1005, -1006 and -1007, and false for any other
 * value.
 */
package cn.solritix.common.utils;

public class NetworkErrorChecker {
    public static boolean isNetworkErrorCode(int code) {
        switch (code) {
            case -1007:
            case -1006:
            case -1005:
            case -1002:
            case -1000:
                return true;
        }
        return false;
    }
}
