/*
 * Presents the latest-round DTO as a GuessBullBearLatestRound, with every method a one-line
 * pass-through to the wrapped DTO. No field is cached, checked or converted here, so each call
 * reads the DTO again. Any rule on these values, such as which bet amounts are allowed, is left to
 * the DTO and its callers.
 */
package com.privovio.forum.core.guessbullbear.entities

import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearDirection
import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearLatestRoundDTO

class DTOGuessBullBearLatestRound(private val dto: GuessBullBearLatestRoundDTO) : GuessBullBearLatestRound {

    override fun roundId(): String {
        return dto.roundId()
    }

    override fun stockId(): String {
        return dto.stockId()
    }

    /**
     * Odds pass through as strings and are not parsed, so callers get them in exactly the text
     * form the DTO holds.
     */
    override fun bullOdds(): String {
        return dto.bullOdds()
    }

    override fun bearOdds(): String {
        return dto.bearOdds()
    }

    override fun bullParticipantCount(): Int {
        return dto.bullParticipantCount()
    }

    override fun bearParticipantCount(): Int {
        return dto.bearParticipantCount()
    }

    /**
     * The DTO's list is handed back directly, and this method does not build a copy.
     */
    override fun restrictedBetAmounts(): List<Int> {
        return dto.restrictedBetAmounts()
    }

    override fun myBetAmount(): Int {
        return dto.myBetAmount()
    }

    /**
     * A null direction passes through unchanged.
     */
    override fun myPredictionDirection(): GuessBullBearDirection? {
        return dto.myPredictionDirection()
    }

    override fun bullBetAmount(): Int {
        return dto.bullBetAmount()
    }

    override fun bearBetAmount(): Int {
        return dto.bearBetAmount()
    }

    override fun endTime(): Long {
        return dto.endTime()
    }

    override fun settlementTime(): Long {
        return dto.settlementTime()
    }

}
