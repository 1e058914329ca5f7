/*
 * Compares two Calendars field by field, with each check narrowing the previous one from year to
 * month to day. It also classifies a Calendar against the current date as today, yesterday or
 * tomorrow. The current date comes from Calendar.getInstance, using the Taiwan locale unless
 * another is given.
 */
package com.privovio.chat.extension

import java.util.Calendar
import java.util.Locale

fun Calendar.isSameYear(calendar: Calendar): Boolean {
    return get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
}

/**
 * Calendar.MONTH is zero-based, but both sides use the same scale, so the comparison holds.
 */
fun Calendar.isSameYearMonth(calendar: Calendar): Boolean {
    return isSameYear(calendar) && get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
}

fun Calendar.isSameDay(calendar: Calendar): Boolean {
    return isSameYearMonth(calendar) && get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
}

fun Calendar.isToday(locale: Locale = Locale.TAIWAN): Boolean {
    return isSameDay(Calendar.getInstance(locale))
}

/**
 * Shifts a copy forward one day and asks whether it lands on today. For example, March 31 plus one
 * day is April 1; if today is April 1, the receiver was yesterday.
 */
fun Calendar.isYesterday(locale: Locale = Locale.TAIWAN): Boolean {
    val yesterday = Calendar.getInstance(locale).apply {
        // Only the millis are copied, so the receiver itself is never changed.
        timeInMillis = this@isYesterday.timeInMillis
        add(Calendar.DAY_OF_MONTH, 1)
    }
    return yesterday.isToday(locale)
}

/**
 * The mirror of isYesterday: a copy shifted back one day equals today only when the receiver is
 * tomorrow.
 */
fun Calendar.isTomorrow(locale: Locale = Locale.TAIWAN): Boolean {
    val tomorrow = Calendar.getInstance(locale).apply {
        timeInMillis = this@isTomorrow.timeInMillis
        add(Calendar.DAY_OF_MONTH, -1)
    }
    return tomorrow.isToday(locale)
}
