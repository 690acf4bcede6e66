/*
 * Converts density-independent pixels to pixels for the current screen.
 */
package tv.dalvitor.cammentsdk.utils;

import android.content.Context;

public final class CommonUtils {

    private CommonUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
