/*
 * Turns timeline items into day blocks and counts the articles left below a scrolled viewport.
 * group buckets items by local day start, sorts the days and then the items newest first, and
 * walks each day once. On that walk it emits a TimeNode whenever the minute changes, then the
 * Item. remainingItemsBelowViewport replays that flat layout, with one header slot per day whose
 * label is non-blank, to map a lazy-list index to a count.
 */
package com.privovio.publicfeature.feature.forumv2.news.model

import com.privovio.publicfeature.utils.android.extension.isSameDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 把資訊文章列表轉成扁平時間軸。
 *
 * 產生兩層結構：
 * - [ForumNewsTimelineDay]：一個日期背景區塊，依日期由新到舊排列；
 * - [ForumNewsTimelineEntry]：區塊內的時間節點與文章，依時間由新到舊排列。
 *
 * 同一個分鐘只顯示一個時間節點，其後的文章逐筆往下掛。
 */
object ForumNewsTimelineGrouper {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private val dateFormat = ThreadLocal.withInitial {
        SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
    }
    private val timeFormat = ThreadLocal.withInitial {
        SimpleDateFormat("HH:mm", Locale.TAIWAN)
    }

    fun group(
        items: List<ForumNewsTimelineItem>,
        now: Calendar = Calendar.getInstance()
    ): List<ForumNewsTimelineDay> {
        if (items.isEmpty()) return emptyList()

        // Day keys come from the position after sorting, so forum_news_day_0 is always the newest
        // day present.
        return items
            .groupBy { dayStartMillis(it.createTime) }
            .entries
            .sortedByDescending { it.key }
            .mapIndexed { dayIndex, (_, dayItems) ->
                // 同一天內依時間新→舊排序，方便判斷「同一個分鐘只開頭一個時間方塊」。
                val ordered = dayItems.sortedByDescending { it.createTime.timeInMillis }

                // 扁平化：每逢分鐘切換先放一個時間方塊，再逐筆放文章。
                // isLastInDay 標在該日最後一則文章上。
                val entries = buildList {
                    var previousMinute: Int? = null
                    var isFirstNode = true
                    ordered.forEachIndexed { index, item ->
                        val minute = minuteOfDay(item.createTime)
                        // Items are sorted descending, so equal minutes are adjacent. For example,
                        // 10:05, 10:05 and 09:30 yield a TimeNode 10:05 (first in day), two Items,
                        // a TimeNode 09:30, and then the last Item flagged isLastInDay.
                        if (minute != previousMinute) {
                            val time = timeLabel(item.createTime)
                            add(
                                ForumNewsTimelineEntry.TimeNode(
                                    key = "forum_news_time_${dayIndex}_${time}_${item.articleId}",
                                    time = time,
                                    isFirstInDay = isFirstNode
                                )
                            )
                            previousMinute = minute
                            isFirstNode = false
                        }
                        add(
                            ForumNewsTimelineEntry.Item(
                                key = "forum_news_item_${item.articleId}",
                                item = item,
                                isLastInDay = index == ordered.lastIndex
                            )
                        )
                    }
                }

                ForumNewsTimelineDay(
                    key = "forum_news_day_$dayIndex",
                    label = dayLabelOf(ordered.first().createTime, now),
                    entries = entries
                )
            }
    }

    /**
     * 扁平化後、位於 [lastVisibleLazyIndex] 之後的 [ForumNewsTimelineEntry.Item] 數量。
     *
     * - 標籤不為空白的日期區塊本身佔一個索引，但不計入數量；
     * - 僅計算 [ForumNewsTimelineEntry.Item]。
     */
    fun remainingItemsBelowViewport(
        days: List<ForumNewsTimelineDay>,
        lastVisibleLazyIndex: Int
    ): Int {
        var flatIndex = 0
        var count = 0
        days.forEach { day ->
            if (day.label.isNotBlank()) flatIndex++
            day.entries.forEach { entry ->
                if (flatIndex > lastVisibleLazyIndex && entry is ForumNewsTimelineEntry.Item) {
                    count++
                }
                flatIndex++
            }
        }
        return count
    }

    private fun dayStartMillis(time: Calendar): Long {
        // Works on a clone so the item's Calendar is not mutated. The result is midnight in that
        // Calendar's time zone.
        val clone = (time.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return clone.timeInMillis
    }

    /**
     * Ranges from 0 to 1439; for example, 10:05 gives 605. It is only compared within one day, so
     * no date part is needed.
     */
    private fun minuteOfDay(time: Calendar): Int =
        time.get(Calendar.HOUR_OF_DAY) * MINUTES_PER_HOUR + time.get(Calendar.MINUTE)

    private fun timeLabel(time: Calendar): String =
        timeFormat.get()?.format(time.time).orEmpty()

    /** 今天／昨天用文字；更早顯示 `yyyy/MM/dd (週幾)`。 */
    private fun dayLabelOf(day: Calendar, now: Calendar): String = when {
        day.isSameDay(now) -> "今天"
        // Yesterday is now minus one day of year, computed on a clone so the caller's now stays
        // unchanged.
        day.isSameDay((now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }) -> "昨天"
        else -> "${dateFormat.get()?.format(day.time).orEmpty()} (${narrowWeekdayOf(day)})"
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives a valid list index.
     */
    private fun narrowWeekdayOf(day: Calendar): String =
        NARROW_WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1]

    private val NARROW_WEEKDAYS = listOf("日", "一", "二", "三", "四", "五", "六")

    private const val MINUTES_PER_HOUR = 60
}
