/*
 * Adapts the repository's enable-status transfer object to AiSentimentEnableStatus.
 */
package com.privovio.forum.core.aisentiment.entities

import com.privovio.forum.core.repositories.aisentiment.dto.AiSentimentEnableStatusDTO

class DTOAiSentimentEnableStatus(
    private val aiSentimentEnableStatusDTO: AiSentimentEnableStatusDTO
) : AiSentimentEnableStatus {

    /**
     * A getter, so each access asks the wrapped object again.
     */
    override val isEnabled: Boolean
        get() = aiSentimentEnableStatusDTO.isEnabled()
}
