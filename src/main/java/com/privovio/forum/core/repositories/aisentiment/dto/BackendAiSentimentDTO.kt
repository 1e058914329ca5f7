/*
 * Adapts a backend AiSentimentResponse to AiSentimentDTO, reading sentimentScore from the held
 * response on each call.
 */
package com.privovio.forum.core.repositories.aisentiment.dto

import com.privovio.backend2.forumocean.service.api.variable.response.aisentiment.AiSentimentResponse

class BackendAiSentimentDTO(private val aiSentimentResponse: AiSentimentResponse) :
    AiSentimentDTO {
    override fun sentimentScore(): Int = aiSentimentResponse.sentimentScore
}
