/*
 * Declares a settlements result as round id, total reward, hasNext flag and settlement items.
 */
package com.privovio.forum.core.guessbullbear.entities

interface GuessBullBearSettlements {

    fun roundId(): String

    fun totalReward(): Int

    fun hasNext(): Boolean

    fun items(): List<GuessBullBearSettlementItem>
}
