/*
 * Formats absolute chat timestamps from a Date, Calendar or epoch millis. When the caller's
 * pattern is null or blank, it falls back to an AM/PM marker followed by a twelve-hour clock; the
 * formatting itself and the relative-time methods come from TimeFormat.
 */
package com.privovio.community.utils

import java.util.Calendar
import java.util.Date
import java.util.Locale

internal class ChatTimeFormat : TimeFormat() {

    companion object {
        /**
         * 預設顯示時間的日期格式
         */
        private const val CHAT_FORMAT_DEFAULT_PATTERN = "a hh:mm"
    }

    override fun getTimeText(targetDate: Date, formatPattern: String?): String {
        return formatTimeText(targetDate, checkStringFormat(formatPattern, CHAT_FORMAT_DEFAULT_PATTERN))
    }

    override fun getTimeText(targetCal: Calendar, formatPattern: String?): String {
        return formatTimeText(targetCal.time, checkStringFormat(formatPattern, CHAT_FORMAT_DEFAULT_PATTERN))
    }

    /**
     * The calendar only converts the millis to a Date; it uses the device's default time zone, and
     * the locale does not change the instant.
     */
    override fun getTimeText(targetMillis: Long, formatPattern: String?): String {
        val safeFormat = checkStringFormat(formatPattern, CHAT_FORMAT_DEFAULT_PATTERN)
        val calendar = Calendar.getInstance(Locale.TAIWAN).apply {
            timeInMillis = targetMillis
        }
        return formatTimeText(calendar.time, safeFormat)
    }
}
