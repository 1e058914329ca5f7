package com.privovio.forum.core.repositories.cmad

import com.privovio.forum.core.repositories.cmad.dto.CmadSlotResultDTO

/**
 * Repository for integrating with CMAD advertisement service.
 */
interface CmadRepository {
    /**
     * Fetch ad slots for given placements.
     *
     * @param slots list of slot requests
     */
    suspend fun getSlots(slots: List<CmadSlotRequest>): Result<List<CmadSlotResultDTO>>

    /**
     * Track an impression for the given impToken.
     */
    suspend fun trackImpression(token: String): Result<Unit>
}
