/*
 * Enumerates every monitor condition type as a singleton object of one sealed class, so exhaustive
 * when expressions over it must handle all eight.
 */
package com.privovio.publicfeature.domain.usecase.monitor.data

/**
 * Only the two stock price objects map to a repository strategy in the update use case, and the
 * other six map to null there.
 */
sealed class MonitorConditionStrategy {
    /**
     * 股價高於等於監測
     */
    object StockPriceGreaterThanOrEqual: MonitorConditionStrategy()
    /**
     * 股價低於等於監測
     */
    object StockPriceLessThanOrEqual: MonitorConditionStrategy()
    /**
     * 券商買張超過監測
     */
    object BrokerBuyExcess: MonitorConditionStrategy()
    /**
     * 券商賣張超過監測
     */
    object BrokerSellExcess: MonitorConditionStrategy()
    /**
     * 券商淨買賣超量超過監測
     */
    object BrokerBuyAndSellExcess: MonitorConditionStrategy()
    /**
     * 台期指高於等於監測
     */
    object TwFuturesPriceGreaterThanOrEqual: MonitorConditionStrategy()
    /**
     * 台期指低於等於監測
     */
    object TwFuturesPriceLessThanOrEqual: MonitorConditionStrategy()
    /**
     * 美股行事曆事件通知
     */
    object CalendarEventNotificationByUsStock: MonitorConditionStrategy()
}
