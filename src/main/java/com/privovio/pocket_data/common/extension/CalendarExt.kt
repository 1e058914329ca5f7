/*
 * Formats and parses dates as text and sets calendar zones, using the fixed GMT+8 zone and the
 * device's default locale unless told otherwise. Each helper builds its own SimpleDateFormat with
 * lenient mode off, so no formatter state is shared between calls. Parse helpers turn a
 * ParseException into null instead of throwing. Only the validity check also demands that the
 * whole string match the pattern.
 */
package com.privovio.pocket_data.common.extension

import java.text.DateFormat
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 台灣時區
 */
private val TAIWAN_TIME_ZONE = TimeZone.getTimeZone("GMT+8")

/**
 * 帶有台灣時區的Calendar
 */
internal fun Calendar.getTaiwanTime(): Calendar {
    // Changes the zone of the receiver itself and returns that same instance, so fields read from
    // it afterwards are computed in GMT+8.
    return this.apply {
        this.timeZone = TAIWAN_TIME_ZONE
    }
}

/**
 * 把 Date() 轉換為特定格式的字串
 *
 * 例 Date().formatToString("yyyyMMdd")
 */
internal fun Date.formatToString(
    format: String,
    locale: Locale = Locale.getDefault(),
    timeZone: TimeZone = TAIWAN_TIME_ZONE
): String {
    val formatter = SimpleDateFormat(format, locale).apply {
        isLenient = false
        this.timeZone = timeZone
    }
    return formatter.format(this)
}

/**
 * 將Date沒有時間的字串轉換為Date
 *
 * 如果字串是 20210101 要轉換為Date應該呼叫 toDateWithoutTime("yyyyMMdd")
 *
 * @return null代表無法轉換為Date物件
 */
internal fun String.toDateWithoutTime(
    transformFormat: String = "yyyyMMdd",
    locale: Locale = Locale.getDefault(),
    timeZone: TimeZone = TAIWAN_TIME_ZONE
): Date? {
    return try {
        val formatter = SimpleDateFormat(transformFormat, locale).apply {
            isLenient = false
            this.timeZone = timeZone
        }
        // This parse overload ignores text after the matched pattern, so "20210101xyz" still
        // yields 1 January 2021 instead of null.
        formatter.parse(this)
    } catch (e: ParseException) {
        null
    }
}

/**
 * 將帶有時間的字串轉換為Date，如果字串不符合 transformFormat，回傳null
 *
 * @return null代表格式不一致，無法轉換為Date物件
 */
internal fun String.toDateWithTime(
    transformFormat: String = "yyyyMMddHHmmss",
    locale: Locale = Locale.getDefault(),
    timeZone: TimeZone = TAIWAN_TIME_ZONE
): Date? {
    return try {
        // Strict parsing makes out-of-range fields give null instead of rolling them over.
        val formatter = SimpleDateFormat(transformFormat, locale)
        formatter.isLenient = false
        formatter.timeZone = timeZone
        formatter.parse(this)
    } catch (e: ParseException) {
        null
    }
}

/**
 * 判斷字串是否符合 format 規則
 */
internal fun String.isDateFormatValid(
    format: String,
    locale: Locale = Locale.getDefault(),
    timeZone: TimeZone = TAIWAN_TIME_ZONE
): Boolean {
    val formatter: DateFormat = SimpleDateFormat(format, locale).apply {
        isLenient = false
        this.timeZone = timeZone
    }
    // The whole string must match the pattern; trailing characters make it invalid.
    val position = ParsePosition(0)
    // The overload taking a ParsePosition returns null instead of throwing. For "20210101x" with
    // yyyyMMdd, parsing stops at index 8 while the length is 9, so the result is false.
    return formatter.parse(this, position) != null && position.index == length
}
