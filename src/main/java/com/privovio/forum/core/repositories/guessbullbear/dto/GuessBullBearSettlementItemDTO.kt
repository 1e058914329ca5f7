/*
 * Declares one settled bet: its stock, chosen direction, odds, win flag and reward.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

/**
 * 猜多空結算內容
 */
interface GuessBullBearSettlementItemDTO {
    fun stockId(): String

    fun predictionDirection(): GuessBullBearDirection?

    fun directionOdds(): String

    fun isWinner(): Boolean

    fun reward(): Int
}
