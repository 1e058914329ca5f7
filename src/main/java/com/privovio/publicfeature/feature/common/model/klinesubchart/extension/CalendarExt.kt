/*
 * Converts a Calendar's epoch milliseconds to whole days or whole minutes.
 */
package com.privovio.publicfeature.feature.common.model.klinesubchart.extension

import com.privovio.publicfeature.utils.android.extension.getDateStartTime
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 回傳 Unit Day
 */
fun Calendar.toDays(): Int {
    val calendar = getDateStartTime()
    val mills = calendar.timeInMillis
    // Integer division drops partial days, so 90,000,000 ms gives 1, then narrows to Int.
    return TimeUnit.MILLISECONDS.toDays(mills).toInt()
}

/**
 * 回傳 Unit Minutes
 */
fun Calendar.toMinutes(): Long {
    val mills = timeInMillis
    return TimeUnit.MILLISECONDS.toMinutes(mills)
}
