/*
 * A stock id's Long score with its current and previous ranking.
 */
package com.privovio.forum.core.repositories.ranks.dto


interface StockRankingDTO {
    fun id() : String

    fun score() : Long

    fun ranking() : Int

    fun lastRanking() : Int
}
