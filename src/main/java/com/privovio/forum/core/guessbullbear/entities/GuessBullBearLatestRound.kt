/*
 * Declares the read-only view of the latest round: ids, odds given as strings, participant counts
 * and bet amounts per side, the allowed bet amounts, the caller's own bet, and end and settlement
 * times as Long values. Implementations only read these values and set none of them.
 */
package com.privovio.forum.core.guessbullbear.entities

import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearDirection

interface GuessBullBearLatestRound {

    fun roundId(): String

    fun stockId(): String

    fun bullOdds(): String

    fun bearOdds(): String

    fun bullParticipantCount(): Int

    fun bearParticipantCount(): Int

    fun restrictedBetAmounts(): List<Int>

    fun myBetAmount(): Int

    /**
     * 我選擇的方向
     */
    fun myPredictionDirection(): GuessBullBearDirection?

    fun bullBetAmount(): Int

    fun bearBetAmount(): Int

    fun endTime(): Long

    fun settlementTime(): Long
}
