/*
 * Implements AiSentimentRepository on top of ForumOceanWeb. Each method asks the service for one
 * stock's data by stockId, wraps a successful response in the matching Backend DTO, and passes the
 * Result through backend2ExceptionParsed before returning it.
 */
package com.privovio.forum.core.repositories.aisentiment

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.repositories.aisentiment.dto.AiSentimentDTO
import com.privovio.forum.core.repositories.aisentiment.dto.AiSentimentEnableStatusDTO
import com.privovio.forum.core.repositories.aisentiment.dto.BackendAiSentimentDTO
import com.privovio.forum.core.repositories.aisentiment.dto.BackendAiSentimentEnableStatusDTO
import com.privovio.forum.core.repositories.backend2ExceptionParsed

class AiSentimentApiRepository(private val service: ForumOceanWeb) : AiSentimentRepository {
    override suspend fun getAiSentimentEnableStatus(stockId: String): Result<AiSentimentEnableStatusDTO> {
        // A failed service Result skips the wrapping step, and mapCatching turns any exception
        // thrown while wrapping into a failure as well.
        return service.getAiSentimentEnabledStatus(stockId)
            .mapCatching { BackendAiSentimentEnableStatusDTO(it) }
            .backend2ExceptionParsed()
    }

    override suspend fun getAiSentiment(stockId: String): Result<AiSentimentDTO> {
        return service.getAiSentiment(stockId)
            .mapCatching { BackendAiSentimentDTO(it) }
            .backend2ExceptionParsed()
    }
}
