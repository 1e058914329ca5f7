/*
 * Declares the latest round's state: its ids, odds for each side as strings, participant counts
 * and bet totals for each side, the user's own bet and direction, the allowed bet amounts, and the
 * end and settlement times.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

/**
 * 最新投注資訊
 */
interface GuessBullBearLatestRoundDTO {

    fun roundId(): String

    fun stockId(): String

    fun bullOdds(): String

    fun bearOdds(): String

    fun bullParticipantCount(): Int

    fun bearParticipantCount(): Int

    fun restrictedBetAmounts(): List<Int>

    fun myBetAmount(): Int

    fun myPredictionDirection(): GuessBullBearDirection?

    fun bullBetAmount(): Int

    fun bearBetAmount(): Int

    fun endTime(): Long

    fun settlementTime(): Long
}
