/*
 * Adapts a leaderboard DTO to GuessBullBearLeaderboard, passing hasNext through and wrapping each
 * entry as a DTOGuessBullBearLeaderboardItem.
 */
package com.privovio.forum.core.guessbullbear.entities

import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearLeaderboardDTO

class DTOGuessBullBearLeaderboard(private val dto: GuessBullBearLeaderboardDTO) : GuessBullBearLeaderboard {

    override fun hasNext(): Boolean {
        return dto.hasNext()
    }

    override fun items(): List<GuessBullBearLeaderboardItem> {
        // Each call maps afresh, so it returns a new list of new wrappers.
        return dto.items().map { DTOGuessBullBearLeaderboardItem(it) }
    }
}
