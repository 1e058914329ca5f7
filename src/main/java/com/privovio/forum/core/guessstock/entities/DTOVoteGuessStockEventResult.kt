package com.privovio.forum.core.guessstock.entities

import com.privovio.forum.core.repositories.guessstock.dto.VoteGuessStockEventDTO

/**
 * DTO implementation for vote guess stock event result
 *
 * @property dto The underlying data transfer object
 */
class DTOVoteGuessStockEventResult(
    private val dto: VoteGuessStockEventDTO
) : VoteGuessStockEventResult {
    /**
     * Null stays null; a present vote is wrapped anew on each call.
     */
    override fun userVote(): StockOptionStatistic? = dto.userVote()?.let { DTOStockOptionStatistic(it) }
}
