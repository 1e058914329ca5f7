/*
 * Defines the flat rows inside a day block. A time marker heads each distinct minute, and an
 * article row carries a flag marking the day's last article.
 */
package com.privovio.publicfeature.feature.forumv2.news.model

/**
 * 時間軸的扁平化表項。
 *
 * 分成 [TimeNode]（時間方塊）與 [Item]（單則資訊）兩種，
 * 同一分鐘內的多則文章只會有一個 [TimeNode]。
 */
sealed class ForumNewsTimelineEntry {

    abstract val key: String

    /** 時間節點（時間方塊）。 */
    data class TimeNode(
        override val key: String,
        /** `HH:mm`。 */
        val time: String,
        /** 是否為該日第一個時間節點。 */
        val isFirstInDay: Boolean
    ) : ForumNewsTimelineEntry()

    /** 資訊項目；[isLastInDay] 標記該日最後一則。 */
    data class Item(
        override val key: String,
        val item: ForumNewsTimelineItem,
        val isLastInDay: Boolean
    ) : ForumNewsTimelineEntry()
}
