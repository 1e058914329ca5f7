/*
 * Exposes a backend2 ad content payload through CmadContentDTO, passing each nullable field
 * straight through from the wrapped response with no defaults or conversion.
 */
package com.privovio.forum.core.repositories.cmad.dto

import com.privovio.backend2.cmad.service.api.getslots.GetSlotsResponseBody

internal class BackendCmadContentDTO(private val response: GetSlotsResponseBody.SlotResult.Ad.Content) : CmadContentDTO {
    override fun assetUrl(): String? = response.assetUrl
    override fun width(): Int? = response.width
    override fun height(): Int? = response.height
    override fun title(): String? = response.title
    override fun description(): String? = response.description
}
