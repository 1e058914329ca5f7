/*
 * Declares suspend operations that load AI guide entries and read or update a read time, each
 * keyed by member id and stock id.
 */
package com.privovio.publicfeature.datacenter.repository.aiguide

import com.privovio.publicfeature.datacenter.repository.aiguide.data.RepoAiGuideRes

interface AiGuideRepository {
    suspend fun getAiGuideData(memberId: Int, stockId: String): Result<List<RepoAiGuideRes>>
    /**
     * Unlike its neighbours, this returns a plain Long rather than a Result.
     */
    suspend fun getAiGuideReadTime(memberId: Int, stockId: String): Long
    /**
     * Takes no time argument, so the implementation picks the stored time.
     */
    suspend fun updateAiGuideReadTime(memberId: Int, stockId: String): Result<Unit>
}
