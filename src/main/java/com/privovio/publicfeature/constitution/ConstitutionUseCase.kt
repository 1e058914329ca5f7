/*
 * Adds a one-stock form of GetConstitutionUseCase.getData that wraps the list form and unwraps its
 * result.
 */
package com.privovio.publicfeature.constitution

/**
 * 取得股票體質
 *
 */
suspend fun GetConstitutionUseCase.getData(stockId: String): Result<StockConstitution> {
    val result = getData(listOf(stockId))
    return if (result.isSuccess) {
        try {
            // single() throws unless exactly one item came back; that error becomes a failure
            // instead of escaping.
            Result.success(result.getOrThrow().single())
        }catch (error: Throwable) {
            Result.failure(error)
        }
    } else {
        Result.failure(result.exceptionOrNull()!!)
    }
}
