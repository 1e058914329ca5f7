/*
 * Market notification analytics events are logged through extension functions on AnalyticsAdapter.
 * Each function wraps its string argument in a typed EventParam and sends one event through
 * logEvent.
 */
package com.privovio.publicfeature.feature.notification.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.notification.Notification
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import com.privovio.publicfeature.feature.analytics.model.event.viewed.PageViewed

/**
 * 市場通知頁面瀏覽事件
 * @param to 頁面導向類型
 */
fun AnalyticsAdapter.logMarketNotificationPageViewed(
    to: String
) {
    // Each call logs one PageViewed event, with the destination in its to parameter.
    logEvent(
        event = PageViewed(to = EventParam.To(to))
    )
}

/**
 * 市場通知卡片點擊事件
 * @param type 通知類型
 */
fun AnalyticsAdapter.logMarketNotifyCardClicked(
    type: String
) {
    // The card type string becomes the event's only parameter set here.
    logEvent(
        event = Notification.NotifyCardClicked(type = EventParam.Type(type))
    )
}

/**
 * 市場通知CTA按鈕點擊事件
 * @param tab 分頁類型
 */
fun AnalyticsAdapter.logMarketNotifyCtaClicked(
    tab: String
) {
    // The tab string is wrapped as EventParam.Tab, so the CTA event records the tab value passed
    // in.
    logEvent(
        event = Notification.NotifyCtaClicked(tab = EventParam.Tab(tab))
    )
}
