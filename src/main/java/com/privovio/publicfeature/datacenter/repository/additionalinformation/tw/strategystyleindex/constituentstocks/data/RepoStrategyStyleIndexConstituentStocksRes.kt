/*
 * Result model for index constituent stocks, holding a map from a String key to each stock's
 * details.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.constituentstocks.data

data class RepoStrategyStyleIndexConstituentStocksRes(
    val constituentStocks: Map<String, ConstituentStock>
) {
    /**
     * Only commodityId is required; every other attribute is nullable, so consumers must handle
     * values that are absent.
     */
    data class ConstituentStock(
        val commodityId: String,
        val commodityName: String?,
        val tradeUnit: Int?,
        val openTimeMillis: Long?,
        val closeTimeMillis: Long?,
        val type: Int?,
        val advancedCategory: Int?,
        val marketType: Int?,
        val referencePrice: Double?,
        val tradeDate: Int?,
        val industryType: Int?,
        val limitUp: Double?,
        val limitDown: Double?
    )
}
