/*
 * Contract for fetching, per stockId, whether AI sentiment is enabled and its score; both calls
 * suspend and report failure through Result.
 */
package com.privovio.forum.core.repositories.aisentiment

import com.privovio.forum.core.repositories.aisentiment.dto.AiSentimentDTO
import com.privovio.forum.core.repositories.aisentiment.dto.AiSentimentEnableStatusDTO

interface AiSentimentRepository {
    suspend fun getAiSentimentEnableStatus(stockId: String): Result<AiSentimentEnableStatusDTO>

    suspend fun getAiSentiment(stockId: String): Result<AiSentimentDTO>
}
