package com.privovio.publicfeature.feature.newsfeed.view.common

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem

/** 時間軸清單中之單一項目。 */
sealed class TimelineEntry {
    /**
     * 時間標記：顯示時間（[time]，如「12:24」）。若為該日期區塊的第一個時間標記，
     * [isFirstInDay] 為 true。
     */
    data class TimeHeader(val time: String, val isFirstInDay: Boolean) : TimelineEntry()

    /** 一篇文章。 */
    data class Article(val article: InvestmentStrategyArticleItem) : TimelineEntry()
}
