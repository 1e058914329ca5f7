/*
 * Maps numeric category codes to product scope constants, with Unknown (-1) as the fallback.
 */
package com.privovio.publicfeature.datacenter.repository.product.data

/**
 * 商品分類
 *
 * @property code 分類編號
 */
enum class MarketProductScope(val code: Int) {
    Unknown(-1),
    GlobalFutures(1),
    AsiaIndex(2),
    EuropeIndex(3),
    TaiwanIndex(4),
    UsaTechnology(5),
    UsaNonTechnology(6),
    TaiwanAdr(7),
    ForeignExchange(8),
    TaiwanStockExchangeIndustries(9),
    TaiwanOtcExchangeIndustries(10),
    TaiwanStockExchange(11),
    TaiwanOtcExchange(12),
    TaiwanListedIndexCompilationStocks(13),
    TaiwanOtcIndexCompilationStocks(14),
    TaiwanConceptStocks(15),
    TaiwanIndexCompilationStocks(17);

    companion object {
        fun valueOf(code: Int?): MarketProductScope {
            // A linear scan over entries; a null code matches nothing, so valueOf(null) and
            // valueOf(99) both return Unknown, and valueOf(-1) also gives Unknown by a real match.
            return entries.find { code != null && it.code == code } ?: Unknown
        }
    }
}
