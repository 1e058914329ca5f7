package com.privovio.publicfeature.datacenter.repository.stockguru.twstock.readstatus

import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.readstatus.data.RepoTwStockGuruReadStatus
import kotlinx.coroutines.flow.Flow

/**
 * Read status is kept per member and per stock, so every method takes both IDs. The suspend calls
 * report success or failure through Result, and subscribers receive a Flow of the status.
 */
interface TwStockGuruReadStatusRepository {

    /**
     * Subscribes to any changes in the read status.
     * @param memberId ID of the user.
     * @param stockId ID of the stock.
     * @return Flow of the read status.
     */
    fun subscribeReadStatus(
        memberId: String,
        stockId: String
    ): Flow<RepoTwStockGuruReadStatus>

    /**
     * Retrieves the read status.
     * @param memberId ID of the user.
     * @param stockId ID of the stock.
     * @return Result that encapsulates the read status.
     */
    suspend fun getReadStatus(
        memberId: String,
        stockId: String
    ): Result<RepoTwStockGuruReadStatus>

    /**
     * Updates the read status.
     * @param memberId ID of the user.
     * @param stockId ID of the stock.
     * @param status The status to be updated.
     * @return Result indicating success or failure.
     */
    suspend fun updateReadStatus(
        memberId: String,
        stockId: String,
        status: RepoTwStockGuruReadStatus
    ): Result<Unit>
}
