/*
 * Adapts a settlements response by defaulting the round id, total reward and hasNext, and by
 * wrapping each item in BackendGuessBullBearSettlementItemDTO.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

import com.privovio.backend2.guessbullbear.service.api.GetSettlementsResponseBody

/**
 * 後台回傳結算
 */
internal class BackendGuessBullBearSettlementsDTO(
    private val response: GetSettlementsResponseBody
) : GuessBullBearSettlementsDTO {
    override fun roundId(): String {
        return response.roundId ?: ""
    }

    override fun totalReward(): Int {
        return response.totalReward ?: 0
    }

    override fun hasNext(): Boolean {
        return response.hasNext ?: false
    }

    override fun items(): List<GuessBullBearSettlementItemDTO> {
        // A null list becomes empty. Entries are wrapped without a null filter, which compiles
        // only because the item constructor takes a non-null Item.
        return response.items.orEmpty().map {
            BackendGuessBullBearSettlementItemDTO(it)
        }
    }
}
