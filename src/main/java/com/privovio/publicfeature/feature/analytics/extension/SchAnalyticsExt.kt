/*
 * Logs search screen events through expression-bodied extensions that return whatever logEvent
 * returns. Unlike the Inv event functions, these pass values straight into the Sch constructors
 * without EventParam wrapping. Every event, even one without data, is built with a fresh
 * constructor call.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.Sch

fun AnalyticsAdapter.logSchAnchorClicked(value: String) = logEvent(event = Sch.AnchorClicked(value))

/**
 * The stock id is passed unchanged; TrendClicked below takes a stock id the same way.
 */
fun AnalyticsAdapter.logSchResultClicked(stockId: String) = logEvent(event = Sch.ResultClicked(stockId))

fun AnalyticsAdapter.logSchAreaClicked(value: String) = logEvent(event = Sch.AreaClicked(value))

/**
 * Expand events carry no value, so only the event type is recorded.
 */
fun AnalyticsAdapter.logSchResultExpand() = logEvent(event = Sch.ResultExpand())

fun AnalyticsAdapter.logSchTopicClicked(value: String) = logEvent(event = Sch.TopicClicked(value))

fun AnalyticsAdapter.logSchTopicShowed(value: String) = logEvent(event = Sch.TopicShowed(value))

fun AnalyticsAdapter.logSchTrendClicked(stockId: String) = logEvent(event = Sch.TrendClicked(stockId))

fun AnalyticsAdapter.logSchHistoryClicked() = logEvent(event = Sch.HistoryClicked())

fun AnalyticsAdapter.logSchHistoryExpand() = logEvent(event = Sch.HistoryExpand())

fun AnalyticsAdapter.logSchBreakingNewsClicked() = logEvent(event = Sch.BreakingNewsClicked())

fun AnalyticsAdapter.logSchBreakingNewsShowed() = logEvent(event = Sch.BreakingNewsShowed())

fun AnalyticsAdapter.logSchForecastShowed() = logEvent(event = Sch.ForecastShowed())

fun AnalyticsAdapter.logSchForecastClicked() = logEvent(event = Sch.ForecastClicked())

fun AnalyticsAdapter.logSchDetailShowed() = logEvent(event = Sch.DetailShowed())

fun AnalyticsAdapter.logSchDetailClicked() = logEvent(event = Sch.DetailClicked())
