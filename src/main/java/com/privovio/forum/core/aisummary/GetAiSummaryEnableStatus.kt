/*
 * Loads whether the summary is enabled for one stock and exposes the repository's result as
 * AiSummaryEnableStatus.
 */
package com.privovio.forum.core.aisummary

import com.privovio.forum.core.aisummary.entities.AiSummaryEnableStatus
import com.privovio.forum.core.aisummary.entities.DTOAiSummaryEnableStatus
import com.privovio.forum.core.repositories.aisummary.AiSummaryRepository

class GetAiSummaryEnableStatus(
    private val aiSummaryRepository: AiSummaryRepository
) {

    suspend fun execute(stockId: String): Result<AiSummaryEnableStatus> {
        // Only a successful Result is wrapped; a failure is returned as is.
        return aiSummaryRepository.getAiSummaryEnableStatus(stockId = stockId)
            .mapCatching { DTOAiSummaryEnableStatus(it) }
    }

}
