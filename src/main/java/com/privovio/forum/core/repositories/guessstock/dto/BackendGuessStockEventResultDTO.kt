/*
 * Adapts an event result response to the result interface, replacing missing scalar values with
 * defaults such as an empty string, zero or false. Ranking entries and the user settlement block
 * are copied into plain data classes by private conversion helpers, so the returned lists and
 * objects never point back to the response.
 */
package com.privovio.forum.core.repositories.guessstock.dto

import com.privovio.backend2.forumocean.service.api.guessstock.EventResultResponse
import com.privovio.backend2.forumocean.service.api.guessstock.StockOptionRankResponse
import com.privovio.backend2.forumocean.service.api.guessstock.UserSettlementInfoResponse

internal class BackendGuessStockEventResultDTO(
    private val response: EventResultResponse
) : GuessStockEventResultDTO {

    override fun eventId(): String = response.eventId ?: ""

    override fun tradingDate(): String = response.tradingDate ?: ""

    override fun settlementTime(): Long = response.settlementTime ?: 0L

    override fun topRanking(): List<StockOptionRankDTO> =
        response.topRanking?.map { it.toDTO() } ?: emptyList()

    /**
     * Stays null when the response has no settlement block, so callers must handle its absence.
     */
    override fun userSettlementInfo(): UserSettlementInfoDTO? =
        response.userSettlementInfo?.toDTO()
}

/**
 * A missing rank or vote count becomes 0, which reads the same as a real zero.
 */
private fun StockOptionRankResponse.toDTO(): StockOptionRankDTO =
    StockOptionRankDTO(
        optionId = optionId ?: 0,
        stockId = stockId ?: "",
        voteCount = voteCount ?: 0,
        percentage = percentage ?: 0.0,
        topVoters = topVoters.orEmpty(),
        isWinner = isWinner ?: false,
        rank = rank ?: 0,
        priceChangePercent = priceChangePercent ?: "",
        isLimit = isLimit ?: false,
        defeatPercentage = defeatPercentage ?: 0.0
    )

private fun UserSettlementInfoResponse.toDTO(): UserSettlementInfoDTO =
    UserSettlementInfoDTO(
        userVote = userVote?.toDTO(),
        reward = reward ?: 0
    )
