/*
 * Declares one past bet: its time, its direction (nullable), and whether it won.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

/**
 * 某次投注內容資訊
 */
interface GuessBullBearHistoryItemDTO {

    fun predictionTime(): Long

    fun predictionDirection(): GuessBullBearDirection?

    fun isWinner(): Boolean

}
