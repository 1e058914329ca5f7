package com.privovio.forum.core.guessstock.entities

import com.privovio.forum.core.repositories.guessstock.dto.UserSettlementInfoDTO

/**
 * DTO implementation for user settlement info
 *
 * @property dto The underlying data transfer object
 */
class DTOUserSettlementInfo(
    private val dto: UserSettlementInfoDTO
) : UserSettlementInfo {
    /**
     * Wrapped as a rank, not a statistic, so settlement fields are available; null stays null.
     */
    override fun userVote(): StockOptionRank? = dto.userVote?.let { DTOStockOptionRank(it) }
    override fun reward(): Int = dto.reward
}
