/*
 * Presents one leaderboard entry DTO as a GuessBullBearLeaderboardItem, forwarding the member id
 * and accumulated reward unchanged from the DTO.
 */
package com.privovio.forum.core.guessbullbear.entities

import com.privovio.forum.core.repositories.guessbullbear.dto.GuessBullBearLeaderboardItemDTO

class DTOGuessBullBearLeaderboardItem(private val dto: GuessBullBearLeaderboardItemDTO) : GuessBullBearLeaderboardItem {

    override fun memberId(): Long {
        return dto.memberId()
    }

    override fun accumulatedReward(): Int {
        return dto.accumulatedReward()
    }
}
