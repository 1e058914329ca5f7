/*
 * Adapts the repository's sentiment transfer object to AiSentiment by forwarding each score call
 * to it.
 */
package com.privovio.forum.core.aisentiment.entities

import com.privovio.forum.core.repositories.aisentiment.dto.AiSentimentDTO

class DTOAiSentiment(
    private val aiSentimentDTO: AiSentimentDTO
) : AiSentiment {
    override fun sentimentScore(): Int {
        return aiSentimentDTO.sentimentScore()
    }
}
