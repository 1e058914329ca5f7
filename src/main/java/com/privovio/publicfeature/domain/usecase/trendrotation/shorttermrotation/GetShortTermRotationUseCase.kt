/*
 * Turns the repository's table into per-row closing-price lists for the current week and the three
 * weeks before it. invoke runs three stages in order on the compute dispatcher. First, each row's
 * cells are keyed by column title and parsed into dated prices. Next, missing weekdays are filled
 * with null entries while walking back from today, and a week with no prices at all is dropped so
 * that older weeks move forward to close the gap. Last, nulls before today take the previous
 * price, and each row is then cut into Monday-to-Sunday windows.
 */
package com.privovio.publicfeature.domain.usecase.trendrotation.shorttermrotation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91954951.Dtno91954951Repository
import com.privovio.publicfeature.domain.usecase.trendrotation.shorttermrotation.data.InternalShortTermRotation
import com.privovio.publicfeature.domain.usecase.trendrotation.shorttermrotation.data.ShortTermRotation
import com.privovio.publicfeature.utils.android.extension.TAIWAN_TIME_ZONE
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class GetShortTermRotationUseCase(
    private val dtno91954951Repository: Dtno91954951Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * currentTimeMillis is the reference "now" for every stage. Passing a fixed value makes the
     * week boundaries and the before-today cutoff reproducible.
     */
    suspend operator fun invoke(
        // 給日期計算的空間
        currentTimeMillis: Long = System.currentTimeMillis(),
    ): Result<List<ShortTermRotation>> {
        return withContext(dispatcherProvider.compute()) {
            // runCatching wraps every stage. A failed repository Result, a row with no price
            // columns or a row longer than the title list therefore becomes Result.failure instead
            // of propagating.
            runCatching {
                // 正規化收盤價清單
                val regularizedList = getRegularizedList()
                // 補齊日期並填上 null
                val complementDateList = getComplementDateList(
                    currentTimeMillis = currentTimeMillis,
                    regularizedList = regularizedList
                )
                // 計算 null 補前一天的收盤價
                val complementPrevClosingPriceList = getComplementPrevClosingPriceList(
                    currentTimeMillis = currentTimeMillis,
                    complementDateList = complementDateList
                )
                // 計算本週上週上上週
                complementPrevClosingPriceList.map { internalShortTermRotation ->
                    val thisWeekStartDayCalendar = getTaiwanTime().apply {
                        timeInMillis = currentTimeMillis
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                        firstDayOfWeek = Calendar.MONDAY
                    }
                    val thisWeekEndDayCalendar = getTaiwanTime().apply {
                        timeInMillis = currentTimeMillis
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                        firstDayOfWeek = Calendar.MONDAY
                    }
                    // With firstDayOfWeek set to Monday, setting DAY_OF_WEEK stays inside the
                    // Monday-to-Sunday week that contains now. On a Wednesday, start becomes that
                    // week's Monday and end that week's Sunday, both at midnight.
                    thisWeekStartDayCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                    thisWeekEndDayCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                    // The current week keeps its nulls, because entries from today onward are not
                    // forward-filled and mark days without a close yet. The older weeks drop
                    // theirs.
                    val thisWeekDateTimeMillisAndClosingPriceList = getTimeRangeList(
                        dateTimeMillisAndClosingPriceList = internalShortTermRotation.dateTimeMillisAndClosingPriceList,
                        startTimeMillis = thisWeekStartDayCalendar.timeInMillis,
                        endTimeMillis = thisWeekEndDayCalendar.timeInMillis
                    )
                    // Adding -1 week to both ends moves the window back seven days. The same step
                    // repeats for two and three weeks back.
                    thisWeekStartDayCalendar.add(Calendar.WEEK_OF_MONTH, -1)
                    thisWeekEndDayCalendar.add(Calendar.WEEK_OF_MONTH, -1)
                    val lastWeekDateTimeMillisAndClosingPriceList = getTimeRangeList(
                        dateTimeMillisAndClosingPriceList = internalShortTermRotation.dateTimeMillisAndClosingPriceList,
                        startTimeMillis = thisWeekStartDayCalendar.timeInMillis,
                        endTimeMillis = thisWeekEndDayCalendar.timeInMillis
                    ).filterNotNull()
                    thisWeekStartDayCalendar.add(Calendar.WEEK_OF_MONTH, -1)
                    thisWeekEndDayCalendar.add(Calendar.WEEK_OF_MONTH, -1)
                    val lastTwoWeeksDateTimeMillisAndClosingPriceList = getTimeRangeList(
                        dateTimeMillisAndClosingPriceList = internalShortTermRotation.dateTimeMillisAndClosingPriceList,
                        startTimeMillis = thisWeekStartDayCalendar.timeInMillis,
                        endTimeMillis = thisWeekEndDayCalendar.timeInMillis
                    ).filterNotNull()
                    thisWeekStartDayCalendar.add(Calendar.WEEK_OF_MONTH, -1)
                    thisWeekEndDayCalendar.add(Calendar.WEEK_OF_MONTH, -1)
                    val lastThreeWeeksDateTimeMillisAndClosingPriceList = getTimeRangeList(
                        dateTimeMillisAndClosingPriceList = internalShortTermRotation.dateTimeMillisAndClosingPriceList,
                        startTimeMillis = thisWeekStartDayCalendar.timeInMillis,
                        endTimeMillis = thisWeekEndDayCalendar.timeInMillis
                    ).filterNotNull()
                    ShortTermRotation(
                        id = internalShortTermRotation.id,
                        name = internalShortTermRotation.name,
                        thisWeekList = thisWeekDateTimeMillisAndClosingPriceList,
                        aWeekAgoList = lastWeekDateTimeMillisAndClosingPriceList,
                        twoWeeksAgeList = lastTwoWeeksDateTimeMillisAndClosingPriceList,
                        threeWeeksAgeList = lastThreeWeeksDateTimeMillisAndClosingPriceList
                    )
                }
            }
        }
    }

    /**
     * Pairs each cell of a row with the title at the same index, so a null row gives an empty map.
     * mutableMapOf keeps insertion order, and toMap keeps it too, so the column order becomes the
     * order of the price list.
     */
    private suspend fun getRegularizedList(): List<InternalShortTermRotation> {
        val dtno91954951Data = dtno91954951Repository.getData().getOrThrow()
        val titleList = dtno91954951Data.titleList
        val dataList = dtno91954951Data.dataList
        return dataList.map { dataList ->
            val mutableMap = mutableMapOf<String, String>()
            dataList?.forEachIndexed { index, data ->
                mutableMap[titleList[index]] = data
            }
            mutableMap.toMap()
        }.map { map ->
            InternalShortTermRotation(
                id = map["代號"] ?: "",
                name = map["名稱"] ?: "",
                dateTimeMillisAndClosingPriceList = getDateTimeMillisAndClosingPriceList(map)
            )
        }
    }

    /**
     * Only keys that parse under the date-plus-suffix pattern become entries. Each one yields that
     * day's midnight in TAIWAN_TIME_ZONE and the cell as a Double, or null if the cell isn't
     * numeric.
     */
    private fun getDateTimeMillisAndClosingPriceList(map: Map<String, String>): List<InternalShortTermRotation.DateTimeMillisAndClosingPrice> {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd 收盤價", Locale.TAIWAN)
        simpleDateFormat.timeZone = TAIWAN_TIME_ZONE
        return map
            .mapNotNull { entry ->
                try {
                    val date = simpleDateFormat.parse(entry.key)
                    InternalShortTermRotation.DateTimeMillisAndClosingPrice(
                        date.time,
                        entry.value.toDoubleOrNull()
                    )
                } catch (_: ParseException) {
                    // Keys that fail to parse, such as the id and name columns, are left out of
                    // the list.
                    null
                }
            }
    }

    /**
     * For each row, walks backward one weekday at a time, starting from today or from the previous
     * Friday on a weekend. It stops on reaching the date of the row's last price entry and
     * produces one entry per weekday. When all five weekdays of a week lack a price, that week is
     * removed, and every older entry is shifted seven days later for each removed week. Example:
     * if the week two weeks back is empty, index becomes 1 and prices from three weeks back land
     * in the two-weeks-ago window.
     */
    private fun getComplementDateList(
        currentTimeMillis: Long,
        regularizedList: List<InternalShortTermRotation>
    ): List<InternalShortTermRotation> {
        val resultList = mutableListOf<InternalShortTermRotation>()
        for (internalShortTermRotation in regularizedList) {
            val calendar = getTaiwanTime().apply {
                timeInMillis = currentTimeMillis
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                firstDayOfWeek = Calendar.MONDAY
            }
            // Saturday and Sunday move back to that week's Friday, since with Monday as the first
            // day, the Friday of the same week is the earlier one.
            when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY, Calendar.SATURDAY -> {
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY)
                }
            }
            val dateTimeMillisAndClosingPriceList =
                internalShortTermRotation.dateTimeMillisAndClosingPriceList
            // last() throws on a row with no price columns. The loop below ends only when the
            // calendar lands exactly on this entry's date.
            val lastDateTimeMillisAndClosingPrice =
                dateTimeMillisAndClosingPriceList.last()
            // 因為每週要算 5 天, 所以需要一個 list 來紀錄補完的星期幾日期
            val fakeDayOfWeekDateTimeMillisAndClosingPriceList = mutableListOf<InternalShortTermRotation.DateTimeMillisAndClosingPrice>()
            // index counts the empty weeks removed so far and is how many weeks each older entry
            // is shifted forward. fakeDayOfWeek counts null-price days in the week being walked
            // and resets when the walk leaves a Monday.
            var index = 0
            var fakeDayOfWeek = 0
            // 進入無限迴圈補齊
            while (true) {
                val filteredDateTimeMillisAndClosingPrice =
                    dateTimeMillisAndClosingPriceList.firstOrNull {
                        // Matching is by exact millisecond, so the parsed dates and the calendar
                        // must both be at midnight in the same zone.
                        it.dateTimeMillis == calendar.timeInMillis
                    }

                // 如果找不到, 就要給星期 N 使用
                if (filteredDateTimeMillisAndClosingPrice == null) {
                    // A missing weekday gets a null price, with its date shifted by the weeks
                    // removed so far.
                    val dateTimeMillisAndClosingPrice =
                        InternalShortTermRotation.DateTimeMillisAndClosingPrice(
                            dateTimeMillis = calendar.timeInMillis + (index * TimeUnit.DAYS.toMillis(
                                7
                            )),
                            closingPrice = null
                        )
                    fakeDayOfWeekDateTimeMillisAndClosingPriceList += dateTimeMillisAndClosingPrice
                } else {
                    val dateTimeMillisAndClosingPrice = filteredDateTimeMillisAndClosingPrice.copy(
                        dateTimeMillis = filteredDateTimeMillisAndClosingPrice.dateTimeMillis + (index * TimeUnit.DAYS.toMillis(
                            7
                        ))
                    )
                    fakeDayOfWeekDateTimeMillisAndClosingPriceList += dateTimeMillisAndClosingPrice
                }
                // Days missing from the data and days present with a null price both count toward
                // the five that mark an empty week.
                if (filteredDateTimeMillisAndClosingPrice?.closingPrice == null) {
                    fakeDayOfWeek += 1
                }
                // 已經補完一周了
                if (fakeDayOfWeek == 5) {
                    // The count reaches 5 only after all five weekdays of one week came back null.
                    // Those are exactly the last five entries added, so removing them drops that
                    // week. A current week shorter than five days cannot reach 5.
                    index += 1
                    // 把假的日期資料清空
                    repeat(5) {
                        fakeDayOfWeekDateTimeMillisAndClosingPriceList.removeAt(fakeDayOfWeekDateTimeMillisAndClosingPriceList.lastIndex)
                    }
                }
                // 補完了
                if (calendar.timeInMillis == lastDateTimeMillisAndClosingPrice.dateTimeMillis) {
                    // The list built here runs newest to oldest. The next stage sorts it.
                    val fakeInternalShortTermRotation = internalShortTermRotation.copy(
                        dateTimeMillisAndClosingPriceList = fakeDayOfWeekDateTimeMillisAndClosingPriceList
                    )
                    resultList += fakeInternalShortTermRotation
                    break
                }
                // 是星期一
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                    // 減 3 天才到星期五, 往前推
                    calendar.add(Calendar.DAY_OF_MONTH, -3)
                    // fakeDayOfWeek 指標歸零
                    fakeDayOfWeek = 0
                } else {
                    // 不是星期一就用平常減法
                    calendar.add(Calendar.DAY_OF_MONTH, -1)
                }
            }
        }
        return resultList
    }

    /**
     * Sorts each row by date ascending. For days before today, a null price is replaced with the
     * latest non-null price seen so far, while today and later keep their own value. A null before
     * any real price stays null. Example: past prices 10, null, 12 become 10, 10, 12.
     */
    private fun getComplementPrevClosingPriceList(
        currentTimeMillis: Long,
        complementDateList: List<InternalShortTermRotation>
    ): List<InternalShortTermRotation> {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.TAIWAN)
        simpleDateFormat.timeZone = TAIWAN_TIME_ZONE
        // Comparing yyyyMMdd strings works as a date comparison because the fields are fixed width
        // and ordered from most to least significant.
        val todayDateTime = simpleDateFormat.format(currentTimeMillis)
        return complementDateList.map { internalShortTermRotation ->
            var prev: Double? = null
            internalShortTermRotation.copy(
                dateTimeMillisAndClosingPriceList = internalShortTermRotation.dateTimeMillisAndClosingPriceList
                    .sortedBy { it.dateTimeMillis }
                    .map { dateTimeMillisAndClosingPrice ->
                        var closingPrice = dateTimeMillisAndClosingPrice.closingPrice
                        val formatDate =
                            simpleDateFormat.format(dateTimeMillisAndClosingPrice.dateTimeMillis)
                        // 今天以前的 null 補前一天的收盤價
                        if (formatDate < todayDateTime) {
                            // prev is updated only by past days, so today's price never feeds a
                            // fill.
                            if (closingPrice == null) {
                                closingPrice = prev
                            } else {
                                prev = closingPrice
                            }
                        }
                        dateTimeMillisAndClosingPrice.copy(
                            closingPrice = closingPrice
                        )
                    }
            )
        }
    }

    /**
     * Keeps entries whose date lies in the inclusive start-to-end range, in input order, and
     * returns only their prices. Because the end is Sunday at midnight, a Sunday entry is
     * included.
     */
    private fun getTimeRangeList(
        dateTimeMillisAndClosingPriceList: List<InternalShortTermRotation.DateTimeMillisAndClosingPrice>,
        startTimeMillis: Long,
        endTimeMillis: Long
    ): List<Double?> {
        return dateTimeMillisAndClosingPriceList
            .filter {
                startTimeMillis <= it.dateTimeMillis && it.dateTimeMillis <= endTimeMillis
            }
            .map { it.closingPrice }
    }
}
