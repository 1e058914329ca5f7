/*
 * Formats a Calendar, Date or epoch-millisecond value as text, passing the caller's pattern and
 * the yyyy/MM/dd default to the inherited checkStringFormat before formatTimeText renders it.
 */
package com.privovio.community.utils

import java.util.Calendar
import java.util.Date
import java.util.Locale

class WritingTimeFormat : TimeFormat() {

    companion object {
        //yyyy/MM/dd
        private const val FORMAT_DEFAULT_PATTERN = "yyyy/MM/dd"
    }

    override fun getTimeText(targetCal: Calendar, formatPattern: String?): String {
        return formatTimeText(targetCal.time, checkStringFormat(formatPattern, FORMAT_DEFAULT_PATTERN))
    }

    override fun getTimeText(targetDate: Date, formatPattern: String?): String {
        return formatTimeText(targetDate, checkStringFormat(formatPattern, FORMAT_DEFAULT_PATTERN))
    }

    override fun getTimeText(targetMillis: Long, formatPattern: String?): String {
        val finalPattern = checkStringFormat(formatPattern, FORMAT_DEFAULT_PATTERN)
        // Only the instant is read back through time, so the Taiwan locale does not change the
        // value that gets formatted.
        val targetCal = Calendar.getInstance(Locale.TAIWAN).apply {
            timeInMillis = targetMillis
        }
        return formatTimeText(targetCal.time, finalPattern)
    }
}
