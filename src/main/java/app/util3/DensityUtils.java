/*
 * Converts dp to pixels using the system display density, rounding to nearest.
 */
package app.util3;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f); // 1dp = density ×1px
    }

}
