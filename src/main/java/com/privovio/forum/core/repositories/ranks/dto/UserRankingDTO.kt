/*
 * A user's Double score with current and previous ranking.
 */
package com.privovio.forum.core.repositories.ranks.dto


interface UserRankingDTO {
    fun score() : Double

    fun userId() : Long

    fun ranking() : Int

    fun lastRanking() : Int
}
