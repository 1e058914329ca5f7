/*
 * Loads the summary read status for one stock from the repository and exposes it as
 * AiSummaryReadStatus.
 */
package com.privovio.forum.core.aisummary

import com.privovio.forum.core.aisummary.entities.AiSummaryReadStatus
import com.privovio.forum.core.aisummary.entities.DTOAiSummaryReadStatus
import com.privovio.forum.core.repositories.aisummary.AiSummaryRepository

class GetAiSummaryReadStatus(
    private val aiSummaryRepository: AiSummaryRepository
) {

    suspend fun execute(stockId: String): Result<AiSummaryReadStatus> {
        // An exception from the wrapper becomes a failed Result.
        return aiSummaryRepository.getAiSummaryReadStatus(stockId = stockId)
            .mapCatching { DTOAiSummaryReadStatus(it) }
    }

}
