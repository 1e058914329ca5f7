/*
 * One user's current and previous ranking with a fan increase count.
 */
package com.privovio.forum.core.repositories.ranks.dto


interface FansRankingDTO {
    fun userId() : Long

    fun ranking() : Int

    fun lastRanking() : Int

    fun fansIncreaseCount() : Int
}
