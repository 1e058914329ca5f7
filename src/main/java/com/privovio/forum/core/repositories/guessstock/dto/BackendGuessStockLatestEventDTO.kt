/*
 * Adapts the latest event response to its interface, defaulting missing scalars to an empty string
 * or zero. The user block is rebuilt inline, converting the embedded vote into the statistic data
 * class with the same defaults.
 */
package com.privovio.forum.core.repositories.guessstock.dto

import com.privovio.backend2.forumocean.service.api.guessstock.LatestEventResponse

internal class BackendGuessStockLatestEventDTO(
    private val response: LatestEventResponse
) : GuessStockLatestEventDTO {

    override fun eventId(): String = response.eventId ?: ""

    /**
     * A missing close time reads as 0.
     */
    override fun closeTime(): Long = response.closeTime ?: 0L

    override fun settlementTime(): Long = response.settlementTime ?: 0L

    override fun participantCount(): Int = response.participantCount ?: 0

    override fun totalPrize(): Int = response.totalPrize ?: 0

    /**
     * Null when the response has no user block; lastParticipatedEventId is passed through without
     * a default.
     */
    override fun userInfo(): UserInfoDTO? =
        response.userInfo?.let { userInfo ->
            UserInfoDTO(
                userVote = userInfo.userVote?.let { vote ->
                    StockOptionStatisticDTO(
                        optionId = vote.optionId ?: 0,
                        stockId = vote.stockId ?: "",
                        voteCount = vote.voteCount ?: 0,
                        percentage = vote.percentage ?: 0.0,
                        topVoters = vote.topVoters.orEmpty()
                    )
                },
                lastParticipatedEventId = userInfo.lastParticipatedEventId
            )
        }

    override fun participationCost(): Int = response.participationCost ?: 0

    /**
     * A missing voter list becomes empty rather than null.
     */
    override fun topVoters(): List<Int> = response.topVoters.orEmpty()
}
