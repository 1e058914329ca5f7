/*
 * Carries the inputs for an account-ratio lookup in the repository layer: which account, which
 * market to filter on, and how many dates to cover.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.account.getratio

data class TwRepoGetAccountRatioReq(
    val accountId: Long,
    val marketType: MarketType,
    val dateCount: Int
) {
    /**
     * Only singleton objects extend this sealed class, so a `when` over it can be exhaustive
     * without an else branch.
     */
    sealed class MarketType {
        object FuturesAndOptions : MarketType()
        object Mix : MarketType()
        object Futures : MarketType()
        object Options : MarketType()
        object Stock : MarketType()
        object Warrant : MarketType()
        object StockAndWarrant : MarketType()
    }
}
