/*
 * Presents one history DTO as a GuessBullBearHistoryItem by forwarding every call, with no
 * conversion, to the wrapped DTO.
 */
package com.privovio.forum.core.guessbullbear.entities

import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearDirection
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearHistoryItemDTO

class DTOGuessBullBearHistoryItem(private val dto: GuessBullBearHistoryItemDTO) : GuessBullBearHistoryItem {
    override fun predictionTime(): Long {
        return dto.predictionTime()
    }

    /**
     * Null from the DTO is returned as is, and no default direction is put in its place.
     */
    override fun predictionDirection(): GuessBullBearDirection? {
        return dto.predictionDirection()
    }

    override fun isWinner(): Boolean {
        return dto.isWinner()
    }
}
