/*
 * Six travel-mode codes, numbered 1 to 6, kept as plain int constants rather than an enum, so
 * nothing type-checks them.
 */
package belvivo.sdk.map.adapter.navi.enums;

public class CaocaoNaviTravelType {
    public static final int GPS = 1;
    public static final int EMULATOR = 2;
    public static final int CRUISE = 3;
    public static final int RUN = 4;
    public static final int RIDE = 5;
    public static final int SHAREBIKE = 6;
}
