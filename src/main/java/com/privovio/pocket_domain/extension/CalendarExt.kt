package com.privovio.pocket_domain.extension

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

private val TAIWAN_TIME_ZONE: TimeZone = TimeZone.getTimeZone("GMT+8")

/**
 * [SimpleDateFormat]是否合法.
 * @param format String
 * @param locale Locale
 * @param timeZone TimeZone
 * @return Boolean
 */
fun String.isDateFormatValid(format: String, locale: Locale = Locale.getDefault(), timeZone: TimeZone = TAIWAN_TIME_ZONE): Boolean {
	val sdf = SimpleDateFormat(format, locale)
	// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them over.
	sdf.isLenient = false
	sdf.timeZone = timeZone
	// The whole string must match the pattern; trailing characters make it invalid.
	val position = ParsePosition(0)
	return sdf.parse(this, position) != null && position.index == length
}
