package com.privovio.publicfeature.stockproperty.usecase

/**
 * 股票屬性: the name and category of stocks.
 */
interface StockPropertyUseCase {
    /**
     * The property of each of [stockIds], in their order; an unknown id gets [defaultMapper]'s name.
     */
    suspend fun mapOrDefault(
        stockIds: List<String>,
        defaultMapper: (stockId: String) -> String
    ): Result<List<StockProperty>>

    /**
     * The property of [stockId]; an unknown id gets [defaultName].
     */
    suspend fun mapOrDefault(stockId: String, defaultName: String): Result<StockProperty>

    /**
     * Every known stock, sorted by id.
     */
    suspend fun getAllStocks(): Result<List<StockProperty>>
}
