package com.privovio.publicfeature.ui.foundation.component.klinechart.data.pricemonitor

/**
 * 條件單策略
 */
sealed class PriceMonitorStrategy {
    /**
     * 證券、有價證券　大於（≧）
     */
    object StockPriceGreaterThanOrEqual : PriceMonitorStrategy()

    /**
     * 證券、有價證券　小於（≦）
     */
    object StockPriceLessThanOrEqual : PriceMonitorStrategy()

    /**
     * 台指期、小台期　大於（≧）
     */
    object TwFuturesPriceGreaterThanOrEqual : PriceMonitorStrategy()

    /**
     * 台指期、小台期　小於（≦）
     */
    object TwFuturesPriceLessThanOrEqual : PriceMonitorStrategy()

    /**
     * 券商指標　買超大於（＝＞）
     */
    object BrokerBuyExcess : PriceMonitorStrategy()

    /**
     * 券商指標　賣超大於（＝＞）
     */
    object BrokerSellExcess : PriceMonitorStrategy()

    /**
     * 券商指標　本日買超／中日賣超大於（＝＞）
     */
    object BrokerBuyAndSellExcess : PriceMonitorStrategy()

    /**
     * 美股經濟日曆　公告收盤後通知
     */
    object CalendarEventNotificationByUsStock : PriceMonitorStrategy()
}
