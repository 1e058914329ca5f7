package com.privovio.publicfeature.feature.common.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.index.Index

/**
 * [日經指數] 指數及原物料 - 國際市場 - 日經指數 觀看
 */
fun AnalyticsAdapter.logIdxInternationalMarketN225Viewed() {
    // All nine loggers pass the same flags. The unnamed third argument binds by position, so it
    // stays correct only while logEvent keeps its parameter order.
    logEvent(showInMix = true, showToOuter = true, false, Index.InternationalMarket.N225Viewed)
}

/**
 * [韓股指數] 指數及原物料 - 國際市場 - 韓股指數 觀看
 */
fun AnalyticsAdapter.logIdxInternationalMarketKS11Viewed() {
    // Only the event object differs from the N225 logger. Change the flags in all nine together to
    // keep the index events routed alike.
    logEvent(showInMix = true, showToOuter = true, false, Index.InternationalMarket.KS11Viewed)
}

/**
 * [恒生指數] 指數及原物料 - 國際市場 - 恒生指數 觀看
 */
fun AnalyticsAdapter.logIdxInternationalMarketHSIViewed() {
    logEvent(showInMix = true, showToOuter = true, false, Index.InternationalMarket.HSIViewed)
}

/**
 * [上証綜合] 指數及原物料 - 國際市場 - 上証綜合 觀看
 */
fun AnalyticsAdapter.logIdxInternationalMarketSSECViewed() {
    logEvent(showInMix = true, showToOuter = true, false, Index.InternationalMarket.SSECViewed)
}

/**
 * [A50期貨] 指數及原物料 - 國際市場 - A50期貨 觀看
 */
fun AnalyticsAdapter.logIdxInternationalMarketSZSC1Viewed() {
    logEvent(showInMix = true, showToOuter = true, false, Index.InternationalMarket.SZSC1Viewed)
}

/**
 * [德國DAX] 指數及原物料 - 國際市場 - 德國DAX 觀看
 */
fun AnalyticsAdapter.logIdxInternationalMarketGDAXIViewed() {
    logEvent(showInMix = true, showToOuter = true, false, Index.InternationalMarket.GDAXIViewed)
}

/**
 * [富時法國CAC40] 指數及原物料 - 國際市場 - 富時法國CAC40 觀看
 */
fun AnalyticsAdapter.logIdxInternationalMarketFCHIViewed() {
    logEvent(showInMix = true, showToOuter = true, false, Index.InternationalMarket.FCHIViewed)
}

/**
 * [摩根台指期] 指數及原物料 - 國際市場 - 摩根台指期 觀看
 */
fun AnalyticsAdapter.logIdxInternationalMarketMYMF1Viewed() {
    logEvent(showInMix = true, showToOuter = true, false, Index.InternationalMarket.MYMF1Viewed)
}

/**
 * [美國那斯達克100] 指數及原物料 - 國際市場 - 美國那斯達克100 觀看
 */
fun AnalyticsAdapter.logIdxInternationalMarketMNQF1Viewed() {
    logEvent(showInMix = true, showToOuter = true, false, Index.InternationalMarket.MNQF1Viewed)
}
