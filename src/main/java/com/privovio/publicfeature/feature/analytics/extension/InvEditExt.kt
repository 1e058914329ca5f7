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
