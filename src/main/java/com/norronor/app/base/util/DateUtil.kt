package com.norronor.app.base.util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss" text) and as the screens show them.
 */
object DateUtil {
    /** The server's date-time pattern, also the one getNowDate gives. */
    const val PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    /** Patterns that server dates are read with, in the order they are tried. */
    private val INPUT_PATTERNS = arrayOf(
        PATTERN_DATE_TIME,
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm",
        "yyyy/MM/dd HH:mm:ss",
        "yyyy-MM-dd"
    )

    /**
     * The date in time shown with pattern. time is server date text, or epoch time as digits
     * (seconds up to 10 digits, milliseconds beyond). Null or blank gives "", and text that is no
     * date comes back unchanged.
     */
    @JvmStatic
    fun format(time: String?, pattern: String): String {
        if (time.isNullOrBlank()) return ""
        val date = parse(time.trim()) ?: return time
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun getNowDate(): String = SimpleDateFormat(PATTERN_DATE_TIME, Locale.getDefault()).format(Date())

    /**
     * Whether the second date is later than the first, to the second. Both are server date text;
     * false when either can't be read.
     */
    @JvmStatic
    fun compareSecond(first: String?, second: String?): Boolean {
        val a = first?.let { parse(it.trim()) } ?: return false
        val b = second?.let { parse(it.trim()) } ?: return false
        return b.time / 1000 > a.time / 1000
    }

    /**
     * A duration in milliseconds as "m:ss" style text: "05:07" for 5 min 7 s, "1:02:03" from one
     * hour on. Negative durations count as 0.
     */
    @JvmStatic
    fun stringForTime(timeMs: Long): String {
        val totalSeconds = if (timeMs > 0) timeMs / 1000 else 0
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    private fun parse(text: String): Date? {
        if (text.isNotEmpty() && text.all { it.isDigit() }) {
            val value = text.toLongOrNull() ?: return null
            return Date(if (text.length <= 10) value * 1000 else value)
        }
        for (pattern in INPUT_PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.isLenient = false
            // The whole text must match, so "2024-05-01 10:00" is not read as a bare date.
            val position = ParsePosition(0)
            val date = format.parse(text, position)
            if (date != null && position.index == text.length) {
                return date
            }
        }
        return null
    }
}
