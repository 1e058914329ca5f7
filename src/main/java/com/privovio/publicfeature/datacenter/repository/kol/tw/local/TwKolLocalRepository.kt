/*
 * Suspending read and write of a per-stock read time, wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.kol.tw.local

interface TwKolLocalRepository {

    suspend fun getReadTime(stockId: String): Result<Long>

    suspend fun updateReadTime(stockId: String, readTimeInMillis: Long): Result<Unit>
}
