/*
 * Adapts one backend2 slot result to CmadSlotResultDTO; each ad() call wraps a present ad in a new
 * BackendCmadAdDTO and otherwise returns null.
 */
package com.privovio.forum.core.repositories.cmad.dto

import com.privovio.backend2.cmad.service.api.getslots.GetSlotsResponseBody

internal class BackendCmadSlotResultDTO(private val response: GetSlotsResponseBody.SlotResult) : CmadSlotResultDTO {
    override fun placement(): String? = response.placement
    override fun ad(): CmadAdDTO? = response.ad?.let { BackendCmadAdDTO(it) }
    override fun error(): String? = response.error
}
