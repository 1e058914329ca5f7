/*
 * Declares one settlement entry: stock id, a direction that may be null, odds as a string, winner
 * flag and reward.
 */
package com.privovio.forum.core.guessbullbear.entities

import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearDirection

interface GuessBullBearSettlementItem {

    fun stockId(): String

    fun predictionDirection(): GuessBullBearDirection?

    fun directionOdds(): String

    fun isWinner(): Boolean

    fun reward(): Int
}
