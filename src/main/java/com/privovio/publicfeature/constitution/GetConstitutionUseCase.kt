package com.privovio.publicfeature.constitution

/**
 * 取得股票體質: one [StockConstitution] for each of [stockIds], in their order.
 */
interface GetConstitutionUseCase {
    suspend fun getData(stockIds: List<String>): Result<List<StockConstitution>>
}
