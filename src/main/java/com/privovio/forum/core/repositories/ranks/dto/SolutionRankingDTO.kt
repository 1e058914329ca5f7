/*
 * One user's current and previous ranking with a best solution score.
 */
package com.privovio.forum.core.repositories.ranks.dto


interface SolutionRankingDTO {
    fun userId() : Long

    fun ranking() : Int

    fun lastRanking() : Int

    fun bestSolutionScore() : Int
}
