package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.inv.InvEdit
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 看到平倉明細
 */
fun AnalyticsAdapter.logInvSellStockDetailViewed() {
    logEvent(event = InvEdit.SellStockDetailViewed)
}

/**
 * 點擊平倉明細的按鈕
 */
fun AnalyticsAdapter.logInvSellStockDetailClicked(button: String) {
    logEvent(event = InvEdit.SellStockDetailClicked(EventParam.Button(button)))
}

/**
 * 點擊手續費設定
 */
fun AnalyticsAdapter.logInvBrokerageFeeClicked() {
    logEvent(event = InvEdit.BrokerageFeeClicked)
}

/**
 * 未完成設定就關閉手續費設定
 */
fun AnalyticsAdapter.logInvBrokerageFeeClosed() {
    logEvent(event = InvEdit.BrokerageFeeClosed)
}

/**
 * 重設手續費設定
 */
fun AnalyticsAdapter.logInvBrokerageFeeDeleted() {
    logEvent(event = InvEdit.BrokerageFeeDeleted)
}

/**
 * 手續費設定完成
 *
 * @param brokerId 券商 id
 * @param discount 設定的手續費折扣
 */
fun AnalyticsAdapter.logInvBrokerageFeeFinished(brokerId: String, discount: String) {
    logEvent(event = InvEdit.BrokerageFeeFinished(EventParam.Id(brokerId), EventParam.Content(discount)))
}
