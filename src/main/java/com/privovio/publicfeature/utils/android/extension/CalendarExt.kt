package com.privovio.publicfeature.utils.android.extension

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * 台北的時區
 */
val TAIWAN_TIME_ZONE = TimeZone.getTimeZone("Asia/Taipei")
val LOS_ANGELES_TIME_ZONE = TimeZone.getTimeZone("America/Los_Angeles")
val NEW_YORK_TIME_ZONE = TimeZone.getTimeZone("America/New_York")


/**
 * SimpleDateFormat is not thread-safe, so each thread keeps its own map of formatters keyed by
 * pattern, locale and zone.
 */
private val dateFormatCache: ThreadLocal<MutableMap<String, SimpleDateFormat>> =
    object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
        override fun initialValue(): MutableMap<String, SimpleDateFormat> {
            return mutableMapOf()
        }
    }

/**
 * 取得當前日期的開始時間：0:00:00 (00:00:00.000)
 *
 */
fun Calendar.getDateStartTime() = (clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * 取得上一個整點時間，EX: 1:50:50 -> 1:00:00、8:10:10 -> 08:00:00
 *
 * @return
 */
fun Calendar.getPreviousIntegerHour(): Calendar {
    // Works on a clone, so the receiver is left unchanged.
    return (clone() as Calendar).apply {
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}

/**
 * 取得預設的台北時間
 */
fun getTaiwanTime(): Calendar {
    // Only the zone used to read the fields changes; the instant stays the current time.
    return Calendar.getInstance().apply {
        timeZone = TAIWAN_TIME_ZONE
    }
}

/**
 * 轉換 [date] 台北時間
 * @param date Date
 * @return Calendar
 */
fun getTaiwanTime(date: Date): Calendar {
    // The zone is set before the instant, so the fields are computed in Taipei time.
    return getTaiwanTime().apply {
        time = date
    }
}

/**
 * 將指定時間 [timeInMillis] 轉為台北時間回傳
 *
 * @param timeInMillis Long
 * @return Calendar
 */
fun getTaiwanTime(timeInMillis: Long): Calendar {
    return getTaiwanTime().apply {
        this.timeInMillis = timeInMillis
    }
}

/**
 * 當前的台北時間，同 [getTaiwanTime]
 */
val taiwanTime: Calendar
    @JvmName("taiwanTimeNow") get() = getTaiwanTime()

/**
 * [Date] 轉台北時間，同 [getTaiwanTime]
 */
val Date.taiwanTime: Calendar
    @JvmName("taiwanTimeOf") get() = getTaiwanTime(this)

/**
 * 毫秒時間轉台北時間，同 [getTaiwanTime]
 */
val Long.taiwanTime: Calendar
    @JvmName("taiwanTimeOf") get() = getTaiwanTime(this)

/**
 * 取得預設美國時間Los_Angeles
 */
fun getUSATime(): Calendar {
    return Calendar.getInstance().apply {
        timeZone = LOS_ANGELES_TIME_ZONE
    }
}

/**
 * 判斷 [this] 字串文字是否可以套入[pattern]在指定的[timeZone]時區並驗證是否正確
 * @param pattern String
 */
fun String.isDateFormatValid(
    pattern: String,
    locale: Locale = Locale.getDefault(),
    timeZone: TimeZone = TAIWAN_TIME_ZONE
): Boolean {
    // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
    // over. parse(String) only needs a matching prefix, so trailing text after a valid date still
    // returns true.
    return try {
        SimpleDateFormat(pattern, locale).apply {
            isLenient = false
            this.timeZone = timeZone
        }.parse(this)
        true
    } catch (_: ParseException) {
        false
    }
}

/**
 * 解析 [String] 轉 [Date]
 *
 * @param pattern
 * @param locale
 * @param timeZone
 * @return
 */
fun String.tryToParseToDate(
    pattern: String,
    locale: Locale = Locale.getDefault(),
    timeZone: TimeZone = TAIWAN_TIME_ZONE
): Date? {
    // Same rules as isDateFormatValid, but returns null on any unparsable input.
    return try {
        SimpleDateFormat(pattern, locale).apply {
            isLenient = false
            this.timeZone = timeZone
        }.parse(this)
    } catch (_: ParseException) {
        null
    }
}

/**
 * 解析 [String] 轉 Calendar
 *
 * @return 有解析成功回傳Calendar，錯誤回傳Null
 */
fun String.tryToParseToTaiwanTime(pattern: String): Calendar? {
    // The string is read as Taipei wall time.
    return tryToParseToDate(pattern)?.let { date ->
        getTaiwanTime(date)
    }
}

private fun getCachedDateFormat(
    pattern: String,
    locale: Locale,
    timeZone: TimeZone = TimeZone.getDefault()
): SimpleDateFormat {
    val cachedMap = dateFormatCache.get() ?: mutableMapOf()
    // The zone id is part of the key and the zone is set on the formatter. The default zone is read
    // on every call, so if the device zone changes, a fresh formatter is made instead of reusing
    // one tied to the old zone.
    return cachedMap.getOrPut("$pattern|${locale.toLanguageTag()}|${timeZone.id}") {
        SimpleDateFormat(pattern, locale).apply { this.timeZone = timeZone }
    }
}

/**
 * 將日期轉換成指定日期格式並輸出字串
 *
 * @param transformFormat 指定格式
 * @return
 */
fun Date.formatToString(transformFormat: String, locale: Locale = Locale.getDefault()): String {
    // Output uses the JVM default time zone, not Taipei.
    return getCachedDateFormat(transformFormat, locale).format(this)
}

/**
 * 將日期[Date]轉換為星期中文 (台北時間)
 * (ex: 星期一 則回傳 一)
 *
 */
fun Date.formatToChineseWeekDayString(): String {
    val calendar = getTaiwanTime(this)
    // DAY_OF_WEEK is read in Taipei time, whatever the JVM default zone is.
    return when (calendar.get(Calendar.DAY_OF_WEEK)) {
        Calendar.MONDAY -> "一"
        Calendar.TUESDAY -> "二"
        Calendar.WEDNESDAY -> "三"
        Calendar.THURSDAY -> "四"
        Calendar.FRIDAY -> "五"
        Calendar.SATURDAY -> "六"
        Calendar.SUNDAY -> "日"
        else -> ""
    }
}

/**
 * 將時間轉換為距今經過時間的顯示字串
 *
 * @param pattern 超過7天之後的顯示時間格式
 * @return 如果不到一分鐘：則顯示:'剛剛'
 */
fun formatElapsedTimeString(timeInMillis: Long, pattern: String = "yyyy/MM/dd"): String {
    // Both instants are absolute, so the zone only affects the weekday and date text. A time in
    // the future gives a negative diff and falls through to "剛剛".
    val dateTime = getTaiwanTime(timeInMillis).time
    val currentDateTime = getTaiwanTime().time
    val timeDiff = currentDateTime.time - dateTime.time
    /**
     * 產生天數差異
     */
    val daysDiff = TimeUnit.MILLISECONDS.toDays(timeDiff)

    return when {
        daysDiff >= 7 -> dateTime.formatToString(pattern, Locale.TAIWAN)
        daysDiff >= 1 -> "星期${dateTime.formatToChineseWeekDayString()}"
        else -> {
            // For example, 90 minutes ago gives toHours = 1, shown as "1小時前". 59 seconds ago gives
            // 0 minutes, shown as "剛剛".
            val hoursDiff = TimeUnit.MILLISECONDS.toHours(timeDiff)
            if (hoursDiff >= 1) {
                "${hoursDiff}小時前"
            } else {
                val minuteDiff = TimeUnit.MILLISECONDS.toMinutes(timeDiff)
                if (minuteDiff >= 1) {
                    "${minuteDiff}分鐘前"
                } else {
                    "剛剛"
                }
            }
        }
    }
}

/**
 * 回傳自由選擇的[Calendar]與當前日期[getTaiwanTime]的天數差異
 * - 時分秒以及毫秒都會被捨棄掉
 *
 * case: 日期早於當前日期時將會回傳小於0的天數差異
 */
fun Calendar.getDayDifferentFromToday(): Long {
    return this.getDaysDifferent(getTaiwanTime())
}


/**
 * 回傳與[other]的天數差異
 * 時分秒以及毫秒都會被捨棄掉
 *
 * case: 日期早於[other]時將會回傳小於0的天數差異
 */
fun Calendar.getDaysDifferent(other: Calendar): Long {
    // Both sides are cut to midnight in their own zones before subtracting. So 08:00 two days
    // after a 23:00 gives 2, not 1.
    val thisCal = this.getDateStartTime()
    val otherCal = other.getDateStartTime()
    val timeDiffer = (thisCal.timeInMillis + thisCal.timeZone.getOffset(thisCal.timeInMillis)) -
            (otherCal.timeInMillis + otherCal.timeZone.getOffset(otherCal.timeInMillis))
    // The difference is taken on local wall time and rounded, so daylight-saving days still count as whole days.
    return Math.round(timeDiffer.toDouble() / TimeUnit.DAYS.toMillis(1))
}

/**
 * 判斷[Calendar]的日期是否在[other]之前
 * - 該判斷不會有時分秒的影響，例如現在時間為7/1 23:00 下一天的7/2 0:30對比的條件會是前者
 */
fun Calendar.isDayBefore(other: Calendar): Boolean {
    val thisYear = this.get(Calendar.YEAR)
    val otherYear = other.get(Calendar.YEAR)
    // The year is compared first because DAY_OF_YEAR restarts every year. Fields are read in each
    // calendar's own time zone.
    return if (thisYear < otherYear) {
        true
    } else if (thisYear == otherYear) {
        this.get(Calendar.DAY_OF_YEAR) < other.get(Calendar.DAY_OF_YEAR)
    } else {
        false
    }
}

/**
 * 判斷[Calendar]與[getTaiwanTime]是否為同一天
 *
 */
fun Calendar.isToday(): Boolean {
    return this.isSameDay(getTaiwanTime())
}

/**
 * 判斷[Calendar]與[other]是否為同一天
 *
 */
fun Calendar.isSameDay(other: Calendar): Boolean {
    // Fields are read in each calendar's own zone, so the same instant can fall on different days
    // under Taipei and New York.
    return this.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR) &&
            this.get(Calendar.YEAR) == other.get(Calendar.YEAR)
}

/**
 * 判斷[Calendar]的日期是否在[other]之後
 * - 該判斷不會有時分秒的影響，例如現在時間為7/1 23:00 下一天的7/2 0:30 對比的條件會是前者
 *
 */
fun Calendar.isDayAfter(other: Calendar): Boolean {
    val thisYear = this.get(Calendar.YEAR)
    val otherYear = other.get(Calendar.YEAR)
    return if (thisYear > otherYear) {
        true
    } else if (thisYear == otherYear) {
        this.get(Calendar.DAY_OF_YEAR) > other.get(Calendar.DAY_OF_YEAR)
    } else {
        false
    }
}

/**
 * 判斷 [Calendar] 和 [other] 是否為"不同月份" 或 "不同年份"
 *
 */
fun Calendar.isNotSameMonth(other: Calendar): Boolean {
    return !isSameMonth(other)
}

/**
 * 判斷 [Calendar] 和 [other] 是否為相同月份、年份
 *
 * Tip. 假設同個月份，但一個是17號，一個是20好，仍視為相同月份
 */
fun Calendar.isSameMonth(other: Calendar): Boolean {
    // A month number repeats every year, so the year must match too.
    val arrays =
        arrayOf(Calendar.MONTH, Calendar.YEAR)
    for (field in arrays) {
        if (get(field) == other.get(field)) continue else return false
    }
    return true
}

/**
 * 判斷 [Calendar] 和 [other] 是否為相同年
 *
 * Tip. 假設同個年份，但一個月份為2022/1/17，另一個為2022/12/10，仍為相同年份
 */
fun Calendar.isSameYear(other: Calendar): Boolean {
    return this.get(Calendar.YEAR) == other.get(Calendar.YEAR)
}


/**
 * 取得紐約時間
 *
 */
fun getNewYorkTime(): Calendar {
    return Calendar.getInstance().apply {
        timeZone = NEW_YORK_TIME_ZONE
    }
}

/**
 * 轉換 [date] 為紐約時間
 *
 * @param date
 * @return
 */
fun getNewYorkTime(date: Date): Calendar {
    return getNewYorkTime().apply {
        time = date
    }
}

/**
 * [Date] 轉紐約時間，同 [getNewYorkTime]
 */
val Date.newYorkTime: Calendar
    @JvmName("newYorkTimeOf") get() = getNewYorkTime(this)

/**
 * 解析 [String] 轉 Calendar
 *
 * @return 有解析成功回傳Calendar，錯誤回傳Null
 */
fun String.tryToParseToNewYorkTime(pattern: String): Calendar? {
    // Read as New York wall time, so 09:30 in the string means 09:30 in New York.
    return tryToParseToDate(pattern, timeZone = NEW_YORK_TIME_ZONE)?.let { date ->
        getNewYorkTime(date)
    }
}

/**
 * 格式化時間字串 => 依 [pattern] 格式化後加上 '(星期中文)'
 *
 * @param pattern
 * @return
 */
fun Calendar.formatToStringWithChineseWeekDay(
    pattern: String
): String {
    return "${getCachedDateFormat(pattern, Locale.getDefault(), TAIWAN_TIME_ZONE).format(this.time)}(${this.time.formatToChineseWeekDayString()})"
}
