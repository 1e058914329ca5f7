/*
 * Declares one history entry with a time as a Long, a direction that may be null and a winner
 * flag.
 */
package com.privovio.forum.core.guessbullbear.entities

import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearDirection

interface GuessBullBearHistoryItem {

    fun predictionTime(): Long

    fun predictionDirection(): GuessBullBearDirection?

    fun isWinner(): Boolean
}
