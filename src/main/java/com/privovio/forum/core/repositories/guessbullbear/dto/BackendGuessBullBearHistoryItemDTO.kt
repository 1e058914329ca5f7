/*
 * Wraps one backend history item, defaulting a missing prediction time to 0 and a missing winner
 * flag to false.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

import com.privovio.backend2.guessbullbear.service.api.GetHistoriesResponseBody

/**
 * 後台回傳某次投注歷史資訊
 */
internal class BackendGuessBullBearHistoryItemDTO(
    private val item: GetHistoriesResponseBody.Item
) : GuessBullBearHistoryItemDTO {
    override fun predictionTime(): Long {
        return item.predictionTime ?: 0L
    }

    /**
     * Stays null when the backend omits the direction; otherwise it is mapped to the app's enum.
     */
    override fun predictionDirection(): GuessBullBearDirection? {
        return item.predictionDirection?.toIntegrationDirection()
    }

    override fun isWinner(): Boolean {
        return item.isWinner ?: false
    }
}
