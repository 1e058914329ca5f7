/*
 * Adapts a backend AiSentimentEnableStatusResponse to AiSentimentEnableStatusDTO; isEnabled reads
 * the held response's flag on every call.
 */
package com.privovio.forum.core.repositories.aisentiment.dto

import com.privovio.backend2.forumocean.service.api.variable.response.aisentiment.AiSentimentEnableStatusResponse

class BackendAiSentimentEnableStatusDTO(private val aiSentimentEnableStatusResponse: AiSentimentEnableStatusResponse) :
    AiSentimentEnableStatusDTO {
    override fun isEnabled(): Boolean = aiSentimentEnableStatusResponse.isEnabled
}
