package com.privovio.publicfeature.datacenter.repository.stocksMonitor.data

/**
 * 個股監控
 *
 * @property tseAndOtc Tse And Otc
 * @property stockFutures 推薦期貨商品
 * @property dayTrade 當沖券商
 * @property issuanceOfWarrants 其他權證發行商
 */
data class StocksMonitor(
    val tseAndOtc: List<String>?,
    val stockFutures: List<String>?,
    val dayTrade: List<String>?,
    val issuanceOfWarrants: List<String>?
)
