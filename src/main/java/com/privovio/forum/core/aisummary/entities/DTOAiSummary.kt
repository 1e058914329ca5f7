/*
 * Adapts an AiSummaryDTO to the AiSummary interface, so callers work with entities instead of the
 * repository DTO type.
 */
package com.privovio.forum.core.aisummary.entities

import com.privovio.forum.core.repositories.aisummary.dto.AiSummaryDTO

internal class DTOAiSummary(
    private val aiSummaryDTO: AiSummaryDTO
) : AiSummary {
    /**
     * Each call maps again, wrapping every DTO group in a new DTOEndTimeGroup in the same order.
     */
    override fun endTimeGroups(): List<EndTimeGroup> {
        return aiSummaryDTO.endTimeGroups().map {
            DTOEndTimeGroup(it)
        }
    }

    override fun latestEndTime(): Long {
        return aiSummaryDTO.latestEndTime()
    }
}
