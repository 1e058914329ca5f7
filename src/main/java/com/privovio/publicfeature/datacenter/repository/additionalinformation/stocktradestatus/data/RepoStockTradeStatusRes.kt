/*
 * Pairs a commodity id and deal time in milliseconds with its status.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus.data

data class RepoStockTradeStatusRes(
    val commodityId: String,
    val dealTimeInMillis: Long,
    val tradeStatus: RepoStockTradeStatus,
)
