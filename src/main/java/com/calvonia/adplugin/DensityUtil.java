/*
 * Holds a single static dp-to-pixel helper.
 */
package com.calvonia.adplugin;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
class DensityUtil {
	static int dpToPx(Context context, int dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
