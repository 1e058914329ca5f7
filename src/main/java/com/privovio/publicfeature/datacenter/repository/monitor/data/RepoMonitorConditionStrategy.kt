/*
 * Converts integer strategy ids into a closed set of monitor condition kinds, each a singleton
 * object with a fixed id. getRepoMonitorConditionStrategyById turns an id back into its object,
 * and any unknown id falls back to None. Ids 3 and 4 have no object, so they also resolve to None.
 */
package com.privovio.publicfeature.datacenter.repository.monitor.data

/**
 * The lookup matches only on id, so two objects sharing an id would leave the later branch
 * unreachable.
 */
sealed class RepoMonitorConditionStrategy(open val id: Int) {
    /**
     * 股價高於
     */
    object StockPriceGreaterThanOrEqual : RepoMonitorConditionStrategy(1)

    /**
     * 股價低於
     */
    object StockPriceLessThanOrEqual : RepoMonitorConditionStrategy(2)

    /**
     * 證交所買超增加
     */
    object BrokerBuyExcess : RepoMonitorConditionStrategy(5)

    /**
     * 證交所賣超增加
     */
    object BrokerSellExcess : RepoMonitorConditionStrategy(6)

    /**
     * 台指期價格高於
     */
    object TwFuturesPriceGreaterThanOrEqual : RepoMonitorConditionStrategy(7)

    /**
     * 台指期價格低於
     */
    object TwFuturesPriceLessThanOrEqual : RepoMonitorConditionStrategy(8)

    /**
     * 買賣超合計增加
     */
    object BrokerBuyAndSellExcess : RepoMonitorConditionStrategy(9)

    /**
     * 美股個股新聞 行事曆通知
     */
    object CalendarEventNotificationByUsStock : RepoMonitorConditionStrategy(10)

    /**
     * 無
     */
    object None : RepoMonitorConditionStrategy(-1)

    /**
     * Null matches no branch and returns None; for example, 5 returns BrokerBuyExcess. As a
     * member, it is called through an instance such as None.
     */
    fun getRepoMonitorConditionStrategyById(strategyId: Int?): RepoMonitorConditionStrategy = when(strategyId) {
        StockPriceGreaterThanOrEqual.id -> StockPriceGreaterThanOrEqual
        StockPriceLessThanOrEqual.id -> StockPriceLessThanOrEqual
        BrokerBuyExcess.id -> BrokerBuyExcess
        BrokerSellExcess.id -> BrokerSellExcess
        TwFuturesPriceGreaterThanOrEqual.id -> TwFuturesPriceGreaterThanOrEqual
        TwFuturesPriceLessThanOrEqual.id -> TwFuturesPriceLessThanOrEqual
        BrokerBuyAndSellExcess.id -> BrokerBuyAndSellExcess
        CalendarEventNotificationByUsStock.id -> CalendarEventNotificationByUsStock
        else -> None
    }
}
