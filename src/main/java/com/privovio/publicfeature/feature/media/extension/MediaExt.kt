/*
 * Formats media labels: a live item's start-time text, and a clock-style duration from a count of
 * seconds. Only the live label depends on the current time, which it reads through getTaiwanTime.
 */
package com.privovio.publicfeature.feature.media.extension

import com.privovio.publicfeature.utils.android.extension.formatToChineseWeekDayString
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.ranges.coerceAtLeast
import kotlin.text.padStart

/**
 * If either time is null the result is "-". endTime is not used otherwise, and all fields are read
 * in startTime's own time zone.
 */
internal fun getLiveItemTimeText(startTime: Calendar?, endTime: Calendar?): String =
    if (startTime != null && endTime != null) {
        val isFuture = startTime.timeInMillis > getTaiwanTime().timeInMillis
        val liveStateText = if (isFuture) "開始" else ""
        // Calendar.MONTH is zero-based, so March (2) prints as "03".
        val month = startTime[Calendar.MONTH] + 1
        val day = startTime[Calendar.DAY_OF_MONTH]
        val hour = startTime[Calendar.HOUR_OF_DAY]
        val minute = startTime[Calendar.MINUTE]
        val fillZeroMonthStr = month.toString().padStart(2, '0')
        val fillZeroDayStr = day.toString().padStart(2, '0')
        val fillZeroHourStr = hour.toString().padStart(2, '0')
        val fillZeroMinuteStr = minute.toString().padStart(2, '0')
        val chineseWeekDayStr = "(${startTime.time.formatToChineseWeekDayString()})"
        "$fillZeroMonthStr/$fillZeroDayStr$chineseWeekDayStr $fillZeroHourStr:$fillZeroMinuteStr $liveStateText"
    } else {
        "-"
    }

/**
 * 將秒數轉換為 "m:ss" 或 "h:mm:ss" 格式的時間字串。
 * 當時長 >= 1 小時時顯示時、分、秒；否則只顯示分與秒。
 */
internal fun Long.toMediaDurationString(): String {
    val totalSeconds = this.coerceAtLeast(0)

    val hours = TimeUnit.SECONDS.toHours(totalSeconds)
    // For 3725 seconds, hours is 1, minutes is 62 % 60 = 2 and seconds is 5, giving "1:02:05".
    // Negative input is clamped to zero first and gives "0:00".
    val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) % TimeUnit.HOURS.toMinutes(1)
    val seconds = totalSeconds % TimeUnit.MINUTES.toSeconds(1)

    return if (hours > 0) {
        String.format("%d:%02d:%02d", hours, minutes, seconds)
    } else {
        // Minutes are not padded here, so 65 seconds gives "1:05".
        String.format("%d:%02d", minutes, seconds)
    }
}
