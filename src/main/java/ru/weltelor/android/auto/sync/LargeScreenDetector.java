/*
 * Decides once, in the constructor, whether the device counts as a large screen and stores the
 * answer in largeScreen. The large_screen resource flag must be true first. Before API 13 the
 * display width in pixels is compared with the large_width_min_size dimension; from API 13 on, the
 * large_width resource flag decides instead.
 */
package ru.weltelor.android.auto.sync;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import ru.weltelor.android.auto.r59.R;

public final class LargeScreenDetector {
	private Context context;
	public boolean largeScreen;

	public LargeScreenDetector(Context context) {
		this.context = context;
        boolean isLarge = context.getResources().getBoolean(R.bool.large_screen);
        if (isLarge) {
            boolean result;
            // Example for older devices: a display 800 px wide against a 720 px minimum gives
            // true, and 600 px gives false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                Resources r = context.getResources();
                int widthResMin = R.dimen.large_width_min_size;
                int minWidth = r.getDimensionPixelSize(widthResMin);
                int width = context.getResources().getDisplayMetrics().widthPixels;
                result = width >= minWidth;
            } else {
                result = context.getResources().getBoolean(R.bool.large_width);
            }
            isLarge = result;
        }

		// largeScreen starts false, so after this step it always equals isLarge.
		boolean sizeChanged = isLarge != largeScreen;
		if (sizeChanged) {
			largeScreen = isLarge;
		}
	}
}
