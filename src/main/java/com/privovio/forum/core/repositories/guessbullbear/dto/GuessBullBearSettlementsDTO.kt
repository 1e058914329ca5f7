/*
 * Declares a round's settlement page: the round id, total reward, items and a hasNext flag.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

/**
 * 猜多空結算
 */
interface GuessBullBearSettlementsDTO {

    fun roundId(): String

    fun totalReward(): Int

    fun hasNext(): Boolean

    fun items(): List<GuessBullBearSettlementItemDTO>
}
