package com.privovio.publicfeature.stockrate

/**
 * The yield and revenue growth rates of stocks.
 */
interface GetStockRateUseCase {
    suspend fun getData(stockIds: List<String>): Result<List<StockRate>>
}
