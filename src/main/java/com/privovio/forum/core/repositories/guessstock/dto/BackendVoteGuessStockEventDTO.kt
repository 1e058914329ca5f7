/*
 * Adapts a vote response to the vote interface and holds the conversion from statistic response to
 * data class.
 */
package com.privovio.forum.core.repositories.guessstock.dto

import com.privovio.backend2.forumocean.service.api.guessstock.StockOptionStatisticResponse
import com.privovio.backend2.forumocean.service.api.guessstock.VoteEventResponse

internal class BackendVoteGuessStockEventDTO(
    private val response: VoteEventResponse
) : VoteGuessStockEventDTO {

    override fun userVote(): StockOptionStatisticDTO? =
        response.userVote?.toDTO()
}

/**
 * Visible across the module; missing numbers become 0 and a missing voter list becomes empty.
 */
internal fun StockOptionStatisticResponse.toDTO(): StockOptionStatisticDTO =
    StockOptionStatisticDTO(
        optionId = optionId ?: 0,
        stockId = stockId ?: "",
        voteCount = voteCount ?: 0,
        percentage = percentage ?: 0.0,
        topVoters = topVoters.orEmpty()
    )
