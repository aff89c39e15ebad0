/*
 * Converts dp to pixels with the display density, and reads the screen width in pixels; toInt
 * truncates, so 1.7 px becomes 1.
 */
package utils

import android.content.Context
import android.util.TypedValue

/** Screen measures in pixels. */
object DimenUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
