/*
 * Declares suspend calls to fetch channel IDs and to test whether one ID is among them.
 */
package com.privovio.findingbroker.repositoryusecase.kol

interface KolUseCase {

    /**
     * @param channelId 檢查有沒有kol資訊
     */
    suspend fun isKol(channelId: Long): Result<Boolean>

    suspend fun getList(): Result<List<Long>>
}
