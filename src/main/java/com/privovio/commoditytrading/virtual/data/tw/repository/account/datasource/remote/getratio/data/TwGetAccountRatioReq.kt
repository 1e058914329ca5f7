/*
 * Describes a request for one account's ratio data, picking a market type and a count of dates.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.getratio.data

internal data class TwGetAccountRatioReq(
    val accountId: Long,
    val marketType: MarketType,
    val dateCount: Int,
) {

    /**
     * Sealed set of market types, each a single object with a fixed integer code from 1 to 7, so a
     * new type needs its own unused code.
     */
    internal sealed class MarketType(
        val code: Int
    ) {
        object StockAndWarrant : MarketType(1)
        object FuturesAndOptions : MarketType(2)
        object Stock : MarketType(3)
        object Warrant : MarketType(4)
        object Futures : MarketType(5)
        object Options : MarketType(6)
        object Mix : MarketType(7)
    }
}
