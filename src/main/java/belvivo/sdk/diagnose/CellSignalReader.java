/*
 * Reads cellular signal strength from the telephony service and formats it as one diagnostic
 * string with asu, dbm and level. Each recognised GSM, CDMA, LTE or WCDMA entry in the cell list
 * overwrites all three values, so the last recognised cell in the list is the one reported. Any
 * exception is swallowed, and whatever values were read so far, or zeros, are returned.
 */
package belvivo.sdk.diagnose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * getAllCellInfo needs a location permission. The annotation only silences lint, so a
 * SecurityException from a missing grant ends up in the catch below.
 */
@SuppressLint("MissingPermission")
class CellSignalReader {

    public static String getSignalInfo(Context mContext) {
        // Zero is what gets reported when no cell is read, for example before API 17 or when the
        // list is null.
        int dbm = 0;
        int asu = 0;
        int level = 0;
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService("phone"));
            if (Build.VERSION.SDK_INT >= 17) {
                List<CellInfo> infoList;
                if (null == telephonyManager) {
                    // This is the only path that returns an empty string. Every other outcome,
                    // including exceptions, returns the formatted text.
                    return "";
                }
                if (null != (infoList = telephonyManager.getAllCellInfo())) {
                    // No break: every matching cell overwrites the previous values, so with a GSM
                    // cell followed by an LTE cell, the LTE readings are reported.
                    for (CellInfo cellInfo : infoList) {
                        if (cellInfo instanceof CellInfoGsm) {
                            CellSignalStrengthGsm cellSignalStrength = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                            dbm = cellSignalStrength.getDbm();
                            level = cellSignalStrength.getLevel();
                            asu = cellSignalStrength.getAsuLevel();
                        } else if (cellInfo instanceof CellInfoCdma) {
                            CellSignalStrengthCdma cellSignalStrength = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                            dbm = cellSignalStrength.getDbm();
                            level = cellSignalStrength.getLevel();
                            asu = cellSignalStrength.getAsuLevel();
                        } else if (cellInfo instanceof CellInfoLte) {
                            CellSignalStrengthLte cellSignalStrength = ((CellInfoLte) cellInfo).getCellSignalStrength();
                            dbm = cellSignalStrength.getDbm();
                            level = cellSignalStrength.getLevel();
                            asu = cellSignalStrength.getAsuLevel();
                        } else if (Build.VERSION.SDK_INT >= 18 && cellInfo instanceof CellInfoWcdma) {
                            CellSignalStrengthWcdma cellSignalStrength = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                            dbm = cellSignalStrength.getDbm();
                            level = cellSignalStrength.getLevel();
                            asu = cellSignalStrength.getAsuLevel();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // signal info is best effort; report what was read so far
        }
        // Example: an LTE cell with dbm -95, asu 45 and level 3 yields "手机信号:asu 45 dbm -95 level
        // 3".
        return "手机信号:asu " + asu + " dbm " + dbm + " level " + level;
    }

}
