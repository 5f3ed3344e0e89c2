package com.norronor.library_amap.utils

import java.util.Calendar

/**
 * Payloads the app assembles for the meter.
 */
object DataAssemblesUtils {

    /**
     * The phone's current local date and time for command 0x1C, seven bytes:
     * year high, year low, month (1-12), day, hour (0-23), minute, second.
     * For example 2024-03-05 14:07:09 gives 07 E8 03 05 0E 07 09.
     */
    @JvmStatic
    fun getRealDateByte(): ByteArray {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        return byteArrayOf(
            (year shr 8 and 0xFF).toByte(),
            (year and 0xFF).toByte(),
            (now.get(Calendar.MONTH) + 1).toByte(),
            now.get(Calendar.DAY_OF_MONTH).toByte(),
            now.get(Calendar.HOUR_OF_DAY).toByte(),
            now.get(Calendar.MINUTE).toByte(),
            now.get(Calendar.SECOND).toByte()
        )
    }
}
