/*
 * Wraps one settlement item from the backend. Missing text fields become an empty string, a
 * missing reward becomes 0, and a missing winner flag becomes false.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

import com.privovio.backend2.guessbullbear.service.api.GetSettlementsResponseBody

/**
 * 後台回傳結算結果
 */
internal class BackendGuessBullBearSettlementItemDTO(
    private val item: GetSettlementsResponseBody.Item
) : GuessBullBearSettlementItemDTO {
    override fun stockId(): String {
        return item.stockId ?: ""
    }

    /**
     * A null direction passes through; a present one is mapped to GuessBullBearDirection.
     */
    override fun predictionDirection(): GuessBullBearDirection? {
        return item.predictionDirection?.toIntegrationDirection()
    }

    override fun directionOdds(): String {
        return item.directionOdds ?: ""
    }

    override fun isWinner(): Boolean {
        return item.isWinner ?: false
    }

    override fun reward(): Int {
        return item.reward ?: 0
    }
}
