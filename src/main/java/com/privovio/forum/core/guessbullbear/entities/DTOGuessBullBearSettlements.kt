/*
 * Adapts a settlements DTO to GuessBullBearSettlements: round id, total reward and hasNext pass
 * straight through, and each item is wrapped as a DTOGuessBullBearSettlementItem.
 */
package com.privovio.forum.core.guessbullbear.entities

import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearSettlementsDTO

class DTOGuessBullBearSettlements(private val dto: GuessBullBearSettlementsDTO) : GuessBullBearSettlements {

    override fun roundId(): String {
        return dto.roundId()
    }

    override fun totalReward(): Int {
        return dto.totalReward()
    }

    override fun hasNext(): Boolean {
        return dto.hasNext()
    }

    override fun items(): List<GuessBullBearSettlementItem> {
        // A new list of wrappers is built on each call, and the DTO's own items are left
        // untouched.
        return dto.items().map { DTOGuessBullBearSettlementItem(it) }
    }
}
