/*
 * Wraps each point-feature analytics event as an AnalyticsAdapter extension, so a caller logs an
 * interaction with a single call. Each function builds a new PPoint event, passes its exchangeId
 * or tab argument through unchanged, and hands the event to logEvent. Nothing is kept between
 * calls. The functions are internal, so only this module can use them.
 */
package com.privovio.publicfeature.feature.ppoint.application.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.PPoint

/**
 * 點數 火鳳凰點數介紹卡 點擊如何取得點數
 */
internal fun AnalyticsAdapter.logPPointIntroductionDialogOptionHowToGet() {
    val event = PPoint.PPointIntroductionDialogOption.HowToGet()
    logEvent(event = event)
}

/**
 * 點數 火鳳凰點數介紹卡 點擊詳情
 */
internal fun AnalyticsAdapter.logPPointIntroductionDialogOptionDetail() {
    val event = PPoint.PPointIntroductionDialogOption.Detail()
    logEvent(event = event)
}

/**
 * 點數 火鳳凰點數介紹卡 點擊取消
 */
internal fun AnalyticsAdapter.logPPointIntroductionDialogOptionCancel() {
    val event = PPoint.PPointIntroductionDialogOption.Cancel()
    logEvent(event = event)
}

/**
 * 點數 進入火鳳凰點數頁面
 */
internal fun AnalyticsAdapter.logPPointHomePageViewed() {
    val event = PPoint.HomePageViewed()
    logEvent(event = event)
}

/**
 * 點數 展開商品明細
 */
internal fun AnalyticsAdapter.logPPointProductDetailClicked(exchangeId: String) {
    val event = PPoint.ProductDetailClicked(exchangeId = exchangeId)
    logEvent(event = event)
}

/**
 * 點數 我要兌換
 */
internal fun AnalyticsAdapter.logPPointExchangeClicked() {
    val event = PPoint.Exchange.Clicked()
    logEvent(event = event)
}

/**
 * 點數 確認兌換
 */
internal fun AnalyticsAdapter.logPPointExchangeAsked(tab: PPoint.Param.Tab) {
    // The tab is the only context this event carries; unlike the product events, it takes no
    // exchangeId.
    val event = PPoint.Exchange.Asked(tab = tab)
    logEvent(event = event)
}

/**
 * 點數 兌換條件不符使用者點點取消
 */
internal fun AnalyticsAdapter.logPPointDisqualifiedClicked() {
    val event = PPoint.DisqualifiedClicked()
    logEvent(event = event)
}

/**
 * 點數 禮品兌換完成
 */
internal fun AnalyticsAdapter.logPPointExchangeSucceed(exchangeId: String) {
    // Shares the PPoint.Product group with logPPointProductChecked, and both events are keyed by
    // the same exchangeId.
    val event = PPoint.Product.ExchangeSucceed(exchangeId = exchangeId)
    logEvent(event = event)
}

/**
 * 點數 禮品兌換裡點點查看我的禮物
 */
internal fun AnalyticsAdapter.logPPointProductChecked(exchangeId: String) {
    val event = PPoint.Product.Checked(exchangeId = exchangeId)
    logEvent(event = event)
}
