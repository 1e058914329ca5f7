/*
 * Wraps one leaderboard entry, returning 0 for a missing member id or reward, so an absent id
 * looks the same as id 0.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

import com.privovio.backend2.guessbullbear.service.api.GetLeaderboardResponseBody

/**
 * 後台回傳推薦榜 item
 */
internal class BackendGuessBullBearLeaderboardItemDTO(
    private val item: GetLeaderboardResponseBody.Item
) : GuessBullBearLeaderboardItemDTO {
    override fun memberId(): Long {
        return item.memberId ?: 0L
    }

    override fun accumulatedReward(): Int {
        return item.accumulatedReward ?: 0
    }
}
