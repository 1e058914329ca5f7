/*
 * Turns forum slot requests into backend2 request bodies, calls the service, and wraps each
 * returned slot result in a read-only adapter. Both the slot fetch and impression tracking pass
 * their Result through backend2ExceptionParsed before returning it.
 */
package com.privovio.forum.core.repositories.cmad

import com.privovio.backend2.cmad.service.CmadWeb
import com.privovio.backend2.cmad.service.api.getslots.GetSlotsRequestBody
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.cmad.dto.BackendCmadSlotResultDTO
import com.privovio.forum.core.repositories.cmad.dto.CmadSlotResultDTO

/**
 * CMAD repository implementation backed by [CmadWeb] backend2 service.
 */
internal class CmadApiRepository(private val service: CmadWeb) : CmadRepository {

    /**
     * A null slots list in the response becomes an empty list. An exception thrown while mapping
     * is caught by mapCatching and becomes a failed Result.
     */
    override suspend fun getSlots(slots: List<CmadSlotRequest>): Result<List<CmadSlotResultDTO>> {
        return service.getSlots(
            slots.map {
                GetSlotsRequestBody.Slot(
                    it.placement,
                    it.format,
                    it.width,
                    it.height,
                )
            }
        ).mapCatching { response ->
            response.slots
                ?.map { BackendCmadSlotResultDTO(it) }
                .orEmpty()
        }.backend2ExceptionParsed()
    }

    override suspend fun trackImpression(token: String): Result<Unit> {
        return service.trackImpression(token).backend2ExceptionParsed()
    }
}
