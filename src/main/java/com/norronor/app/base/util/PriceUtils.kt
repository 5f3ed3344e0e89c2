package com.norronor.app.base.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Prices as shown to the user.
 */
object PriceUtils {
    /**
     * The price with at most two decimals and no trailing zeros: 30.0 gives "30", 19.9 gives
     * "19.9", 9.999 gives "10".
     */
    fun format(price: Double): String {
        val format = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(price)
    }
}
