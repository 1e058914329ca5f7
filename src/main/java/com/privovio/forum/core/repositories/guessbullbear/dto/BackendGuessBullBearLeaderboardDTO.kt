/*
 * Adapts a leaderboard response to its interface, defaulting a missing hasNext to false.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

import com.privovio.backend2.guessbullbear.service.api.GetLeaderboardResponseBody

/**
 * 後台回傳推薦榜
 */
internal class BackendGuessBullBearLeaderboardDTO(
    private val response: GetLeaderboardResponseBody
) : GuessBullBearLeaderboardDTO {
    override fun hasNext(): Boolean {
        return response.hasNext ?: false
    }

    override fun items(): List<GuessBullBearLeaderboardItemDTO> {
        // A null list yields an empty list; null entries are skipped, and each remaining item is
        // wrapped.
        return response.items.orEmpty().filterNotNull().map {
            BackendGuessBullBearLeaderboardItemDTO(it)
        }
    }
}
