/*
 * Turns an article's creation time into a relative label, choosing the unit from the elapsed
 * milliseconds and falling back to a full date after a week.
 */
package com.privovio.publicfeature.feature.newsfeed.view.common

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeFormatter {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private val dateFormat = ThreadLocal.withInitial {
        SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
    }
    private val weekDays = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    fun format(createTime: Calendar?): String {
        if (createTime == null) return ""
        val now = Calendar.getInstance().timeInMillis
        val diff = now - createTime.timeInMillis
        // Times in the future get the same label as those under a minute old.
        if (diff < 0) return "剛剛"
        val seconds = TimeUnit.MILLISECONDS.toSeconds(diff)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
        val hours = TimeUnit.MILLISECONDS.toHours(diff)
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        return when {
            seconds < 60 -> "剛剛"
            minutes < 60 -> "$minutes 分鐘前"
            hours < 24 -> "$hours 小時前"
            // Counts elapsed hours, not calendar days: 30 hours ago gives the yesterday label even
            // when that was two dates back.
            hours < 48 -> "昨日"
            days < 7 -> {
                val dayOfWeek = createTime[Calendar.DAY_OF_WEEK]
                weekDays[dayOfWeek - 1]
            }
            else -> dateFormat.get()!!.format(createTime.time)
        }
    }
}
