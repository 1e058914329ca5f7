/*
 * Declares one leaderboard page: its entries plus a flag for more pages.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

/**
 * 推薦榜 DTO
 */
interface GuessBullBearLeaderboardDTO {

    fun hasNext(): Boolean

    fun items(): List<GuessBullBearLeaderboardItemDTO>
}
