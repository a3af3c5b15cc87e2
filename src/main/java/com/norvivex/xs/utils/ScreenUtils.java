/*
 * Converts dp to pixels by display density: 2 dp at density 3 gives 6.
 */
package com.norvivex.xs.utils;

import com.norvivex.xs.XsApp;

public class ScreenUtils {

    public static float dpToPx(float dp) {
        return dp * XsApp.getContext().getResources().getDisplayMetrics().density;
    }
}
