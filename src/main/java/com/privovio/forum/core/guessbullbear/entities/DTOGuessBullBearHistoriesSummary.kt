/*
 * Exposes a histories summary DTO through the GuessBullBearHistoriesSummary interface by
 * forwarding each call unchanged to the wrapped DTO.
 */
package com.privovio.forum.core.guessbullbear.entities

import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearHistoriesSummaryDTO

class DTOGuessBullBearHistoriesSummary(private val dto: GuessBullBearHistoriesSummaryDTO) : GuessBullBearHistoriesSummary {

    override fun totalCorrectCount(): Int {
        return dto.totalCorrectCount()
    }

    /**
     * Accuracy stays a string here, so no number parsing or formatting happens in this layer.
     */
    override fun accuracy(): String {
        return dto.accuracy()
    }
}
