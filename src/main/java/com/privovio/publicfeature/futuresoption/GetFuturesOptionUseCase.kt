package com.privovio.publicfeature.futuresoption

/**
 * The futures and options open interest of each day.
 */
interface GetFuturesOptionUseCase {
    suspend fun getData(): Result<List<FuturesOption>>
}
