/*
 * Presents one settlement DTO as a GuessBullBearSettlementItem, and every method forwards to the
 * DTO with no conversion or checks.
 */
package com.privovio.forum.core.guessbullbear.entities

import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearDirection
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearSettlementItemDTO

class DTOGuessBullBearSettlementItem(private val dto: GuessBullBearSettlementItemDTO) : GuessBullBearSettlementItem {

    override fun stockId(): String {
        return dto.stockId()
    }

    /**
     * A null direction from the DTO is returned as is.
     */
    override fun predictionDirection(): GuessBullBearDirection? {
        return dto.predictionDirection()
    }

    /**
     * The odds for the chosen direction stay a string, and no arithmetic is done with them in this
     * class.
     */
    override fun directionOdds(): String {
        return dto.directionOdds()
    }

    override fun isWinner(): Boolean {
        return dto.isWinner()
    }

    override fun reward(): Int {
        return dto.reward()
    }
}
