/*
 * Loads the summary for one stock id from the repository and exposes it as AiSummary.
 */
package com.privovio.forum.core.aisummary

import com.privovio.forum.core.aisummary.entities.AiSummary
import com.privovio.forum.core.aisummary.entities.DTOAiSummary
import com.privovio.forum.core.repositories.aisummary.AiSummaryRepository

class GetAiSummary(
    private val aiSummaryRepository: AiSummaryRepository
) {

    suspend fun execute(stockId: String): Result<AiSummary> {
        // Repository failures pass through unchanged; mapCatching also turns a wrapping exception
        // into a failure.
        return aiSummaryRepository.getAiSummary(stockId = stockId)
            .mapCatching { DTOAiSummary(it) }
    }

}
