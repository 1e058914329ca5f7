/*
 * Loads the latest summaries for a list of stock ids in one repository call and exposes them as
 * LatestStockSummaries.
 */
package com.privovio.forum.core.aisummary

import com.privovio.forum.core.aisummary.entities.DTOLatestStockSummaries
import com.privovio.forum.core.aisummary.entities.LatestStockSummaries
import com.privovio.forum.core.repositories.aisummary.AiSummaryRepository

class GetLatestStockSummaries(
    private val aiSummaryRepository: AiSummaryRepository
) {

    /**
     * The id list goes to the repository unchanged; empty or duplicate ids are not filtered here.
     */
    suspend fun execute(stockIds: List<String>): Result<LatestStockSummaries> {
        return aiSummaryRepository.getLatestStockSummaries(stockIds = stockIds)
            .mapCatching { DTOLatestStockSummaries(it) }
    }

}
