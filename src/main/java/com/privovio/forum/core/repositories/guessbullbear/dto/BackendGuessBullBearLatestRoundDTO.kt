/*
 * Exposes the latest round from the backend response through GuessBullBearLatestRoundDTO. Each
 * getter reads one response field and substitutes an empty string, 0, an empty list or null when
 * the field is missing. Callers therefore cannot tell a missing value from a real zero or blank
 * one.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

import com.privovio.backend2.guessbullbear.service.api.GetLatestRoundResponseBody

/**
 * 後台回傳最新一期猜多空內容
 */
internal class BackendGuessBullBearLatestRoundDTO(
    private val response: GetLatestRoundResponseBody
) : GuessBullBearLatestRoundDTO {
    override fun roundId(): String {
        return response.roundId ?: ""
    }

    override fun stockId(): String {
        return response.stockId ?: ""
    }

    override fun bullOdds(): String {
        return response.bullOdds ?: ""
    }

    override fun bearOdds(): String {
        return response.bearOdds ?: ""
    }

    override fun bullParticipantCount(): Int {
        return response.bullParticipantCount ?: 0
    }

    override fun bearParticipantCount(): Int {
        return response.bearParticipantCount ?: 0
    }

    /**
     * A null list gives an empty list, and null amounts inside it are dropped, so the result may
     * be shorter than what the backend sent.
     */
    override fun restrictedBetAmounts(): List<Int> {
        return response.restrictedBetAmounts.orEmpty().filterNotNull()
    }

    override fun myBetAmount(): Int {
        return response.myBetAmount ?: 0
    }

    /**
     * Null when the backend sends no direction, for example when the user has not bet.
     */
    override fun myPredictionDirection(): GuessBullBearDirection? {
        return response.myPredictionDirection?.toIntegrationDirection()
    }

    override fun bullBetAmount(): Int {
        return response.bullBetAmount ?: 0
    }

    override fun bearBetAmount(): Int {
        return response.bearBetAmount ?: 0
    }

    /**
     * A missing time becomes 0, the same as an explicit zero.
     */
    override fun endTime(): Long {
        return response.endTime ?: 0
    }

    override fun settlementTime(): Long {
        return response.settlementTime ?: 0
    }
}
