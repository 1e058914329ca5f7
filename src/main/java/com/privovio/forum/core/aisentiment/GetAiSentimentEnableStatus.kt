/*
 * Loads whether sentiment is enabled for one stock and exposes the repository's answer as
 * AiSentimentEnableStatus.
 */
package com.privovio.forum.core.aisentiment

import com.privovio.forum.core.aisentiment.entities.AiSentimentEnableStatus
import com.privovio.forum.core.aisentiment.entities.DTOAiSentimentEnableStatus
import com.privovio.forum.core.repositories.aisentiment.AiSentimentRepository

class GetAiSentimentEnableStatus(
    private val aiSentimentRepository: AiSentimentRepository
) {

    suspend fun execute(stockId: String): Result<AiSentimentEnableStatus> {
        // The flag is not read here; the wrapper reads it on each access.
        return aiSentimentRepository.getAiSentimentEnableStatus(stockId = stockId)
            .mapCatching { DTOAiSentimentEnableStatus(it) }
    }

}
