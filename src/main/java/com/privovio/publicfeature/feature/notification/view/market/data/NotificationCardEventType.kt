package com.privovio.publicfeature.feature.notification.view.market.data

import com.privovio.publicfeature.domain.usecase.notification.data.NotificationIconType

/**
 * 將 [NotificationIconType] 轉換為 EventCard Analytics 用的 eventType 字串。
 *
 * [NotificationIconType.Unknown] 為 null。
 *
 * @return 對應的 eventType 字串；不需回報則為 null。
 */
fun NotificationIconType.toCardEventType(): String? = when (this) {
    NotificationIconType.Signal -> "Signal"
    NotificationIconType.PriceMonitor -> "PriceMonitor"
    // MarketFluctuation reports as "Index", not its own name; Signal and PriceMonitor reuse their
    // enum names.
    NotificationIconType.MarketFluctuation -> "Index"
    NotificationIconType.Unknown -> null
}
