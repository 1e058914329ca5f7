/*
 * Adapts an AiSummaryReadStatusDTO to AiSummaryReadStatus, answering isRead straight from the
 * DTO's isRead property on each call.
 */
package com.privovio.forum.core.aisummary.entities

import com.privovio.forum.core.repositories.aisummary.dto.AiSummaryReadStatusDTO

internal class DTOAiSummaryReadStatus(
    private val aiSummaryReadStatusDTO: AiSummaryReadStatusDTO
) : AiSummaryReadStatus {
    override fun isRead(): Boolean {
        return aiSummaryReadStatusDTO.isRead
    }
}
