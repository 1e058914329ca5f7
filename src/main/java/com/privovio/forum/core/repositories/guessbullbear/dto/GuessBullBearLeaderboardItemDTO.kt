/*
 * Declares one leaderboard entry: a member id and an accumulated reward.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

/**
 * 推薦榜 item
 */
interface GuessBullBearLeaderboardItemDTO {
    fun memberId(): Long

    fun accumulatedReward(): Int

}
