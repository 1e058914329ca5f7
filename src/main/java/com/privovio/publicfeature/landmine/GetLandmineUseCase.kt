/*
 * Batch landmine lookup by stock ids; the single-id form fails unless exactly one result comes
 * back.
 */
package com.privovio.publicfeature.landmine

interface GetLandmineUseCase {

    suspend fun getData(stockIds: List<String>): Result<List<StockLandmine>>

}

suspend fun GetLandmineUseCase.getData(stockId: String): Result<StockLandmine> {
    return getData(listOf(stockId)).mapCatching { it.single() }
}
