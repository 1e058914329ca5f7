package com.privovio.publicfeature.feature.newsfeed.view.common

/** 一個日期區塊：日期標籤與其下所有時間軸項目（時間標記＋文章）。 */
data class TimelineDay(
    val label: String,
    val entries: List<TimelineEntry>
)
