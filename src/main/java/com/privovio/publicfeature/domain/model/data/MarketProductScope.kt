package com.privovio.publicfeature.domain.model.data

/**
 * Constant names are what name() returns and valueOf() expects, so renaming one changes both.
 */
enum class MarketProductScope {
    GlobalFutures,
    AsiaIndex,
    EuropeIndex,
    TaiwanIndex,
    UsaTechnology,
    UsaNonTechnology,
    TaiwanAdr,
    ForeignExchange,
    TaiwanStockExchangeIndustries,
    TaiwanOtcExchangeIndustries,
    TaiwanStockExchange,
    TaiwanOtcExchange,
    TaiwanListedIndexCompilationStocks,
    TaiwanOtcIndexCompilationStocks,
    TaiwanConceptStocks,
    TaiwanIndexCompilationStocks
}
