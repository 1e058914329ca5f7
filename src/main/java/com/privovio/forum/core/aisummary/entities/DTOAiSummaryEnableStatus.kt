/*
 * Adapts an AiSummaryEnableStatusDTO to the AiSummaryEnableStatus interface, reading both values
 * from the DTO on every call.
 */
package com.privovio.forum.core.aisummary.entities

import com.privovio.forum.core.repositories.aisummary.dto.AiSummaryEnableStatusDTO

internal class DTOAiSummaryEnableStatus(
    private val aiSummaryEnableStatusDTO: AiSummaryEnableStatusDTO
) : AiSummaryEnableStatus {
    override fun stockId(): String {
        return aiSummaryEnableStatusDTO.stockId()
    }

    override fun isEnabled(): Boolean {
        // This is a property on the DTO, while stockId above is a method call.
        return aiSummaryEnableStatusDTO.isEnabled
    }
}
