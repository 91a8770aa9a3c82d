/*
 * Converts dp to whole pixels.
 */
package com.bridavel.lib.utils;

public class DensityUtil {

    /**
     * dp to px at the given display density, rounded to the nearest pixel.
     */
    public static int dip_px(float dp, float density) {
        // Adding 0.5 before the cast rounds: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * density + 0.5f);
    }
}
