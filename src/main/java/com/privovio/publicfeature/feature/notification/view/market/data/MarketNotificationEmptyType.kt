package com.privovio.publicfeature.feature.notification.view.market.data

/**
 * 通知中心 empty state 種類
 */
enum class MarketNotificationEmptyType {
    /** 空獎盒（無警示訊息）。 */
    Generic,

    /** 價格監控。 */
    PriceMonitor,

    /** 大盤異動（免費使用者）。 */
    MarketFluctuationFreeUser,
}
