/*
 * Declares suspend operations that read and update a member's per-stock read time, each returning
 * a Result instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local

import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local.data.RepoUserStockGuruReadTime

interface TwStockGuruLocalStorageRepository {
    suspend fun getReadTime(
        memberId: String,
        stockId: String
    ): Result<RepoUserStockGuruReadTime>

    suspend fun updateReadTime(
        item: RepoUserStockGuruReadTime
    ): Result<Unit>

    suspend fun getLatestReadTime(
        memberId: String
    ): Result<Long>
}
