/*
 * Formats a Date into local date-time, date and time strings, and logs the app active time
 * interval event.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.AppActiveTimeInterval
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun Date.formatToMinevelDateTime(locale: Locale = Locale.getDefault()): String {
    // Each call builds its own formatter using the default time zone; the quoted T is a literal
    // separator.
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale).format(this)
}

internal fun Date.formatToMinevelDate(locale: Locale = Locale.getDefault()): String {
    return SimpleDateFormat("yyyy-MM-dd", locale).format(this)
}

internal fun Date.formatToMinevelTime(locale: Locale = Locale.getDefault()): String {
    // HH is the 24-hour clock, so 2:07:09 PM gives 14:07:09.
    return SimpleDateFormat("HH:mm:ss", locale).format(this)
}

internal fun AnalyticsAdapter.logMinevelAppActiveTimeInterval() {
    logEvent(false, false, true, false, false, false, false, event = AppActiveTimeInterval)
}
