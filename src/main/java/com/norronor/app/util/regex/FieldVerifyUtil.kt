package com.norronor.app.util.regex

/**
 * Checks of typed-in fields.
 */
object FieldVerifyUtil {
    /** 17 characters of digits and capital letters other than I, O and Q. */
    private val VIN = Regex("^[A-HJ-NPR-Z0-9]{17}$")

    @JvmStatic
    fun isVinCode(text: String?): Boolean = text != null && VIN.matches(text)
}
