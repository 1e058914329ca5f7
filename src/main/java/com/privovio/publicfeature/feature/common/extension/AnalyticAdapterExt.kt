/*
 * Turns named analytics actions into logEvent calls on an AnalyticsAdapter. Each extension passes
 * one fixed event from the Index or StkKLineChart hierarchies, so screens log index-board and
 * K-line chart interactions without building events themselves. Two functions also take a caller
 * string and wrap it in an EventParam inside the event. Calls share no state and may come in any
 * order.
 */
package com.privovio.publicfeature.feature.common.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.index.Index
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import com.privovio.publicfeature.feature.analytics.model.event.stk.kline.StkKLineChart

/**
 * The nine international-market functions differ only in which Index.InternationalMarket object
 * they send to logEvent.
 */
fun AnalyticsAdapter.logIdxInternationalMarketN225Viewed() {
    logEvent(event = Index.InternationalMarket.N225Viewed)
}

fun AnalyticsAdapter.logIdxInternationalMarketKS11Viewed() {
    logEvent(event = Index.InternationalMarket.KS11Viewed)
}

fun AnalyticsAdapter.logIdxInternationalMarketHSIViewed() {
    logEvent(event = Index.InternationalMarket.HSIViewed)
}

fun AnalyticsAdapter.logIdxInternationalMarketSSECViewed() {
    logEvent(event = Index.InternationalMarket.SSECViewed)
}

fun AnalyticsAdapter.logIdxInternationalMarketSZSC1Viewed() {
    logEvent(event = Index.InternationalMarket.SZSC1Viewed)
}

fun AnalyticsAdapter.logIdxInternationalMarketGDAXIViewed() {
    logEvent(event = Index.InternationalMarket.GDAXIViewed)
}

fun AnalyticsAdapter.logIdxInternationalMarketFCHIViewed() {
    logEvent(event = Index.InternationalMarket.FCHIViewed)
}

fun AnalyticsAdapter.logIdxInternationalMarketMYMF1Viewed() {
    logEvent(event = Index.InternationalMarket.MYMF1Viewed)
}

fun AnalyticsAdapter.logIdxInternationalMarketMNQF1Viewed() {
    logEvent(event = Index.InternationalMarket.MNQF1Viewed)
}

/**
 * Showed and clicked are separate events, so shows and clicks of breaking news are counted apart.
 */
fun AnalyticsAdapter.logIdxBreakingNewsShowed() {
    logEvent(event = Index.BreakingNews.NewsShowed)
}

fun AnalyticsAdapter.logIdxBreakingNewsClicked() {
    logEvent(event = Index.BreakingNews.NewsClicked)
}

fun AnalyticsAdapter.logKLineNewMarkClicked() {
    logEvent(event = StkKLineChart.KLineNewMarkClicked)
}

/**
 * The from string is forwarded unchanged as an EventParam.From on a newly built ChartEntered
 * event.
 */
fun AnalyticsAdapter.logKLineComparisonChartEntered(from: String) {
    logEvent(event = StkKLineChart.TrendComparisonChart.ChartEntered(EventParam.From(from)))
}

fun AnalyticsAdapter.logKLineComparisonChartLongPressed() {
    logEvent(event = StkKLineChart.TrendComparisonChart.ChartLongPressed)
}

/**
 * Carries the chosen period, unchecked, as EventParam.Type on a newly built ChartPeriodSwitched
 * event.
 */
fun AnalyticsAdapter.logKLineComparisonChartPeriodSwitched(type: String) {
    logEvent(event = StkKLineChart.TrendComparisonChart.ChartPeriodSwitched(EventParam.Type(type)))
}

fun AnalyticsAdapter.logKLineComparisonChartCommodityHide() {
    logEvent(event = StkKLineChart.TrendComparisonChart.ChartCommodityHide)
}

fun AnalyticsAdapter.logKLineComparisonChartCommodityChanged() {
    logEvent(event = StkKLineChart.TrendComparisonChart.ChartCommodityChanged)
}
