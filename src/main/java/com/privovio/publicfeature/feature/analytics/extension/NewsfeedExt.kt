/*
 * Logs newsfeed screen views and article, stock and share interactions. Parameterless views pass
 * fixed Newsfeed event values, while interactions wrap their arguments in Newsfeed.Param or
 * EventParam.From values before building the event. No call here sets routing flags, so all of
 * them follow logEvent's defaults.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.newsfeed.Newsfeed
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * This and the other view loggers carry no per-call data.
 */
internal fun AnalyticsAdapter.logNewsfeedTrendViewed() {
    logEvent(
        event = Newsfeed.TrendViewed
    )
}

internal fun AnalyticsAdapter.logNewsfeedTutorialViewed() {
    logEvent(
        event = Newsfeed.TutorialViewed
    )
}

internal fun AnalyticsAdapter.logNewsfeedInvestmentJournalViewed() {
    logEvent(
        event = Newsfeed.InvestmentJournalViewed
    )
}

internal fun AnalyticsAdapter.logNewsfeedArticleViewed() {
    logEvent(
        event = Newsfeed.ArticleViewed
    )
}

internal fun AnalyticsAdapter.logNewsfeedVipSectionViewed() {
    logEvent(
        event = Newsfeed.VipSectionViewed
    )
}

internal fun AnalyticsAdapter.logNewsfeedBreakingNewsViewed() {
    logEvent(
        event = Newsfeed.BreakingNewsViewed
    )
}

internal fun AnalyticsAdapter.logNewsfeedArticleInvestmentClicked(
    nid: String,
    isPinned: Boolean
) {
    // The nid and the pinned state are each wrapped in their own Newsfeed.Param type before the
    // event is built.
    logEvent(
        event = Newsfeed.ArticleInvestmentClicked(
            Newsfeed.Param.Nid(nid),
            Newsfeed.Param.IsPinned(isPinned)
        )
    )
}

internal fun AnalyticsAdapter.logNewsfeedArticleInvestmentViewed(
    nid: String
) {
    logEvent(
        event = Newsfeed.ArticleInvestmentViewed(
            Newsfeed.Param.Nid(nid)
        )
    )
}

internal fun AnalyticsAdapter.logNewsfeedStockEntered(
    from: String
) {
    // The source is wrapped in EventParam.From, the same type the visitor entrance event takes.
    logEvent(
        event = Newsfeed.StockEntered(
            EventParam.From(from)
        )
    )
}

internal fun AnalyticsAdapter.logNewsfeedArticleShared(
    from: String
) {
    logEvent(
        event = Newsfeed.ArticleShared(
            EventParam.From(from)
        )
    )
}
