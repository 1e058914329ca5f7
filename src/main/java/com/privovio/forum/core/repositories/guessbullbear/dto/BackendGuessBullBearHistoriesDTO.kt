/*
 * Adapts a backend bet-history response to GuessBullBearHistoriesDTO. Missing fields get defaults,
 * and the summary and each item are wrapped in their own adapter classes.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

import com.privovio.backend2.guessbullbear.service.api.GetHistoriesResponseBody

/**
 * 後台回傳歷史投注結果
 */
internal class BackendGuessBullBearHistoriesDTO(
    private val response: GetHistoriesResponseBody
) : GuessBullBearHistoriesDTO {
    override fun summary(): GuessBullBearHistoriesSummaryDTO {
        // A null summary becomes Summary(0, ""), so callers never receive null.
        return BackendGuessBullBearHistoriesSummaryDTO(
            response.summary ?: GetHistoriesResponseBody.Summary(0, "")
        )
    }

    override fun hasNext(): Boolean {
        return response.hasNext ?: false
    }

    override fun items(): List<GuessBullBearHistoryItemDTO> {
        // A null list yields an empty list, and null entries are dropped before wrapping.
        return response.items.orEmpty().filterNotNull().map {
            BackendGuessBullBearHistoryItemDTO(it)
        }
    }

}
