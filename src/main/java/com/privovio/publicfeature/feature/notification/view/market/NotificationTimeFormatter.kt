/*
 * Turns a notification's creation time into a relative label and a section bucket, both measured
 * against a supplied current time in a supplied time zone. format checks elapsed minutes and hours
 * first, then falls back to the calendar-day distance from daysBetween, which works on local
 * midnights through startOfDay and calendarAt. group compares year and day of year directly. Every
 * helper builds a fresh Calendar per call, so no state is shared between calls.
 */
package com.privovio.publicfeature.feature.notification.view.market

import android.content.Context
import com.privovio.publicfeature.feature.notification.R
import com.privovio.publicfeature.feature.notification.view.market.data.NotificationTimeGroup
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * 通知 list 的相對時間文案。
 *
 * 純函式，不依賴 Compose，可單元測試覆蓋。
 */
object NotificationTimeFormatter {

    /**
     * 將 [createTimeInMillis] 格式化為相對時間字串。
     *
     * 規則（`now` 與 `created` 之差）：
     * - 1 分鐘內 → 剛剛
     * - 未滿 1 小時 → N 分鐘前
     * - 未滿 24 小時 → N 小時前
     * - 昨天 → 昨天
     * - 2 ~ 6 天前（不足 7 天）→ 週幾
     * - 7 天以上 → `yyyy/MM/dd`
     *
     * @param createTimeInMillis 通知 createTime（epoch millis）。
     * @param nowInMillis client 本機目前時間。
     * @param timeZone 用於曆法運算的時區（預設系統預設時區；測試可指定固定時區）。
     */
    fun format(
        context: Context,
        createTimeInMillis: Long,
        nowInMillis: Long = System.currentTimeMillis(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): String {
        // Clamping to zero means a creation time later than now counts as zero minutes and yields
        // the just-now label.
        val diffMillis = (nowInMillis - createTimeInMillis).coerceAtLeast(0L)
        // Both conversions truncate: 119 seconds is 1 minute, and 1439 minutes is 23 hours.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diffMillis)
        val hours = TimeUnit.MILLISECONDS.toHours(diffMillis)
        // Unlike minutes and hours, this counts calendar-day boundaries crossed in timeZone, not
        // elapsed 24-hour spans.
        val daysDiff = daysBetween(createTimeInMillis, nowInMillis, timeZone)

        // Order matters because elapsed time wins while it is under 24 hours. Created at 23:00 and
        // viewed at 10:00 the next day gives 11 hours ago, not yesterday. Created at 23:00 and
        // viewed at 01:00 two days later is 26 hours with daysDiff 2, so it shows a weekday.
        return when {
            minutes < 1L -> context.getString(R.string.public_feature_feature_notification_time_just_now)
            minutes < MINUTES_PER_HOUR -> context.getString(
                R.string.public_feature_feature_notification_time_minutes_ago,
                minutes
            )
            hours < HOURS_PER_DAY -> context.getString(
                R.string.public_feature_feature_notification_time_hours_ago,
                hours
            )
            // This is reached only once hours is at least 24, so in practice it matches a daysDiff
            // of 1.
            daysDiff < DAYS_THRESHOLD_YESTERDAY -> context.getString(
                R.string.public_feature_feature_notification_time_yesterday
            )
            daysDiff < DAYS_THRESHOLD_WEEK -> formatWeekday(
                context = context,
                createTimeInMillis = createTimeInMillis,
                timeZone = timeZone
            )
            else -> formatDate(createTimeInMillis, timeZone)
        }
    }

    /**
     * 依通知所屬段名（今天／更早通知）。
     *
     * 以 client 本機曆法日判斷是否與 [nowInMillis] 同一天。
     */
    fun group(
        createTimeInMillis: Long,
        nowInMillis: Long = System.currentTimeMillis(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): NotificationTimeGroup {
        val created = calendarAt(createTimeInMillis, timeZone)
        val now = calendarAt(nowInMillis, timeZone)
        // Both fields must match, since day of year alone repeats every year.
        return if (
            created.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            created.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        ) {
            NotificationTimeGroup.Today
        } else {
            NotificationTimeGroup.Previous
        }
    }

    /**
     * Adding the offset difference turns the UTC gap between two local midnights into a wall-clock
     * gap. A 23-hour or 25-hour daylight-saving day then still counts as one day, where a raw
     * 23-hour gap would truncate to 0 days.
     */
    private fun daysBetween(fromMillis: Long, toMillis: Long, timeZone: TimeZone): Long {
        val fromDay = startOfDay(fromMillis, timeZone)
        val toDay = startOfDay(toMillis, timeZone)
        val diffMillis = toDay - fromDay + timeZone.getOffset(toDay) - timeZone.getOffset(fromDay)
        return TimeUnit.MILLISECONDS.toDays(diffMillis)
    }

    /**
     * Returns the instant of local midnight on the day that contains millis in timeZone.
     */
    private fun startOfDay(millis: Long, timeZone: TimeZone): Long {
        val calendar = calendarAt(millis, timeZone)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    private fun calendarAt(millis: Long, timeZone: TimeZone): Calendar {
        return Calendar.getInstance(timeZone).apply {
            timeInMillis = millis
        }
    }

    private fun formatWeekday(
        context: Context,
        createTimeInMillis: Long,
        timeZone: TimeZone
    ): String {
        val calendar = calendarAt(createTimeInMillis, timeZone)
        val resId = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> R.string.public_feature_feature_notification_time_sunday
            Calendar.MONDAY -> R.string.public_feature_feature_notification_time_monday
            Calendar.TUESDAY -> R.string.public_feature_feature_notification_time_tuesday
            Calendar.WEDNESDAY -> R.string.public_feature_feature_notification_time_wednesday
            Calendar.THURSDAY -> R.string.public_feature_feature_notification_time_thursday
            Calendar.FRIDAY -> R.string.public_feature_feature_notification_time_friday
            Calendar.SATURDAY -> R.string.public_feature_feature_notification_time_saturday
            else -> R.string.public_feature_feature_notification_time_sunday
        }
        return context.getString(resId)
    }

    private fun formatDate(createTimeInMillis: Long, timeZone: TimeZone): String {
        val calendar = calendarAt(createTimeInMillis, timeZone)
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, hence the plus one.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Locale.US keeps ASCII digits whatever the device locale. The pattern zero-pads, so month
        // 3 and day 5 print as 03 and 05.
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day)
    }

    private const val MINUTES_PER_HOUR = 60L
    private const val HOURS_PER_DAY = 24L
    /**
     * These are compared with strict less-than, so 2 admits only a daysDiff of 1, and 7 admits 2
     * through 6.
     */
    private const val DAYS_THRESHOLD_YESTERDAY = 2L
    private const val DAYS_THRESHOLD_WEEK = 7L
}
