/*
 * Loads one stock's sentiment from the repository and exposes it as AiSentiment.
 */
package com.privovio.forum.core.aisentiment

import com.privovio.forum.core.aisentiment.entities.AiSentiment
import com.privovio.forum.core.aisentiment.entities.DTOAiSentiment
import com.privovio.forum.core.repositories.aisentiment.AiSentimentRepository

class GetAiSentiment(
    private val aiSentimentRepository: AiSentimentRepository
) {

    suspend fun execute(stockId: String): Result<AiSentiment> {
        // A repository failure passes through; mapCatching also catches exceptions thrown while
        // wrapping.
        return aiSentimentRepository.getAiSentiment(stockId = stockId)
            .mapCatching { DTOAiSentiment(it) }
    }

}
