/*
 * Lists the market product groupings used in the domain layer and maps each one to the repository
 * enum constant of the same name. The repository type is written fully qualified at every use
 * because it shares the simple name MarketProductScope with this enum, so importing it would
 * clash. The mapping is an exhaustive when with one explicit branch per value, so renaming
 * constants on either side fails compilation and reordering them changes nothing.
 */
package com.privovio.publicfeature.domain.model.data

/**
 * The mapping below does not rely on ordinal order; each constant is matched by name in its own
 * branch.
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

/**
 * Adding a constant here makes this when non-exhaustive and fails compilation until a matching
 * branch is written; a branch naming a constant missing from the repository enum fails too.
 */
fun MarketProductScope.toRepositoryProductScope(): com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope {
    return when (this) {
        MarketProductScope.GlobalFutures -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.GlobalFutures
        MarketProductScope.AsiaIndex -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.AsiaIndex
        MarketProductScope.EuropeIndex -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.EuropeIndex
        MarketProductScope.TaiwanIndex -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.TaiwanIndex
        MarketProductScope.UsaTechnology -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.UsaTechnology
        MarketProductScope.UsaNonTechnology -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.UsaNonTechnology
        MarketProductScope.TaiwanAdr -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.TaiwanAdr
        MarketProductScope.ForeignExchange -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.ForeignExchange
        MarketProductScope.TaiwanStockExchangeIndustries -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.TaiwanStockExchangeIndustries
        MarketProductScope.TaiwanOtcExchangeIndustries -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.TaiwanOtcExchangeIndustries
        MarketProductScope.TaiwanStockExchange -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.TaiwanStockExchange
        MarketProductScope.TaiwanOtcExchange -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.TaiwanOtcExchange
        MarketProductScope.TaiwanListedIndexCompilationStocks -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.TaiwanListedIndexCompilationStocks
        MarketProductScope.TaiwanOtcIndexCompilationStocks -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.TaiwanOtcIndexCompilationStocks
        MarketProductScope.TaiwanConceptStocks -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.TaiwanConceptStocks
        // TaiwanIndexCompilationStocks is its own value, separate from the listed and OTC
        // compilation variants, and maps only to its same-named repository constant.
        MarketProductScope.TaiwanIndexCompilationStocks -> com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope.TaiwanIndexCompilationStocks
    }
}
