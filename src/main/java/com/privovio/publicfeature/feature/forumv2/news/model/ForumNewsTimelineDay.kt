package com.privovio.publicfeature.feature.forumv2.news.model

/**
 * 一個「日期背景區塊」。
 * [key] 依日期區塊在列表中的順序產生；
 * [label] 今天／昨天／`yyyy/MM/dd (週幾)`；
 * [entries] 依時間由新→舊的扁平列表。
 */
data class ForumNewsTimelineDay(
    val key: String,
    val label: String,
    val entries: List<ForumNewsTimelineEntry>
)
