/*
 * Turns a date-sorted article list into day blocks for a timeline and counts the articles lying
 * below a visible index. group takes runs of adjacent articles that share a calendar day, and
 * within each run it emits one time header per run of equal HH:mm, followed by those articles.
 * remainingArticlesBelowViewport walks the same blocks in flat item order, so both functions must
 * agree on which items exist.
 */
package com.privovio.publicfeature.feature.newsfeed.view.common

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.utils.android.extension.isSameDay

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.collections.emptyList

object TimelineDateGrouper {

    private val dateFormat = ThreadLocal.withInitial {
        SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
    }
    private val timeFormat = ThreadLocal.withInitial {
        SimpleDateFormat("HH:mm", Locale.TAIWAN)
    }

    /**
     * 將已排序好的文章清單依日期分組為時間軸日區塊。
     * 「今天／昨天」依 [now] 判定，否則以 yyyy/MM/dd 呈現。
     * 同一分鐘之文章共用一個時間標籤，當日第一個時間標籤之 isFirstInDay 為 true。
     */
    fun group(
        articles: List<InvestmentStrategyArticleItem>,
        now: Calendar = Calendar.getInstance()
    ): List<TimelineDay> {
        if (articles.isEmpty()) return emptyList()
        val result = mutableListOf<TimelineDay>()
        var i = 0
        while (i < articles.size) {
            val dayKey = dayKey(articles[i].createTime)
            var j = i
            // Only adjacent articles are grouped, so unsorted input splits one date into several
            // blocks; j ends just past the current day's run.
            while (j < articles.size && dayKey(articles[j].createTime) == dayKey) j++
            val dayArticles = articles.subList(i, j)

            val entries = mutableListOf<TimelineEntry>()
            var minuteIndex = 0
            var k = 0
            // Example: a day with posts at 12:24, 12:24 and 12:30 yields header 12:24 (first in
            // day), two articles, header 12:30, then one article.
            while (k < dayArticles.size) {
                val minKey = minuteKey(dayArticles[k].createTime)
                entries.add(
                    TimelineEntry.TimeHeader(
                        time = timeLabel(dayArticles[k].createTime),
                        isFirstInDay = minuteIndex == 0
                    )
                )
                while (k < dayArticles.size && minuteKey(dayArticles[k].createTime) == minKey) {
                    entries.add(TimelineEntry.Article(dayArticles[k]))
                    k++
                }
                minuteIndex++
            }
            // The block label comes from the run's first article; a null time gives an empty
            // label.
            result.add(TimelineDay(label = dayLabelOf(articles[i].createTime, now), entries = entries))
            i = j
        }
        return result
    }

    /**
     * 計算位於可視範圍下方之文章數。
     *
     * @param lastVisibleLazyIndex 目前可視範圍內最後一個 item 之 index（每個 [TimelineDay]
     *   佔 1（label，空則略過）+ `entries.size` 個 item）。
     * @return index 大於 [lastVisibleLazyIndex] 之文章項目總數。
     */
    fun remainingArticlesBelowViewport(
        days: List<TimelineDay>,
        lastVisibleLazyIndex: Int
    ): Int {
        var remaining = 0
        var index = 0
        for (day in days) {
            // Blank labels are not counted, matching a list that renders no label item for them.
            if (day.label.isNotBlank()) index++ // label item
            for (entry in day.entries) {
                // Headers advance the index but are not counted. Example: label, header and two
                // articles with lastVisibleLazyIndex 1 give indices 0 to 3 and return 2.
                if (index > lastVisibleLazyIndex && entry is TimelineEntry.Article) {
                    remaining++
                }
                index++
            }
        }
        return remaining
    }

    private fun dayKey(createTime: Calendar?): String {
        // All consecutive articles without a time fall into one block.
        if (createTime == null) return "unknown"
        return "${createTime.get(Calendar.YEAR)}-${createTime.get(Calendar.DAY_OF_YEAR)}"
    }

    private fun minuteKey(createTime: Calendar?): String {
        // Hour and minute alone suffice because keys are compared only within one day block.
        if (createTime == null) return "unknown"
        return timeFormat.get()!!.format(createTime.time)
    }

    private fun timeLabel(createTime: Calendar?): String {
        if (createTime == null) return ""
        return timeFormat.get()!!.format(createTime.time)
    }

    private fun dayLabelOf(createTime: Calendar?, now: Calendar): String {
        if (createTime == null) return ""
        if (createTime.isSameDay(now)) return "今天"
        // Cloning keeps the caller's now unchanged; Calendar.add rolls back across a year
        // boundary.
        val yesterday = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
        if (createTime.isSameDay(yesterday)) return "昨天"
        return dateFormat.get()!!.format(createTime.time)
    }
}
